/*
 * Wraps the EcManager SDK as callback-style functions for uni-app script: SDK setup, activity
 * launch, QR scanning and connecting, reconnecting, screen mirroring, music control, navigation
 * and map display. Most core function values report through optional success, fail and complete
 * callbacks, calling success or fail first and then complete with the same object, while the
 * ...ByJs functions only copy JSON option objects into the typed options. QR scanning shares state
 * across calls: a launcher stores its options in pendingScanConnectOptions or pendingScanQrOptions
 * and starts the scanner with REQUEST_SCAN, and the listener registered in scanResultHandler takes
 * and clears them. initEcAfterPrivacy first sets the map engine and starts PXC; pxcStarted keeps
 * startPXC from running again after a successful start. cachedMusicInfo holds the latest playback
 * state for the music functions.
 */
package uts.sdk.modules.dyskEdriverUts

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSNumber
import io.dcloud.uts._uA
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

import net.fennora.carman.AccessoryManager
import net.fennora.carman.ec.EcManager

val UniErrorSubject = "dysk-edriver-uts"

/**
 * Latest playback state reported by the SDK; it stays null until the first report, and until then
 * getMusicInfo returns an empty default and getMusicSources skips it.
 */
var cachedMusicInfo: EcMusicInfo? = null

/**
 * Called by EdriverMusicInfoCallback whenever the SDK reports a new playback state. Its JVM name
 * differs from the setter of cachedMusicInfo, which has the same signature.
 */
@JvmName("updateCachedMusicInfo")
fun setCachedMusicInfo(info: EcMusicInfo) {
    cachedMusicInfo = info
}

/**
 * Options of a scan-and-connect request that is waiting for the scanner result;
 * launchHmsScanForConnect sets it after permissions are granted, and scanResultHandler clears it
 * when any REQUEST_SCAN result arrives.
 */
var pendingScanConnectOptions: ScanConnectEcOptions? = null

/**
 * Options of a plain QR scan that is waiting for the scanner result; each launcher clears the
 * other pending slot, so at most one of the two is set when the scanner starts.
 */
var pendingScanQrOptions: ScanQrEcOptions? = null

/**
 * Set only after startPXC returns, so a start that throws leaves it false and the next
 * ensurePxcStarted call tries again.
 */
var pxcStarted: Boolean = false

/**
 * Error codes 9010001 to 9010009 with their user-facing messages; these are the same numeric codes
 * the functions below pass to EdriverFailImpl.
 */
val EdriverErrors: Map<Number, String> = Map<Number, String>(_uA(
  _uA(9010001, "当前 Activity 不可用"),
  _uA(9010002, "当前平台不支持该功能"),
  _uA(9010003, "Application 上下文不可用"),
  _uA(9010004, "用户取消扫码"),
  _uA(9010005, "AuthKey 验证失败"),
  _uA(9010006, "二维码无效或互联失败"),
  _uA(9010007, "未连接车机，无法投屏"),
  _uA(9010008, "悬浮窗权限未授予"),
  _uA(9010009, "音乐播放控制失败")
))

/**
 * buildMirrorStatus compares this with getEcStatus() through numberEquals, so a status of any
 * numeric type with the same value matches.
 */
val STATUS_MIRROR_PROJECTION_SUCCESS: Number = 4

/**
 * Request code passed to ScanUtil.startScan; scanResultHandler checks it first and ignores results
 * that carry any other code.
 */
val REQUEST_SCAN: Int = 1002

/**
 * Map engine identifier handed to setMapEngine and reported back by openMap.
 */
val MAP_ENGINE_AMAP: Number = 2

/**
 * preInit receives the application and dispatcherKey before the logging flags or the file service
 * are touched. printLog and printPxsjLog turn logging on only when they are exactly true. The
 * callbacks run on the calling thread.
 */
val initEcSdk = fun(options: InitEcSdkOptions) {
    val application = getApplication()
    if (application == null) {
        val error = EdriverFailImpl(9010003)
        options.fail?.invoke(error)
        options.complete?.invoke(error)
        return
    }

    EcManager.getManager().preInit(application, options.dispatcherKey)

    if (options.printLog == true) {
        EcManager.getManager().setPrintLog(true)
    }
    if (options.printPxsjLog == true) {
        EcManager.getManager().setPrintPxsjLog(true)
    }
    // Null counts as enabled; only an explicit false skips initECFileService.
    if (options.initFileService != false) {
        EcManager.getManager().initECFileService(application)
    }

    // 预先初始化 Glide
    Glide.with(application)

    // The success result carries the SDK version string, the same value getEcVersion returns.
    val result = InitEcSdkResult(EcManager.getVersion())
    options.success?.invoke(result)
    options.complete?.invoke(result)
}

