/*
 * Single process-wide holder of the current route. startNavigation and finishNavigation set or
 * clear the route and then notify every registered callback; updateNaviSetting only forwards the
 * setting without storing it.
 */
package net.fennora.carman.navi.presenter

import net.fennora.carman.navi.presenter.bean.AgainNavigationData
import net.fennora.carman.navi.presenter.inter.callback.NavigationDataCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 导航数据管理：保存当前导航路线，并把导航开始、结束和设置更新通知给每个注册的回调
 */
class NaviDataManager private constructor() {

    /**
     * The copy-on-write list lets a callback register or unregister during a dispatch without
     * breaking the loop; addIfAbsent ignores a second registration of the same callback.
     */
    private val callbacks = CopyOnWriteArrayList<NavigationDataCallback>()

    /** 当前导航路线，未导航时为 null */
    var pathData: NavigationPathData? = null
        private set

    fun registerDataCallback(callback: NavigationDataCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unRegisterDataCallback(callback: NavigationDataCallback) {
        callbacks.remove(callback)
    }

    fun startNavigation(data: NavigationPathData) {
        // Set before notifying, so callbacks already see isOnNavigation as true.
        pathData = data
        callbacks.forEach { it.onNavigationStart(data) }
    }

    fun finishNavigation(data: AgainNavigationData?) {
        pathData = null
        callbacks.forEach { it.onNavigationFinish(data) }
    }

    fun updateNaviSetting(setting: NavigationSetting) {
        callbacks.forEach { it.onUpdateNaviSetting(setting) }
    }

    companion object {
        private val INSTANCE = NaviDataManager()

        @JvmStatic
        fun get(): NaviDataManager = INSTANCE

        @JvmStatic
        fun isOnNavigation(): Boolean = INSTANCE.pathData != null
    }
}
