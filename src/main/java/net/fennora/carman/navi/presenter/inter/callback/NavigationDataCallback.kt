/*
 * Callback with empty defaults, so a subscriber overrides only the navigation events it needs;
 * getVisibleNaviPageAMap defaults to null.
 */
package net.fennora.carman.navi.presenter.inter.callback

import com.amap.api.maps.AMap

import net.fennora.carman.navi.presenter.NavigationPathData
import net.fennora.carman.navi.presenter.NavigationSetting
import net.fennora.carman.navi.presenter.bean.AgainNavigationData

/**
 * 导航数据回调，按需重写
 */
open class NavigationDataCallback {

    open fun onNavigationStart(data: NavigationPathData?) {}

    open fun onNavigationFinish(data: AgainNavigationData?) {}

    open fun onUpdateNaviSetting(setting: NavigationSetting) {}

    open fun getVisibleNaviPageAMap(): AMap? = null
}
