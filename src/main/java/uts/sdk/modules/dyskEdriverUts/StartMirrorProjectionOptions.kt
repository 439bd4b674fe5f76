/*
 * Options for starting mirror projection: a nullable flag for requesting the overlay permission,
 * plus three optional callbacks. Every field defaults to null, so a constructor call with no
 * arguments is valid.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class StartMirrorProjectionOptions (
    /**
     * 是否申请悬浮窗权限
     */
    open var requestOverlayPermission: Boolean? = null /* optional */,
    open var success: ((res: MirrorProjectionResult) -> Unit)? = null /* optional */,
    open var fail: ((res: EdriverFail) -> Unit)? = null /* optional */,
    open var complete: ((res: Any) -> Unit)? = null /* optional */
) : UTSObject() {
}