/**
 * Runs the SDK steps that follow privacy consent in this order: map privacy shown, privacy agreed,
 * init, map engine set to MAP_ENGINE_AMAP, then PXC started if needed. Any Throwable stops the
 * sequence, so the later steps are skipped, and is reported as 9010005. With null options both
 * outcomes are silent.
 */
val initEcAfterPrivacy = fun(options: InitEcAfterPrivacyOptions?) {
    val application = getApplication()
    if (application == null) {
        val error = EdriverFailImpl(9010003)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    try {
        EcManager.getManager().updateAmapPrivacyShow(application, true, true)
        EcManager.getManager().updateAmapPrivacyAgree(application, true)
        EcManager.getManager().init()
        ensureAmapMapEngine()
        ensurePxcStarted()
    } catch (e: Throwable) {
        val error = EdriverFailImpl(9010005)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    val result = InitEcAfterPrivacyResult(true)
    options?.success?.invoke(result)
    options?.complete?.invoke(result)
}

val getEcVersion = fun(): String {
    return EcManager.getVersion()
}

/**
 * The launch runs through runOnUiThread, so the callbacks fire on the UI thread. 9010002 is
 * reported only when both launch attempts in launchEcActivityInternal fail.
 */
val toEcActivity = fun(options: ToEcActivityOptions?) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    activity.runOnUiThread {
        val launched = launchEcActivityInternal(activity)
        if (!launched) {
            val error = EdriverFailImpl(9010002)
            options?.fail?.invoke(error)
            options?.complete?.invoke(error)
            return@runOnUiThread
        }

        val result = ToEcActivityResult(true)
        options?.success?.invoke(result)
        options?.complete?.invoke(result)
    }
}

// 处理扫码页面返回的结果
val scanResultHandler = run {
    // The listener is registered while this file's top-level properties are initialized, that is,
    // when the file's class is first loaded; scanResultHandler only holds the value the
    // registration call returns.
    UTSAndroid.onAppActivityResult { requestCode, resultCode, data ->
        if (requestCode != REQUEST_SCAN) {
            return@onAppActivityResult
        }

        // Both pending slots are read into locals and cleared before anything else, so a repeated
        // result cannot reach the same options twice, and every branch below works on the local
        // copies.
        val scanConnectOptions = pendingScanConnectOptions
        val scanQrOptions = pendingScanQrOptions
        pendingScanConnectOptions = null
        pendingScanQrOptions = null

        val activity = UTSAndroid.getUniActivity()
        if (activity == null) {
            val error = EdriverFailImpl(9010001)
            runOnUiThreadIfNeeded {
                scanConnectOptions?.fail?.invoke(error)
                scanConnectOptions?.complete?.invoke(error)
                scanQrOptions?.fail?.invoke(error)
                scanQrOptions?.complete?.invoke(error)
            }
            return@onAppActivityResult
        }

        // Only RESULT_OK with an Intent counts as a scan; any other outcome falls through to the
        // cancel error 9010004, sent to whichever options were pending.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val scan = getHmsScanFromIntent(data)
            // A missing HmsScan or an empty originalValue is reported as 9010006 to each pending
            // options object; the notify helpers skip null options.
            if (scan == null) {
                notifyScanConnectFail(scanConnectOptions)
                notifyScanQrFail(scanQrOptions)
                return@onAppActivityResult
            }

            val qrText = scan.originalValue
            if (qrText.isNullOrEmpty()) {
                notifyScanConnectFail(scanConnectOptions)
                notifyScanQrFail(scanQrOptions)
                return@onAppActivityResult
            }

            // A pending connect request takes precedence and connects on the UI thread, reporting
            // through QrConnectCallbacks rather than returning the scanned text. A plain scan
            // instead gets the text back in ScanQrEcResult.
            if (scanConnectOptions != null) {
                activity.runOnUiThread {
                    connectDeviceWithQrUrl(qrText, QrConnectCallbacks.fromScanConnect(scanConnectOptions))
                }
                return@onAppActivityResult
            }

            if (scanQrOptions != null) {
                val result = ScanQrEcResult(true, qrText)
                runOnUiThreadIfNeeded {
                    scanQrOptions.success?.invoke(result)
                    scanQrOptions.complete?.invoke(result)
                }
            }
            return@onAppActivityResult
        }

        val error = EdriverFailImpl(9010004)
        runOnUiThreadIfNeeded {
            scanConnectOptions?.fail?.invoke(error)
            scanConnectOptions?.complete?.invoke(error)
            scanQrOptions?.fail?.invoke(error)
            scanQrOptions?.complete?.invoke(error)
        }
    }
}

