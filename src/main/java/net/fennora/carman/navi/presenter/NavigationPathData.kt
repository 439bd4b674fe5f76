package net.fennora.carman.navi.presenter

/**
 * 导航路线：目的地坐标和名称
 */
class NavigationPathData(val latitude: Double, val longitude: Double, val name: String?)
