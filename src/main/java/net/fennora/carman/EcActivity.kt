/*
 * Shows a MainMap as the whole content of the screen and forwards lifecycle calls and night-mode
 * changes to it.
 */
package net.fennora.carman

import android.content.res.Configuration
import android.os.Bundle

import net.fennora.carman.common.base.BaseActivity
import net.fennora.carman.navi.main.MainMap
import net.fennora.carman.theme.Theme

/**
 * EC 主界面，内容为 MainMap，并把生命周期交给它
 */
class EcActivity : BaseActivity() {

    private lateinit var mainMap: MainMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field is set here in onCreate, so the later lifecycle callbacks can use it.
        mainMap = MainMap(this)
        setContentView(mainMap)
    }

    /** 系统夜间模式切换时，把对应主题交给 MainMap */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mainMap.onThemeChanged(Theme.of(newConfig))
    }

    override fun onResume() {
        super.onResume()
        mainMap.onResume()
    }

    /**
     * MainMap pauses and is destroyed before the activity's own teardown, while on resume it runs
     * after super.
     */
    override fun onPause() {
        mainMap.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mainMap.onDestroy()
        super.onDestroy()
    }
}