/**
 * Entry point only: the permission checks and the scanner launch happen in launchHmsScanForQr, and
 * the text comes back through scanResultHandler.
 */
val scanQrEc = fun(options: ScanQrEcOptions?) {
    startHmsScanForQr(options)
}

/**
 * A null or empty qrUrl is rejected with 9010006 before the activity is checked. The connect call
 * runs on the UI thread, as it does on the scan-and-connect path.
 */
val connectEcWithQrUrl = fun(options: ConnectEcWithQrUrlOptions) {
    val qrUrl = options.qrUrl
    if (qrUrl.isNullOrEmpty()) {
        val error = EdriverFailImpl(9010006)
        options.fail?.invoke(error)
        options.complete?.invoke(error)
        return
    }

    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        options.fail?.invoke(error)
        options.complete?.invoke(error)
        return
    }

    activity.runOnUiThread {
        connectDeviceWithQrUrl(qrUrl, QrConnectCallbacks.fromConnectWithQrUrl(options))
    }
}

/**
 * Entry point only; the scanner result is turned into a connect attempt by scanResultHandler and
 * connectDeviceWithQrUrl.
 */
val scanConnectEc = fun(options: ScanConnectEcOptions?) {
    startHmsScanForConnect(options)
}

/**
 * linkerConnectStatus is fixed at -1; connectDeviceWithQrUrl copies these three fields into its
 * already-connected result.
 */
val getEcConnectStatus = fun(): GetEcConnectStatusResult {
    return GetEcConnectStatusResult(
        isConnected = EcManager.getManager().isPxcConnected(),
        ecStatus = EcManager.getManager().getEcStatus(),
        linkerConnectStatus = -1
    )
}

/**
 * Success is reported as soon as disconnectEc() returns, without reading the connection state
 * afterwards.
 */
val disconnectEc = fun(options: DisconnectEcOptions?) {
    EcManager.getManager().disconnectEc()
    val result = DisconnectEcResult(true)
    options?.success?.invoke(result)
    options?.complete?.invoke(result)
}

/**
 * The timeout defaults to 15 when the options or their timeout are null, and toInt truncates it,
 * so 7.9 becomes 7. This function invokes no callback itself; it hands the options to
 * EdriverReconnectCallback.
 */
val reconnectEc = fun(options: ReconnectEcOptions?) {
    val timeout: Number = options?.timeout ?: 15
    EcManager.getManager().reconnectedEc(EdriverReconnectCallback(options), timeout.toInt())
}

val getMirrorProjectionStatus = fun(): GetMirrorProjectionStatusResult {
    return buildMirrorStatus()
}

/**
 * The checks run in order (activity, app context, PXC connection, then overlay permission on the
 * UI thread), and the first failing check ends the call with its code.
 */
