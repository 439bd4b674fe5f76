/*
 * Hosts one content view at a time in a FrameLayout, choosing navigation content or plain map
 * content by whether NaviDataManager reports navigation in progress. A callback registered in init
 * and removed in onDestroy reacts to navigation start and finish by posting a checkReplace, then
 * resumes whichever content remains. The lifecycle methods keep the shared isDisplay flag, which
 * gates checkReplace, so a swap after construction happens only while the view is shown. onDestroy
 * must come last: it sets isDestroyed so replacements posted earlier do nothing.
 */
package net.fennora.carman.navi.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.amap.api.maps.AMap

import net.fennora.carman.common.base.BaseActivity
import net.fennora.carman.navi.presenter.NaviDataManager
import net.fennora.carman.navi.presenter.NavigationPathData
import net.fennora.carman.navi.presenter.NavigationSetting
import net.fennora.carman.navi.presenter.bean.AgainNavigationData
import net.fennora.carman.navi.presenter.inter.callback.NavigationDataCallback
import net.fennora.carman.theme.OnThemeChangedListener
import net.fennora.carman.theme.Theme
import net.fennora.carman.utils.L

/**
 * 主页面的容器视图，根据是否导航中展示普通地图或导航界面
 */
class MainMap @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), OnThemeChangedListener {

    companion object {
        private const val TAG = "MainMap"
    }

    /**
     * 当前展示的内容
     */
    private var content: AbsMainMapContent? = null

    /**
     * 是否展示中
     */
    private var isDisplay = false

    /**
     * Set in onDestroy, so a replace still pending then does nothing.
     */
    private var isDestroyed = false

    /**
     * 导航回调
     */
    private val navigationCallback = object : NavigationDataCallback() {
        // Returns early when the host activity reports cover type; otherwise the check is posted
        // so it runs on the UI thread after the current message, and navigation content already in
        // place is only resumed.
        override fun onNavigationStart(data: NavigationPathData?) {
            if (context is BaseActivity) {
                if ((context as BaseActivity).isCoverType()) {
                    L.d(TAG, "onNavigationStart() isCoverType return replace")
                    return
                }
            }
            post {
                if (!checkReplace()) {
                    if (isDisplay && content is MainNaviContent) {
                        content?.onResume()
                    }
                }
            }
        }

        override fun onNavigationFinish(data: AgainNavigationData?) {
            if (context is BaseActivity) {
                if ((context as BaseActivity).isCoverType()) {
                    L.d(TAG, "onNavigationFinish() isCoverType return replace")
                    return
                }
            }
            post {
                // Only a null AgainNavigationData leads to the switch back; non-null data leaves
                // the current content untouched.
                if (data == null) {
                    // checkReplace switches back with delay 0, so the replacement has already run
                    // and content refers to the new map content when onResume is called.
                    if (checkReplace()) {
                        // 已替换为新内容，恢复新内容
                        content?.onResume()
                    } else {
                        if (isDisplay && content is MainMapContent) {
                            content?.onResume()
                        }
                    }
                }
            }
        }

        /** 导航设置选项更新时回调 */
        override fun onUpdateNaviSetting(setting: NavigationSetting) {
            super.onUpdateNaviSetting(setting)
            // The local copy lets the mutable property be used without a smart-cast problem;
            // nothing is forwarded before the first content exists.
            val content = this@MainMap.content ?: return
            content.onUpdateNaviSetting(setting)
        }

        /** 获取可见的导航页面对应的AMap */
        override fun getVisibleNaviPageAMap(): AMap? {
            // Returns null while no content is set.
            return content?.getVisibleNaviPageAMap()
        }

    }

    /**
     * Builds the initial content immediately in the constructor, whatever isDisplay is.
     */
    init {
        NaviDataManager.get().registerDataCallback(navigationCallback)
        // 根据当前导航状态加载内容
        replaceContentDelayed(0)
    }

