/*
 * Exercises the plug-in's exported functions on Robolectric, each in its Kotlin form with lambda
 * callbacks and most also in the ByJs form with UTSCallback objects, against a host page started
 * fresh for each test. Each callback appends a (name, argument) pair to the shared events list,
 * and result() then requires exactly one success or fail entry and that complete received the same
 * object. Scans and permission prompts run as started-for-result activities, answered through the
 * shadow activity so the answers flow into UTSAndroid's dispatchers. Tests that need a link call
 * connect() first, and several end by clearing the host activity or context to reach the failure
 * path.
 */
package uts.sdk.modules.dyskEdriverUts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.media.MediaMetadata
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.provider.Settings
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import io.dcloud.uniapp.UniPageActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import net.fennora.carman.EcActivity
import net.fennora.carman.ec.EcManager
import net.fennora.carman.navi.presenter.NaviDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class IndexTest {
    /**
     * Robolectric's application, passed to the host and used as the context for media sessions and
     * permission grants.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reassigned by setUp for every test, so activity always reads the current host page through
     * page.get().
     */
    private lateinit var page: ActivityController<UniPageActivity>
    private val activity get() = page.get()
    /**
     * Ordered log of every callback call, cleared between phases within one test so that result()
     * sees only the latest call's callbacks.
     */
    private val events = mutableListOf<Pair<String, Any?>>()
    /**
     * Transport commands received by the binders built in player(); it is never cleared within a
     * test, so assertions list the whole sequence.
     */
    private val transport = mutableListOf<String>()

    @Before
    fun setUp() {
        // The SDK keeps its state in singletons that outlive a test instance; without these
        // resets, a link or navigation left by one test would change the next one, since connect()
        // reports success without reading its URL while linked.
        ReflectionHelpers.setStaticField(EcManager::class.java, "musicControlManager", null)
        ReflectionHelpers.setField(EcManager.getManager(), "lastHeadUnit", null)
        EcManager.getManager().disconnectEc()
        if (NaviDataManager.isOnNavigation()) NaviDataManager.get().finishNavigation(null)
        cachedMusicInfo = null
        // Started only after the resets, so whatever the host sets up begins from the cleared SDK
        // state.
        page = UniHostStart.startHost(app)
    }

    /**
     * The returned lambda matches the options' callback types; T exists only so one helper fits
     * success, fail and complete alike.
     */
    private fun <T> on(name: String): (T) -> Unit = { events.add(name to it) }

    /**
     * Records only the first argument, the same single value the lambda form receives.
     */
    private fun js(name: String) = object : UTSCallback() {
        override fun invoke(vararg args: Any?): Any? {
            events.add(name to args[0])
            return null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> result(name: String = "success"): T {
        val found = events.filter { it.first == name }
        assertEquals("one $name in $events", 1, found.size)
        assertEquals("complete gets the same", found[0].second, events.last { it.first == "complete" }.second)
        return found[0].second as T
    }

    /**
     * Reads errCode from the single fail entry, after the same one-entry and complete checks as
     * result().
     */
    private fun failCode(): Number = result<EdriverFail>("fail").errCode

    /**
     * Granting every scan permission beforehand sends scanQrEc straight to the scanner;
     * scanAsksForItsPermissionsFirst covers the path where the permission screen comes first.
     */
    private fun grantScanPermissions() = shadowOf(app).grantPermissions(*getScanConnectPermissions().toTypedArray())

    private fun scanResult(resultCode: Int, data: Intent?) {
        // Taking the next started-for-result activity consumes it, so each scan call must be
        // followed by exactly one scanResult.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(REQUEST_SCAN, request.requestCode)
        assertEquals(ScanUtil.ACTION_SCAN, request.intent.action)
        // receiveResult reaches UniPageActivity.onActivityResult, which forwards the result to
        // UTSAndroid.dispatchActivityResult and from there to the plug-in's listener.
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    /**
     * Every call logs to success, fail and complete, so result() and failCode() work on any
     * outcome.
     */
    private fun connect(url: String = "ec://head-unit-7/pair?code=1") =
        connectEcWithQrUrl(ConnectEcWithQrUrlOptions(url, success = on("success"), fail = on("fail"), complete = on("complete")))

    private fun player(pkg: String, title: String, playing: Boolean): MediaController {
        // Each transport call on the controller reaches these overrides through the session token,
        // so the plug-in's commands can be checked without a real player.
        val binder = object : ISessionController.Default() {
            override fun play(p: String?) { transport.add("play") }
            override fun pause(p: String?) { transport.add("pause") }
            override fun next(p: String?) { transport.add("next") }
            override fun previous(p: String?) { transport.add("previous") }
        }
        val controller = MediaController(app, MediaSession.Token(0, binder))
        shadowOf(controller).setPackageName(pkg)
        shadowOf(controller).setMetadata(MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, title).putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer").build())
        val state = if (playing) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED
        shadowOf(controller).setPlaybackState(PlaybackState.Builder().setState(state, 0, 1f).build())
        // Registering with the shadow MediaSessionManager lets the plug-in's session lookup find
        // this controller.
        shadowOf(app.getSystemService(MediaSessionManager::class.java)!!).addController(controller)
        return controller
    }

    @Test
    fun hostHookAttachesTheApplicationToTheSdk() {
        // With the manager's context cleared, a successful initMusicControl shows that
        // onCreateByJs attached the application.
        ReflectionHelpers.setField(EcManager.getManager(), "context", null)
        AppHookProxyByJs().onCreateByJs(app)
        initMusicControl(InitMusicControlOptions(success = on("success"), complete = on("complete")))
        assertTrue(result<InitMusicControlResult>().success)
    }

    @Test
    fun initEcSdkReportsTheSdkVersion() {
        initEcSdk(InitEcSdkOptions("key", success = on("success"), complete = on("complete")))
        // The version from the callback, from getEcVersionByJs and later from initEcSdkByJs must
        // all equal EcManager.getVersion().
        assertEquals(EcManager.getVersion(), result<InitEcSdkResult>().version)
        assertEquals(EcManager.getVersion(), getEcVersionByJs())

        events.clear()
        initEcSdkByJs(InitEcSdkOptionsJSONObject().apply { dispatcherKey = "key"; success = js("success"); complete = js("complete") })
        assertEquals(EcManager.getVersion(), result<InitEcSdkResult>().version)

        events.clear()
        // Without an app context the same call must fail, with the test expecting code 9010003.
        UTSAndroid.setAppContext(null)
        initEcSdk(InitEcSdkOptions("key", fail = on("fail"), complete = on("complete")))
        assertEquals(9010003, failCode())
    }

    @Test
    fun initEcAfterPrivacyIsRefusedByTheKeyCheck() {
        // No dispatcherKey is set here, and the test expects code 9010005 with the error text and
        // UniErrorSubject below.
        initEcAfterPrivacyByJs(InitEcAfterPrivacyOptionsJSONObject().apply { fail = js("fail"); complete = js("complete") })
        val error = result<EdriverFail>("fail")
        assertEquals(9010005, error.errCode)
        assertEquals("AuthKey 验证失败", error.errMsg)
        assertEquals(UniErrorSubject, error.errSubject)
    }

    @Test
    fun toEcActivityOpensTheEcScreen() {
        toEcActivityByJs(ToEcActivityOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        assertTrue(result<ToEcActivityResult>().success)
        // Reading nextStartedActivity consumes that start, so a later check sees only newer
        // starts.
        assertEquals(EcActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(getEcConnectStatus().isConnected)

        // Opened by a head unit's USB accessory: the launch links it.
        activity.intent = Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
        // Null options are accepted: there are no callbacks, yet the link is still made from the
        // launch intent.
        toEcActivity(null)
        assertTrue(getEcConnectStatus().isConnected)

        events.clear()
        // With no host activity, the test expects 9010001 rather than an exception.
        UTSAndroid.setUniActivity(null)
        toEcActivity(ToEcActivityOptions(fail = on("fail"), complete = on("complete")))
        assertEquals(9010001, failCode())
    }

    @Test
    fun scanQrEcHandsTheScannedTextBack() {
        grantScanPermissions()
        scanQrEcByJs(ScanQrEcOptionsJSONObject().apply { success = js("success"); fail = js("fail"); complete = js("complete") })
        // The scanned text in HmsScan's originalValue is returned unchanged as qrUrl.
        scanResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan("ec://unit-1")))
        assertEquals("ec://unit-1", result<ScanQrEcResult>().qrUrl)
    }

    @Test
    fun scanFailuresReachTheCaller() {
        grantScanPermissions()
        val options = ScanQrEcOptions(success = on("success"), fail = on("fail"), complete = on("complete"))
        scanQrEc(options)
        // A cancelled scan is expected to give 9010004, and a scan with empty text 9010006.
        scanResult(Activity.RESULT_CANCELED, null)
        assertEquals(9010004, failCode())

        events.clear()
        scanQrEc(options)
        scanResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan("")))
        assertEquals(9010006, failCode())

        // The answer was already given: a second result for the same request finds nothing.
        events.clear()
        // Dispatching straight through UTSAndroid imitates a late duplicate result without any
        // request pending on the activity.
        UTSAndroid.dispatchActivityResult(REQUEST_SCAN, Activity.RESULT_CANCELED, null)
        assertTrue(events.isEmpty())
    }

    /** Answers the pending permission request as the system's permission screen does. */
    private fun answerPermissions(result: Int) {
        // Robolectric records requestPermissions as a started-for-result intent carrying the
        // permission names.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Every name gets the same answer; for example, two names with PERMISSION_DENIED give a
        // results array of [-1, -1], and dispatchRequestPermissionsResult then calls fail with
        // both names.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
    }

    @Test
    fun scanAsksForItsPermissionsFirst() {
        val options = ScanQrEcOptions(success = on("success"), fail = on("fail"), complete = on("complete"))
        scanQrEc(options)
        answerPermissions(PackageManager.PERMISSION_DENIED)
        assertEquals(9010006, failCode())
        // After a denial no scanner activity may be started; the request queue is empty.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)

        events.clear()
        scanQrEc(options)
        answerPermissions(PackageManager.PERMISSION_GRANTED)
        // Once permission is granted, the scanner request follows and is answered like a
        // granted-up-front scan.
        scanResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan("ec://unit-2")))
        assertEquals("ec://unit-2", result<ScanQrEcResult>().qrUrl)
    }

    @Test
    fun connectEcWithQrUrlLinksTheHeadUnit() {
        connectEcWithQrUrlByJs(ConnectEcWithQrUrlOptionsJSONObject().apply {
            qrUrl = "ec://head-unit-7/pair"; success = js("success"); complete = js("complete")
        })
        // The JS form sets no fail callback, so any failure would leave no success entry and make
        // result() fail.
        val res = result<ScanConnectEcResult>()
        assertTrue(res.success && res.isConnected)
        assertEquals(EcManager.STATUS_CONNECTED, res.ecStatus)
        assertTrue(getEcConnectStatusByJs().isConnected)
    }

    @Test
    fun connectRejectsBadQrUrlsAndSkipsWhenLinked() {
        // Both an empty URL and text with no usable head unit are expected to fail with 9010006
        // and leave the SDK unlinked.
        connect("")
        assertEquals(9010006, failCode())
        events.clear()
        connect("no head unit here")
        assertEquals(9010006, failCode())
        assertFalse(getEcConnectStatus().isConnected)

        connect()
        events.clear()
        // While linked, the URL is not read: even this text reports isConnected.
        connect("not even read")
        assertTrue(result<ScanConnectEcResult>().isConnected)

        events.clear()
        UTSAndroid.setUniActivity(null)
        connect()
        assertEquals(9010001, failCode())
    }

    @Test
    fun scanConnectEcScansThenConnects() {
        grantScanPermissions()
        scanConnectEcByJs(ScanConnectEcOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        scanResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan("ec://head-unit-9")))
        assertTrue(result<ScanConnectEcResult>().isConnected)
        // The link is visible on the manager itself, not only in the result.
        assertTrue(EcManager.getManager().isPxcConnected)
    }

    @Test
    fun disconnectAndReconnectFollowTheLink() {
        // Reconnect with no earlier link is expected to fail with 9010009; after connect and
        // disconnect it succeeds with a timeout of 5.
        reconnectEc(ReconnectEcOptions(fail = on("fail"), complete = on("complete")))
        assertEquals(9010009, failCode())

        connect()
        events.clear()
        disconnectEcByJs(DisconnectEcOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        assertTrue(result<DisconnectEcResult>().success)
        assertFalse(getEcConnectStatus().isConnected)

        events.clear()
        reconnectEcByJs(ReconnectEcOptionsJSONObject().apply { timeout = 5; success = js("success"); complete = js("complete") })
        assertTrue(result<ReconnectEcResult>().success)
        assertTrue(getEcConnectStatus().isConnected)
    }

    @Test
    fun mirrorProjectionStartsOnceLinkedAndAllowed() {
        // Without a link, mirroring is expected to fail with 9010007.
        startMirrorProjection(StartMirrorProjectionOptions(fail = on("fail"), complete = on("complete")))
        assertEquals(9010007, failCode())

        connect()
        events.clear()
        // The overlay permission is granted before starting, so no settings screen is opened.
        ShadowSettings.setCanDrawOverlays(true)
        startMirrorProjectionByJs(StartMirrorProjectionOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        assertTrue(result<MirrorProjectionResult>().mirroring)
        val status = getMirrorProjectionStatusByJs()
        assertTrue(status.isProjectionConnected && status.isMirroring)
        assertEquals(STATUS_MIRROR_PROJECTION_SUCCESS, status.ecStatus)

        events.clear()
        stopMirrorProjectionByJs(StopMirrorProjectionOptionsJSONObject().apply { fail = js("fail"); complete = js("complete") })
        // The test expects stopping in this state to fail with 9010002.
        assertEquals(9010002, failCode())
    }

    @Test
    fun mirrorProjectionAsksForTheOverlayPermission() {
        connect()
        events.clear()
        ShadowSettings.setCanDrawOverlays(false)
        // With requestOverlayPermission false and no overlay permission, the failure (9010008)
        // comes at once, without a settings screen.
        startMirrorProjection(StartMirrorProjectionOptions(requestOverlayPermission = false, fail = on("fail"), complete = on("complete")))
        assertEquals(9010008, failCode())

        events.clear()
        val options = StartMirrorProjectionOptions(success = on("success"), fail = on("fail"), complete = on("complete"))
        // Default options open the overlay settings page for this package and wait; the answer
        // comes when the page resumes.
        startMirrorProjection(options)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // Resuming while overlays are still refused gives 9010008.
        page.pause().resume()
        assertEquals(9010008, failCode())

        events.clear()
        startMirrorProjection(options)
        // Granting before the resume lets the pending start finish with mirroring true.
        ShadowSettings.setCanDrawOverlays(true)
        page.pause().resume()
        assertTrue(result<MirrorProjectionResult>().mirroring)
    }

    @Test
    fun musicControlDrivesTheActiveMediaSession() {
        // A playing session with title "Song" and artist "Singer" is what getMusicInfo reports
        // below, with the package name as sources.
        player("com.example.music", "Song", playing = true)
        initMusicControlByJs(InitMusicControlOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        assertTrue(result<InitMusicControlResult>().success)

        events.clear()
        getMusicInfoByJs(GetMusicInfoOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        val info = result<EcMusicInfo>()
        assertTrue(info.hasMusic && info.isPlaying)
        assertEquals(listOf("Song", "Singer", "com.example.music"), listOf(info.title, info.subTitle, info.sources))

        // Actions 1, 2 and 3 give pause, previous and next; from the JS side the Double 2.0
        // chooses the same command as the Int 2.
        for (action in listOf(1, 2, 3)) {
            controlMusicPlayback(ControlMusicPlaybackOptions(action, complete = on("complete")))
        }
        controlMusicPlaybackByJs(ControlMusicPlaybackOptionsJSONObject().apply { action = 2.0; complete = js("complete") })
        assertEquals(listOf("pause", "previous", "next", "previous"), transport)

        events.clear()
        refreshMusicInfoByJs(RefreshMusicInfoOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        assertTrue(result<InitMusicControlResult>().success)

        events.clear()
        openMusicPageByJs(OpenMusicPageOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        assertTrue(result<InitMusicControlResult>().success)
        // This local page hides the page field within the rest of the test.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, page.action)
        // The music page is started as ACTION_MAIN with a selector in CATEGORY_APP_MUSIC, not as a
        // named app.
        assertTrue(page.selector!!.hasCategory(Intent.CATEGORY_APP_MUSIC))
    }

    @Test
    fun musicRulesAndErrors() {
        // With null options and no registered session, initialisation still runs and getMusicInfo
        // reports hasMusic false.
        initMusicControl(null)
        getMusicInfo(GetMusicInfoOptions(success = on("success"), complete = on("complete")))
        assertFalse(result<EcMusicInfo>().hasMusic)

        player("com.example.music", "Song", playing = false)
        events.clear()
        // Action 0 with the session's own package name gives play; a package with no session or
        // action 4 is expected to fail with 9010009.
        controlMusicPlayback(ControlMusicPlaybackOptions(0, "com.example.music", complete = on("complete")))
        assertEquals(listOf("play"), transport)
        controlMusicPlayback(ControlMusicPlaybackOptions(0, "com.other.player", fail = on("fail"), complete = on("complete")))
        assertEquals(9010009, failCode())
        events.clear()
        controlMusicPlayback(ControlMusicPlaybackOptions(4, "com.example.music", fail = on("fail"), complete = on("complete")))
        assertEquals(9010009, failCode())
    }

    @Test
    fun navigationStartsAndStopsThroughTheEcScreen() {
        startNavigationByJs(StartNavigationOptionsJSONObject().apply {
            // The coordinates and destination name must appear unchanged in NaviDataManager's
            // pathData.
            latitude = 31.5; longitude = 121.0; destinationName = "西湖"; success = js("success"); complete = js("complete")
        })
        assertTrue(result<StartNavigationResult>().navigating)
        assertTrue(getNavigationStatusByJs().isNavigating)
        val path = NaviDataManager.get().pathData!!
        assertEquals(listOf(31.5, 121.0, "西湖"), listOf(path.latitude, path.longitude, path.name))

        events.clear()
        // Stopping reports success with navigating false, and the status query agrees.
        stopNavigationByJs(StopNavigationOptionsJSONObject().apply { success = js("success"); complete = js("complete") })
        val stopped = result<StopNavigationResult>()
        assertTrue(stopped.success && !stopped.navigating)
        assertFalse(getNavigationStatus().isNavigating)
    }

    @Test
    fun openMapOpensTheEcScreenWithAmap() {
        // Map engine 1 is reported back as MAP_ENGINE_AMAP, and the call starts EcActivity.
        openMapByJs(OpenMapOptionsJSONObject().apply { mapEngine = 1; success = js("success"); complete = js("complete") })
        assertEquals(MAP_ENGINE_AMAP, result<OpenMapResult>().mapEngine)
        assertEquals(EcActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        events.clear()
        // As with toEcActivity, a missing host activity gives 9010001.
        UTSAndroid.setUniActivity(null)
        openMap(OpenMapOptions(fail = on("fail"), complete = on("complete")))
        assertEquals(9010001, failCode())
    }
}