val startMirrorProjection = fun(options: StartMirrorProjectionOptions?) {
    val uniActivity = UTSAndroid.getUniActivity()
    if (uniActivity == null) {
        val error = EdriverFailImpl(9010001)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }
    // The cast throws ClassCastException if the uni activity is not a FragmentActivity;
    // requestMirrorProjection and the permission request both take this typed reference.
    val activity = uniActivity as FragmentActivity

    val appContext = UTSAndroid.getAppContext()
    if (appContext == null) {
        val error = EdriverFailImpl(9010003)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    if (!EcManager.getManager().isPxcConnected()) {
        val error = EdriverFailImpl(9010007)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    activity.runOnUiThread {
        // When overlay permission is already granted, projection is requested and success is
        // reported at once, using the status from buildMirrorStatus.
        if (canDrawOverlays(appContext)) {
            EcManager.getManager().requestMirrorProjection(activity)
            finishMirrorStart(options)
            return@runOnUiThread
        }

        // Only an explicit false refuses to ask. Null options or a null flag fall through to the
        // SDK permission request, whose outcome MirrorOverlayPermissionCallback delivers.
        if (options?.requestOverlayPermission == false) {
            val error = EdriverFailImpl(9010008)
            options?.fail?.invoke(error)
            options?.complete?.invoke(error)
            return@runOnUiThread
        }

        EcManager.getManager().requestAlertWindowPermission(
            activity,
            MirrorOverlayPermissionCallback(activity, options)
        )
    }
}

/**
 * Reports 9010002 through fail and then complete on every call.
 */
val stopMirrorProjection = fun(options: StopMirrorProjectionOptions?) {
    val error = EdriverFailImpl(9010002)
    options?.fail?.invoke(error)
    options?.complete?.invoke(error)
}

/**
 * The info callback is registered before initMusicInfo, so the state that call produces can reach
 * cachedMusicInfo. Success is reported without checking what the SDK calls did.
 */
val initMusicControl = fun(options: InitMusicControlOptions?) {
    val controlManager = EcManager.getMusicControlManager()
    controlManager.init()
    controlManager.setMusicInfoCallback(EdriverMusicInfoCallback())
    controlManager.initMusicInfo()
    val result = InitMusicControlResult(true)
    options?.success?.invoke(result)
    options?.complete?.invoke(result)
}

/**
 * Returns whatever cachedMusicInfo holds once refreshMusicInfo() returns. When nothing has been
 * cached yet, it returns a default with both flags false and three empty strings.
 */
val getMusicInfo = fun(options: GetMusicInfoOptions?) {
    EcManager.getMusicControlManager().refreshMusicInfo()
    val info = cachedMusicInfo
        ?: EcMusicInfo(false, false, "", "", "")
    options?.success?.invoke(info)
    options?.complete?.invoke(info)
}

/**
 * Success reuses InitMusicControlResult; the refreshed state is not read here and reaches the
 * cache only through the registered callback.
 */
val refreshMusicInfo = fun(options: RefreshMusicInfoOptions?) {
    EcManager.getMusicControlManager().refreshMusicInfo()
    val result = InitMusicControlResult(true)
    options?.success?.invoke(result)
    options?.complete?.invoke(result)
}

/**
 * Actions 0 and 1 call playOrPause, 2 calls prev and 3 calls next, each with the source from
 * getMusicSources. numberEquals compares by value, so 1.0 also selects playOrPause. Any other
 * action, or a false return from the SDK, is reported as 9010009.
 */
val controlMusicPlayback = fun(options: ControlMusicPlaybackOptions) {
    val source = getMusicSources(options)
    val controlManager = EcManager.getMusicControlManager()
    val action = options.action
    val handled = when {
        numberEquals(action, 0) || numberEquals(action, 1) -> controlManager.playOrPause(source)
        numberEquals(action, 2) -> controlManager.prev(source)
        numberEquals(action, 3) -> controlManager.next(source)
        else -> false
    }

    if (handled) {
        val result = InitMusicControlResult(true)
        options.success?.invoke(result)
        options.complete?.invoke(result)
        return
    }

    val error = EdriverFailImpl(9010009)
    options.fail?.invoke(error)
    options.complete?.invoke(error)
}

/**
 * toMusicPage runs on the UI thread, and success is reported right after it returns.
 */
val openMusicPage = fun(options: OpenMusicPageOptions?) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    activity.runOnUiThread {
        val controlManager = EcManager.getMusicControlManager()
        controlManager.toMusicPage(activity)
        val result = InitMusicControlResult(true)
        options?.success?.invoke(result)
        options?.complete?.invoke(result)
    }
}

/**
 * Map engine selection, URI building and planRoute all run on the UI thread inside one try, so a
 * Throwable from any of them becomes 9010002. isOnNavigation is read right after planRoute
 * returns.
 */
val startNavigation = fun(options: StartNavigationOptions) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        options.fail?.invoke(error)
        options.complete?.invoke(error)
        return
    }

    activity.runOnUiThread {
        try {
            ensureAmapMapEngine()
            val uri = buildGeoUri(options)
            EcManager.getManager().planRoute(activity, uri)
            val result = StartNavigationResult(true, EcManager.getManager().isOnNavigation())
            options.success?.invoke(result)
            options.complete?.invoke(result)
        } catch (e: Throwable) {
            val error = EdriverFailImpl(9010002)
            options.fail?.invoke(error)
            options.complete?.invoke(error)
        }
    }
}

/**
 * stopNavigation is called only while navigating; the result carries isOnNavigation as read again
 * after the stop attempt.
 */
val stopNavigation = fun(options: StopNavigationOptions?) {
    if (EcManager.getManager().isOnNavigation()) {
        EcManager.getManager().stopNavigation()
    }
    val result = StopNavigationResult(true, EcManager.getManager().isOnNavigation())
    options?.success?.invoke(result)
    options?.complete?.invoke(result)
}

val getNavigationStatus = fun(): GetNavigationStatusResult {
    return buildNavigationStatus()
}

/**
 * The engine comes from resolveMapEngine, which sets MAP_ENGINE_AMAP whatever the options hold. A
 * false from showMapFollow is reported as 9010002; otherwise the engine number is returned as a
 * UTSNumber.
 */
