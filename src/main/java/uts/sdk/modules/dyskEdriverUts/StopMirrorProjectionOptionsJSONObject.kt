/*
 * JSON-object form of the mirror projection stop options. It has three UTSCallback fields and no
 * other parameters, and each field is null until assigned.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

@Suppress("USELESS_CAST", "UNCHECKED_CAST")
open class StopMirrorProjectionOptionsJSONObject : UTSJSONObject() {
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
