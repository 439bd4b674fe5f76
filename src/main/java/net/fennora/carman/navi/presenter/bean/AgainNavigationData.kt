package net.fennora.carman.navi.presenter.bean

/**
 * 结束后再次导航的数据
 */
class AgainNavigationData