val openMap = fun(options: OpenMapOptions?) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        options?.fail?.invoke(error)
        options?.complete?.invoke(error)
        return
    }

    activity.runOnUiThread {
        val mapEngine = resolveMapEngine(options)
        val opened = EcManager.getManager().showMapFollow(activity, mapEngine)
        if (!opened) {
            val error = EdriverFailImpl(9010002)
            options?.fail?.invoke(error)
            options?.complete?.invoke(error)
            return@runOnUiThread
        }

        val result = OpenMapResult(true, UTSNumber.from(mapEngine))
        options?.success?.invoke(result)
        options?.complete?.invoke(result)
    }
}

/**
 * Sets the SDK map engine and returns the same value so that openMap can report it; privacy init,
 * navigation and openMap each call it.
 */
fun ensureAmapMapEngine(): Int {
    EcManager.getManager().setMapEngine(MAP_ENGINE_AMAP.toInt())
    return MAP_ENGINE_AMAP.toInt()
}

/**
 * Does nothing after the first successful start; initEcAfterPrivacy, prepareEcActivityLaunch and
 * connectDeviceWithQrUrl all call it.
 */
fun ensurePxcStarted() {
    if (!pxcStarted) {
        EcManager.getManager().startPXC()
        pxcStarted = true
    }
}

/**
 * With an activity, the block goes through runOnUiThread, which runs it at once if already on the
 * UI thread. Without an activity, it runs synchronously on the current thread, so the callbacks
 * are still delivered.
 */
fun runOnUiThreadIfNeeded(fn: () -> Unit) {
    val activity = UTSAndroid.getUniActivity()
    if (activity != null) {
        activity.runOnUiThread {
            fn()
        }
        return
    }

    fn()
}

/**
 * Returns 0 when there is no app context, which keeps the target-version checks in
 * getScanConnectPermissions false.
 */
fun getAppTargetSdkVersion(): Int {
    val appContext = UTSAndroid.getAppContext() ?: return 0
    return (appContext as Application).applicationInfo.targetSdkVersion
}

/**
 * Location and camera are always requested. Bluetooth connect and scan are added only when both
 * the device and the app target are API 31 or higher, and nearby Wi-Fi only when both are API 33
 * or higher. Example: device 33 with target 31 gives five permissions, and device 34 with target
 * 34 gives six.
 */
fun getScanConnectPermissions(): UTSArray<String> {
    val permissions = _uA(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.CAMERA"
    )
    val targetSdkVersion = getAppTargetSdkVersion()

    if (
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        targetSdkVersion >= Build.VERSION_CODES.S
    ) {
        permissions.push("android.permission.BLUETOOTH_CONNECT")
        permissions.push("android.permission.BLUETOOTH_SCAN")
    }
    if (
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
    ) {
        permissions.push("android.permission.NEARBY_WIFI_DEVICES")
    }

    return permissions
}

/**
 * A missing activity counts as denied, and permissions already granted skip the system dialog.
 * Otherwise onGranted runs only when the first callback's flag is true; a false flag or the second
 * callback leads to onDenied.
 */
fun ensureScanConnectPermissions(
    onGranted: () -> Unit,
    onDenied: () -> Unit
) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        onDenied()
        return
    }

    val permissions = getScanConnectPermissions()
    if (UTSAndroid.checkSystemPermissionGranted(activity, permissions)) {
        onGranted()
        return
    }

    UTSAndroid.requestSystemPermission(
        activity,
        permissions,
        { granted, _ ->
            if (granted) {
                onGranted()
            } else {
                onDenied()
            }
        },
        { _, _ ->
            onDenied()
        }
    )
}

/**
 * On API 33 and higher the typed getParcelableExtra is tried first. If it returns null, or on
 * older versions, the untyped lookup of the same SCAN_RESULT key is used.
 */
fun getHmsScanFromIntent(data: Intent): HmsScan? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val scan = data.getParcelableExtra("SCAN_RESULT", HmsScan::class.java)
        if (scan != null) {
            return scan
        }
    }

    return data.getParcelableExtra<HmsScan>("SCAN_RESULT")
}

/**
 * Reports 9010006 for a failed scan-and-connect; null options mean nothing was pending, so nothing
 * is sent.
 */
fun notifyScanConnectFail(options: ScanConnectEcOptions?) {
    if (options == null) {
        return
    }
    val error = EdriverFailImpl(9010006)
    runOnUiThreadIfNeeded {
        options.fail?.invoke(error)
        options.complete?.invoke(error)
    }
}

/**
 * Same as notifyScanConnectFail, but for a plain QR scan request.
 */
