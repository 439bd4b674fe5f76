/*
 * JSON-object counterpart of the mirror projection start options. It holds the overlay permission
 * flag and the success, fail and complete callbacks as nullable UTSCallback values, and all of
 * them start as null.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

@Suppress("USELESS_CAST", "UNCHECKED_CAST")
open class StartMirrorProjectionOptionsJSONObject : UTSJSONObject() {
    /**
     * 是否申请悬浮窗权限
     */
    open var requestOverlayPermission: Boolean? = null
    /**
     * 接口调用成功后的回调函数
     */
    open var success: UTSCallback? = null
    /**
     * 接口调用失败的回调函数
     */
    open var fail: UTSCallback? = null
    /**
     * 接口调用结束的回调函数（接口调用成功、失败都会执行）
     */
    open var complete: UTSCallback? = null
}
