/*
 * Tests how MainMap switches between map and navigation content as NaviDataManager starts and ends
 * routes. It covers the plug-in path, cover-type screens, delayed replacement, themes and
 * unregistering. The shown text, 地图 or 导航至 plus a name, tells which content is current.
 */
package net.fennora.carman.navi.main

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import net.fennora.carman.EcActivity
import net.fennora.carman.common.base.BaseActivity
import net.fennora.carman.navi.presenter.NaviDataManager
import net.fennora.carman.navi.presenter.NavigationPathData
import net.fennora.carman.navi.presenter.NavigationSetting
import net.fennora.carman.theme.Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import uts.sdk.modules.dyskEdriverUts.StartNavigationOptions
import uts.sdk.modules.dyskEdriverUts.UniHostStart
import uts.sdk.modules.dyskEdriverUts.startNavigation
import uts.sdk.modules.dyskEdriverUts.stopNavigation
import uts.sdk.modules.dyskEdriverUts.toEcActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainMapTest {
    /**
     * A screen whose isCoverType is true, used to check that MainMap there keeps the map when
     * navigation starts.
     */
    class CoverActivity : BaseActivity() {
        override fun isCoverType() = true
    }

    /**
     * NaviDataManager is a process-wide singleton, so a route left by an earlier test is ended
     * first.
     */
    @Before
    fun setUp() {
        if (NaviDataManager.isOnNavigation()) NaviDataManager.get().finishNavigation(null)
    }

    /**
     * Runs posted work, then expects exactly one child and returns its text.
     */
    private fun shown(map: MainMap): String {
        ShadowLooper.idleMainLooper()
        assertEquals(1, map.childCount)
        return (map.getChildAt(0) as TextView).text.toString()
    }

    /**
     * DAY and NIGHT swap the same two colours, so exactly one Theme matches the view and single
     * succeeds.
     */
    private fun themeShown(map: MainMap): Theme {
        shown(map)
        val view = map.getChildAt(0) as TextView
        return Theme.values().single { it.backgroundColor == (view.background as ColorDrawable).color && it.textColor == view.currentTextColor }
    }

    private fun navigate() = NaviDataManager.get().startNavigation(NavigationPathData(30.2, 120.1, "西湖"))

    /**
     * EcActivity sets MainMap as its content view, so it is the first child of the content frame.
     */
    private fun mapOf(screen: BaseActivity) = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as MainMap

    /**
     * Reads the private content field of MainMap by name; renaming that field breaks these tests.
     */
    private fun content(map: MainMap): AbsMainMapContent = ReflectionHelpers.getField(map, "content")

    @Test
    fun ecScreenFollowsNavigationFromThePlugin() {
        // Starting the host runs the plug-in hooks. toEcActivity then starts EcActivity from the
        // host page, and that started intent builds the screen.
        val host = UniHostStart.startHost(RuntimeEnvironment.getApplication()).get()
        toEcActivity(null)
        val screen = Robolectric.buildActivity(EcActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val map = mapOf(screen.get())
        assertEquals("地图", shown(map))

        startNavigation(StartNavigationOptions(30.2, 120.1, "西湖"))
        assertEquals("导航至 西湖", shown(map))
        startNavigation(StartNavigationOptions(30.3, 120.2, "灵隐寺"))
        assertEquals("导航至 灵隐寺", shown(map))
        stopNavigation(null)
        assertEquals("地图", shown(map))
        screen.destroy()
    }

    @Test
    fun coverTypeIgnoresNavigationStart() {
        val cover = Robolectric.buildActivity(CoverActivity::class.java).setup().get()
        // MainMap is built directly inside the cover screen, and onResume is called by hand
        // because no activity forwards it.
        val map = MainMap(cover)
        cover.setContentView(map)
        map.onResume()
        navigate()
        assertEquals("地图", shown(map))
        map.onDestroy()
    }

    @Test
    fun onDisplayWhileNavigatingSwapsAfterItsDelay() {
        val map = mapOf(Robolectric.buildActivity(EcActivity::class.java).setup().get())
        map.onHidden()
        navigate()
        assertEquals("地图", shown(map))
        map.onDisplay()
        // At 199 ms the content is still the map; the swap lands exactly at 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199))
        assertEquals(MainMapContent::class.java, content(map).javaClass)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals("导航至 西湖", shown(map))
        map.onDestroy()
    }

    @Test
    fun onDestroyCancelsThePendingNavigationReplace() {
        val map = mapOf(Robolectric.buildActivity(EcActivity::class.java).setup().get())
        map.onHidden()
        navigate()
        // After two onDisplay calls and then onDestroy, nothing is added once the 200 ms pass, and
        // content stays null.
        map.onDisplay()
        map.onDisplay()
        map.onDestroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(0, map.childCount)
        assertNull(ReflectionHelpers.getField(map, "content"))
    }

    @Test
    fun settingReachesTheContentThatShows() {
        val map = MainMap(RuntimeEnvironment.getApplication())
        val setting = NavigationSetting()
        NaviDataManager.get().updateNaviSetting(setting)
        assertSame(setting, content(map).naviSetting)
        map.onDestroy()
    }

    @Test
    @Config(qualifiers = "night")
    fun systemNightModeReachesTheContentWhileOpen() {
        val screen = Robolectric.buildActivity(EcActivity::class.java).setup()
        val map = mapOf(screen.get())
        assertEquals(Theme.NIGHT, themeShown(map))
        navigate()
        assertEquals(Theme.NIGHT, themeShown(map))

        // Switching qualifiers and dispatching a configuration change must keep the same MainMap,
        // so the theme reaches it through EcActivity.onConfigurationChanged rather than a
        // recreated screen.
        RuntimeEnvironment.setQualifiers("notnight")
        screen.configurationChange()
        assertSame(map, mapOf(screen.get()))
        assertEquals(Theme.DAY, themeShown(map))
        // The map shown after the route ends is also day-coloured, because onViewCreate reads the
        // current configuration.
        NaviDataManager.get().finishNavigation(null)
        assertEquals(Theme.DAY, themeShown(map))
        screen.destroy()
    }

    @Test
    fun onDestroyRemovesContentAndStopsListening() {
        val manager = NaviDataManager.get()
        // The live callbacks list is compared with its earlier size, since registrations from
        // earlier tests may remain.
        val callbacks: List<*> = ReflectionHelpers.getField(manager, "callbacks")
        val before = callbacks.size
        val map = MainMap(RuntimeEnvironment.getApplication())
        assertEquals(before + 1, callbacks.size)
        map.onDestroy()
        assertEquals(0, map.childCount)
        assertEquals(before, callbacks.size)
    }
}