fun notifyScanQrFail(options: ScanQrEcOptions?) {
    if (options == null) {
        return
    }
    val error = EdriverFailImpl(9010006)
    runOnUiThreadIfNeeded {
        options.fail?.invoke(error)
        options.complete?.invoke(error)
    }
}

/**
 * Starts PXC if needed, then passes the activity's current intent to AccessoryManager before any
 * launch attempt.
 */
fun prepareEcActivityLaunch(activity: Activity) {
    ensurePxcStarted()
    AccessoryManager.getInstance().onReceiveIntent(activity, activity.intent, true)
}

/**
 * Tries the SDK launch first. If anything throws, it repeats the preparation and starts the
 * activity by explicit class name. It returns false only when both attempts throw.
 */
fun launchEcActivityInternal(activity: Activity): Boolean {
    return try {
        prepareEcActivityLaunch(activity)
        EcManager.getManager().toEcActivity(activity, activity.intent)
        true
    } catch (primaryError: Throwable) {
        try {
            prepareEcActivityLaunch(activity)
            // 回退为按类名直接启动 EcActivity
            val intent = Intent()
            intent.setClassName(activity, "net.fennora.carman.EcActivity")
            activity.startActivity(intent)
            true
        } catch (fallbackError: Throwable) {
            false
        }
    }
}

/**
 * Null when UTSAndroid has no app context; otherwise that context is cast to Application, and the
 * cast throws if it is some other Context.
 */
fun getApplication(): Application? {
    val appContext = UTSAndroid.getAppContext() ?: return null
    return appContext as Application
}

fun canDrawOverlays(context: Context): Boolean {
    return Settings.canDrawOverlays(context)
}

/**
 * useSuccessState is true when the projection link is up or ecStatus equals
 * STATUS_MIRROR_PROJECTION_SUCCESS. For example, not connected with status 4 gives true, connected
 * with status 1 gives true, and not connected with status 1 gives false. The third field is fixed
 * at -1.
 */
fun buildMirrorStatus(): GetMirrorProjectionStatusResult {
    val ecStatus = EcManager.getManager().getEcStatus()
    val isProjectionConnected = EcManager.getManager().isProjectionConnected()
    val useSuccessState = isProjectionConnected || numberEquals(ecStatus, STATUS_MIRROR_PROJECTION_SUCCESS)

    return GetMirrorProjectionStatusResult(
        isProjectionConnected,
        ecStatus,
        -1,
        useSuccessState
    )
}

/**
 * Reports success with the isMirroring flag from a fresh buildMirrorStatus call.
 */
fun finishMirrorStart(options: StartMirrorProjectionOptions?) {
    val status = buildMirrorStatus()
    val result = MirrorProjectionResult(true, status.isMirroring)
    options?.success?.invoke(result)
    options?.complete?.invoke(result)
}

/**
 * When PXC is already connected, no connect is attempted and success is reported with the current
 * status. Otherwise PXC is started if needed, and connectDevice reports through a
 * QrConnectListener that wraps the same callbacks.
 */
fun connectDeviceWithQrUrl(
    url: String,
    callbacks: QrConnectCallbacks
) {
    if (EcManager.getManager().isPxcConnected()) {
        val status = getEcConnectStatus()
        val result = ScanConnectEcResult(
            true,
            status.isConnected,
            status.ecStatus,
            status.linkerConnectStatus
        )
        runOnUiThreadIfNeeded {
            callbacks.success?.invoke(result)
            callbacks.complete?.invoke(result)
        }
        return
    }

    ensurePxcStarted()
    EcManager.getManager().connectDevice(url, QrConnectListener(callbacks))
}

/**
 * The pending slot is filled only inside onGranted, so a missing activity or a denied permission
 * leaves earlier pending options alone and reports 9010001 or 9010006 respectively. The scanner
 * starts with default analyzer options and REQUEST_SCAN.
 */
fun launchHmsScanForConnect(options: ScanConnectEcOptions?) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        runOnUiThreadIfNeeded {
            options?.fail?.invoke(error)
            options?.complete?.invoke(error)
        }
        return
    }

    ensureScanConnectPermissions(
        onGranted = {
            pendingScanConnectOptions = options
            pendingScanQrOptions = null

            activity.runOnUiThread {
                ScanUtil.startScan(
                    activity,
                    REQUEST_SCAN,
                    HmsScanAnalyzerOptions.Creator().create()
                )
            }
        },
        onDenied = {
            val error = EdriverFailImpl(9010006)
            runOnUiThreadIfNeeded {
                options?.fail?.invoke(error)
                options?.complete?.invoke(error)
            }
        }
    )
}