    /**
     * 加载界面内容，根据是否导航中切换UI
     */
    @Synchronized
    private fun replaceContentDelayed(delayMillis: Long) {
        // The content type is picked when the runnable runs, not when it is scheduled; the new
        // view is added before the old view is removed and the old content destroyed.
        val runnable = Runnable {
            if (isDestroyed) return@Runnable
            val startTime = System.currentTimeMillis()

            val previousContent = this@MainMap.content
            val newContent: AbsMainMapContent = if (NaviDataManager.isOnNavigation()) {
                MainNaviContent(context)
            } else {
                MainMapContent(context)
            }

            this@MainMap.content = newContent
            val contentView: View = newContent.onCreateView()

            L.d(TAG, newContent.javaClass.simpleName + ".onCreateView()")
            newContent.onViewCreate(contentView)
            addView(contentView)
            synchronized(this@MainMap) {
                if (previousContent != null) {
                    removeView(previousContent.mView)
                    previousContent.onDestroy()
                }
            }
            val endTime = System.currentTimeMillis()
            L.d(TAG, "[Thread:" + Thread.currentThread().id + "] replace() cost: " + (endTime - startTime))
        }
        // A positive delay posts the runnable; zero or a negative value runs it at once on the
        // calling thread.
        if (delayMillis > 0) {
            postDelayed(runnable, delayMillis)
        } else {
            runnable.run()
        }
    }

    fun onHidden() {
        L.d(TAG, "onHidden() isDisplay:$isDisplay, mContent:$content")
        this.isDisplay = false
        // isDisplay is cleared even when there is no content.
        this.content ?: return
        content!!.onHidden()
    }

    fun onDisplay() {
        L.d(TAG, "onDisplay()")
        this.isDisplay = true
        // If navigation is on while map content is shown, the swap is posted 200 ms later and the
        // old content does not get onDisplay; a swap back to map content ignores the delay.
        if (!checkReplace(200)) {
            content ?: return
            content!!.onDisplay()
        }
    }

    fun onPause() {
        this.isDisplay = false
        content ?: return
        content!!.onPause()
    }

    fun onLbsLocationSuccess() {
        L.d(TAG, "onLbsLocationSuccess() isDisplay:$isDisplay")
        // A location fix only refreshes the content while it is shown.
        if (isDisplay) {
            this.onResume()
        }
    }

    fun onResume() {
        isDisplay = true
        // checkReplace runs with delay 0 here, so after a swap content already holds the new
        // instance.
        if (!checkReplace()) {
            if (content != null) {
                content?.onResume()
            }
        } else {
            // Freshly swapped navigation content gets changeNaviOverlayResources instead of
            // onResume.
            if (content is MainNaviContent) {
                (content as MainNaviContent).changeNaviOverlayResources("onResume")
            }
        }
    }

    fun onPhonePause() {
        content ?: return
        content!!.onPhonePause()
    }

    fun onDestroy() {
        L.d(TAG, "[Thread:" + Thread.currentThread().id + "] onDestroy() ->>>> mContent: " + content)
        // Set before teardown so a pending delayed runnable sees it and returns.
        isDestroyed = true
        // 移除展示的视图
        if (content != null) {
            removeView(content!!.mView)
            content!!.onDestroy()
            // Clearing content makes later lifecycle calls return early.
            content = null
        }
        NaviDataManager.get().unRegisterDataCallback(navigationCallback)
    }

    fun onPxcConnectStatusChanged(connected: Boolean) {
        L.d(TAG, "onPxcConnectStatusChanged() connected:$connected context:$context")
        post {
            if (context is BaseActivity) {
                // Only a disconnect is handled; a connect does nothing.
                if (!connected) {
                    if (!checkReplace()) {
                        if (isDisplay) {
                            content?.onResume()
                        }
                    } else {
                        if (content is MainNaviContent) {
                            (content as MainNaviContent).changeNaviOverlayResources("onPxcDisconnect")
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测UI是否变化，导航中展示导航地图，非导航中展示普通地图
     */
    private fun checkReplace(delay: Long = 0): Boolean {
        L.d(TAG, "checkReplace() isDisplay:$isDisplay, mContent:$content, onNavigation:${NaviDataManager.isOnNavigation()}")
        // Returns true only when a swap was started. Example: isDisplay true, content is
        // MainMapContent and navigation is on, so replaceContentDelayed(delay) runs and true is
        // returned.
        if (isDisplay && content != null) {
            if (NaviDataManager.isOnNavigation()) {
                if (content is MainMapContent) {
                    replaceContentDelayed(delay)
                    return true
                }
            } else {
                if (content is MainNaviContent) {
                    replaceContentDelayed(0)
                    return true
                }
            }
        }
        return false
    }

    override fun onThemeChanged(theme: Theme) {
        content ?: return
        // The theme is passed on only when the content implements OnThemeChangedListener.
        if (content is OnThemeChangedListener) {
            (content as OnThemeChangedListener).onThemeChanged(theme)
        }
    }

}
