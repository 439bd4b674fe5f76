/*
 * Continues a mirror projection start once the overlay permission request returns, or reports the
 * denial to the caller's callbacks.
 */
package uts.sdk.modules.dyskEdriverUts

import androidx.fragment.app.FragmentActivity
import net.fennora.carman.ec.EcManager
import net.fennora.carman.ec.ProjectionPermission

/**
 * 悬浮窗权限请求回调：授权后继续请求投屏，否则返回失败 9010008。
 */
class MirrorOverlayPermissionCallback(
    private var activity: FragmentActivity,
    private var options: StartMirrorProjectionOptions?,
) : ProjectionPermission.PermissionRequestCallback {
    override fun onResult(success: Boolean) {
        if (success) {
            // The projection request on the held activity is issued first, and only then does
            // finishMirrorStart receive the options.
            EcManager.getManager().requestMirrorProjection(activity)
            finishMirrorStart(options)
        } else {
            // On denial, fail and then complete both get this same failure object. If options is
            // null, the denial is not reported at all.
            val fail = EdriverFailImpl(9010008);
            options?.fail?.invoke(fail)
            options?.complete?.invoke(fail)
        }
    }
}