/**
 * Works like launchHmsScanForConnect for a plain QR scan: it sets pendingScanQrOptions and clears
 * pendingScanConnectOptions, so scanResultHandler returns the text instead of connecting.
 */
fun launchHmsScanForQr(options: ScanQrEcOptions?) {
    val activity = UTSAndroid.getUniActivity()
    if (activity == null) {
        val error = EdriverFailImpl(9010001)
        runOnUiThreadIfNeeded {
            options?.fail?.invoke(error)
            options?.complete?.invoke(error)
        }
        return
    }

    ensureScanConnectPermissions(
        onGranted = {
            pendingScanQrOptions = options
            pendingScanConnectOptions = null

            activity.runOnUiThread {
                ScanUtil.startScan(
                    activity,
                    REQUEST_SCAN,
                    HmsScanAnalyzerOptions.Creator().create()
                )
            }
        },
        onDenied = {
            val error = EdriverFailImpl(9010006)
            runOnUiThreadIfNeeded {
                options?.fail?.invoke(error)
                options?.complete?.invoke(error)
            }
        }
    )
}

fun startHmsScanForConnect(options: ScanConnectEcOptions?) {
    launchHmsScanForConnect(options)
}

fun startHmsScanForQr(options: ScanQrEcOptions?) {
    launchHmsScanForQr(options)
}

/**
 * Sources are chosen in order: a non-empty explicit value, then non-empty cached sources, then
 * "net.fennora".
 */
fun getMusicSources(options: ControlMusicPlaybackOptions): String {
    val explicitSources = options.sources
    if (!explicitSources.isNullOrEmpty()) {
        return explicitSources
    }

    // Example: with sources null and no cached info, the result is the fixed default.
    val cached = cachedMusicInfo
    if (cached != null && cached.sources.isNotEmpty()) {
        return cached.sources
    }

    return "net.fennora"
}

fun buildNavigationStatus(): GetNavigationStatusResult {
    return GetNavigationStatusResult(EcManager.getManager().isOnNavigation())
}

/**
 * The coordinates are written in base 10 and joined by a comma as the authority of a geo URI; for
 * example, latitude 30.5 and longitude 114.25 give the authority value 30.5,114.25. A non-empty
 * destinationName becomes the q query parameter, and a null or empty name adds no query.
 */
fun buildGeoUri(options: StartNavigationOptions): Uri {
    val coordinates = "${options.latitude.toString(10)},${options.longitude.toString(10)}"
    val builder = Uri.Builder()
        .scheme("geo")
        .authority(coordinates)

    val destinationName = options.destinationName
    if (destinationName != null && destinationName.isNotEmpty()) {
        builder.appendQueryParameter("q", destinationName)
    }

    return builder.build()
}

/**
 * Returns the engine set by ensureAmapMapEngine, whatever the options contain.
 */
fun resolveMapEngine(_options: OpenMapOptions?): Int {
    return ensureAmapMapEngine()
}

/**
 * Each ...ByJs function copies a JSON options object into the typed options and forwards every
 * callback unchanged. For nullable options, a null input is passed on as null, so the core
 * function reports to no one.
 */
fun initEcSdkByJs(options: InitEcSdkOptionsJSONObject) {
    initEcSdk(
        InitEcSdkOptions(
            dispatcherKey = options.dispatcherKey,
            printLog = options.printLog,
            printPxsjLog = options.printPxsjLog,
            initFileService = options.initFileService,
            success = { result ->
                options.success?.invoke(result)
            },
            fail = { error ->
                options.fail?.invoke(error)
            },
            complete = { result ->
                options.complete?.invoke(result)
            }
        )
    )
}

