/*
 * Stand-in for the uni-app runtime's Android bridge (io.dcloud.uts.UTSAndroid and
 * UTSAndroidHookProxy), a host program that no registry here serves. The host hands it the app
 * context and its page activity; activity and permission results reach it through that activity.
 */
package io.dcloud.uts

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Created by the host for each class of UTSHooksClassArray, with onCreate called at start. */
interface UTSAndroidHookProxy {
    fun onCreate(application: Application)
}

object UTSAndroid {
    private const val REQUEST_PERMISSION = 0x0D0C

    private var uniActivity: Activity? = null
    private var appContext: Context? = null
    private val activityResultListeners = ArrayList<(Int, Int, Intent?) -> Unit>()
    private var pendingPermissions: Pair<(Boolean, UTSArray<String>) -> Unit, (Boolean, UTSArray<String>) -> Unit>? = null

    fun getUniActivity(): Activity? = uniActivity

    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
    }

    fun getAppContext(): Context? = appContext

    fun setAppContext(context: Context?) {
        appContext = context
    }

    fun onAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultListeners.add(listener)
    }

    /** Called by the host's activity with each activity result. */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (listener in ArrayList(activityResultListeners)) {
            listener(requestCode, resultCode, data)
        }
    }

    fun checkSystemPermissionGranted(context: Context, permissions: UTSArray<String>): Boolean {
        return permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Asks through the Activity. success(true, all) when every one is granted, otherwise
     * fail(false, the denied ones).
     */
    fun requestSystemPermission(
        activity: Activity,
        permissions: UTSArray<String>,
        success: (allGranted: Boolean, granted: UTSArray<String>) -> Unit,
        fail: (doNotAskAgain: Boolean, denied: UTSArray<String>) -> Unit
    ) {
        pendingPermissions = Pair(success, fail)
        activity.requestPermissions(permissions.toTypedArray(), REQUEST_PERMISSION)
    }

    /** Called by the host's activity with each permission result. */
    fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val pending = pendingPermissions
        if (requestCode != REQUEST_PERMISSION || pending == null) {
            return
        }
        pendingPermissions = null
        val denied = UTSArray<String>()
        permissions.forEachIndexed { i, permission ->
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission)
            }
        }
        if (permissions.isNotEmpty() && denied.isEmpty()) {
            pending.first(true, _uA(*permissions))
        } else {
            pending.second(false, denied)
        }
    }
}
