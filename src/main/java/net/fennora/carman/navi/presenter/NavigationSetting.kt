package net.fennora.carman.navi.presenter

/**
 * 导航设置选项
 */
class NavigationSetting
