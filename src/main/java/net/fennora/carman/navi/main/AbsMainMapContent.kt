/*
 * Base for the views that MainMap shows. A subclass builds its view in onCreateView; onViewCreate
 * stores that view and applies the current day or night theme. Hiding, showing and theme changes
 * then act on that view.
 */
package net.fennora.carman.navi.main

import android.content.Context
import android.view.View
import android.widget.TextView

import com.amap.api.maps.AMap

import net.fennora.carman.navi.presenter.NavigationSetting
import net.fennora.carman.theme.OnThemeChangedListener
import net.fennora.carman.theme.Theme

/**
 * MainMap 中展示的内容，由 MainMap 创建并传递生命周期
 */
abstract class AbsMainMapContent(protected val context: Context) : OnThemeChangedListener {

    /**
     * Set only in onViewCreate; any method that touches it throws if called before that.
     */
    lateinit var mView: View

    /** 最近一次更新的导航设置 */
    var naviSetting: NavigationSetting? = null
        private set

    abstract fun onCreateView(): View

    /** 新建的内容按当前系统主题显示 */
    open fun onViewCreate(view: View) {
        mView = view
        onThemeChanged(Theme.of(context.resources.configuration))
    }

    open fun onResume() {}

    open fun onPause() {}

    open fun onHidden() {
        mView.visibility = View.INVISIBLE
    }

    open fun onDisplay() {
        mView.visibility = View.VISIBLE
    }

    open fun onDestroy() {}

    open fun onPhonePause() {}

    /**
     * Overrides must call super to keep naviSetting current.
     */
    open fun onUpdateNaviSetting(setting: NavigationSetting) {
        naviSetting = setting
    }

    open fun getVisibleNaviPageAMap(): AMap? = null

    override fun onThemeChanged(theme: Theme) {
        mView.setBackgroundColor(theme.backgroundColor)
        (mView as? TextView)?.setTextColor(theme.textColor)
    }
}