fun initEcAfterPrivacyByJs(options: InitEcAfterPrivacyOptionsJSONObject?) {
    initEcAfterPrivacy(options?.let { jsOptions ->
        InitEcAfterPrivacyOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun getEcVersionByJs(): String {
    return getEcVersion()
}

fun toEcActivityByJs(options: ToEcActivityOptionsJSONObject?) {
    toEcActivity(options?.let { jsOptions ->
        ToEcActivityOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun scanQrEcByJs(options: ScanQrEcOptionsJSONObject?) {
    scanQrEc(options?.let { jsOptions ->
        ScanQrEcOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

/**
 * qrUrl is copied as it is, so the null and empty checks stay in connectEcWithQrUrl.
 */
fun connectEcWithQrUrlByJs(options: ConnectEcWithQrUrlOptionsJSONObject) {
    connectEcWithQrUrl(
        ConnectEcWithQrUrlOptions(
            qrUrl = options.qrUrl,
            success = { result ->
                options.success?.invoke(result)
            },
            fail = { error ->
                options.fail?.invoke(error)
            },
            complete = { result ->
                options.complete?.invoke(result)
            }
        )
    )
}

fun scanConnectEcByJs(options: ScanConnectEcOptionsJSONObject?) {
    scanConnectEc(options?.let { jsOptions ->
        ScanConnectEcOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun getEcConnectStatusByJs(): GetEcConnectStatusResult {
    return getEcConnectStatus()
}

fun disconnectEcByJs(options: DisconnectEcOptionsJSONObject?) {
    disconnectEc(options?.let { jsOptions ->
        DisconnectEcOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

/**
 * timeout is forwarded untouched; reconnectEc applies the default of 15.
 */
fun reconnectEcByJs(options: ReconnectEcOptionsJSONObject?) {
    reconnectEc(options?.let { jsOptions ->
        ReconnectEcOptions(
            timeout = jsOptions.timeout,
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun getMirrorProjectionStatusByJs(): GetMirrorProjectionStatusResult {
    return getMirrorProjectionStatus()
}

/**
 * requestOverlayPermission stays null when unset, and startMirrorProjection treats null as
 * permission to ask.
 */
fun startMirrorProjectionByJs(options: StartMirrorProjectionOptionsJSONObject?) {
    startMirrorProjection(options?.let { jsOptions ->
        StartMirrorProjectionOptions(
            requestOverlayPermission = jsOptions.requestOverlayPermission,
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun stopMirrorProjectionByJs(options: StopMirrorProjectionOptionsJSONObject?) {
    stopMirrorProjection(options?.let { jsOptions ->
        StopMirrorProjectionOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun initMusicControlByJs(options: InitMusicControlOptionsJSONObject?) {
    initMusicControl(options?.let { jsOptions ->
        InitMusicControlOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

/**
 * The success callback receives the EcMusicInfo itself rather than a status result.
 */
fun getMusicInfoByJs(options: GetMusicInfoOptionsJSONObject?) {
    getMusicInfo(options?.let { jsOptions ->
        GetMusicInfoOptions(
            success = { info ->
                jsOptions.success?.invoke(info)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun refreshMusicInfoByJs(options: RefreshMusicInfoOptionsJSONObject?) {
    refreshMusicInfo(options?.let { jsOptions ->
        RefreshMusicInfoOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

/**
 * action and sources pass through unchanged; controlMusicPlayback does the numeric matching, and
 * getMusicSources applies the source fallbacks.
 */
fun controlMusicPlaybackByJs(options: ControlMusicPlaybackOptionsJSONObject) {
    controlMusicPlayback(
        ControlMusicPlaybackOptions(
            action = options.action,
            sources = options.sources,
            success = { result ->
                options.success?.invoke(result)
            },
            fail = { error ->
                options.fail?.invoke(error)
            },
            complete = { result ->
                options.complete?.invoke(result)
            }
        )
    )
}

fun openMusicPageByJs(options: OpenMusicPageOptionsJSONObject?) {
    openMusicPage(options?.let { jsOptions ->
        OpenMusicPageOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

/**
 * The coordinates and destinationName are forwarded, and buildGeoUri decides whether the name
 * becomes a query parameter.
 */
fun startNavigationByJs(options: StartNavigationOptionsJSONObject) {
    startNavigation(
        StartNavigationOptions(
            latitude = options.latitude,
            longitude = options.longitude,
            destinationName = options.destinationName,
            success = { result ->
                options.success?.invoke(result)
            },
            fail = { error ->
                options.fail?.invoke(error)
            },
            complete = { result ->
                options.complete?.invoke(result)
            }
        )
    )
}

fun stopNavigationByJs(options: StopNavigationOptionsJSONObject?) {
    stopNavigation(options?.let { jsOptions ->
        StopNavigationOptions(
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}

fun getNavigationStatusByJs(): GetNavigationStatusResult {
    return getNavigationStatus()
}

/**
 * mapEngine is copied into OpenMapOptions, but openMap always resolves the engine through
 * ensureAmapMapEngine.
 */
fun openMapByJs(options: OpenMapOptionsJSONObject?) {
    openMap(options?.let { jsOptions ->
        OpenMapOptions(
            mapEngine = jsOptions.mapEngine,
            success = { result ->
                jsOptions.success?.invoke(result)
            },
            fail = { error ->
                jsOptions.fail?.invoke(error)
            },
            complete = { result ->
                jsOptions.complete?.invoke(result)
            }
        )
    })
}
