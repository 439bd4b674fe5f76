/*
 * JSON form of the SDK init options; the flags stay nullable and the callbacks are untyped
 * UTSCallback values.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class InitEcSdkOptionsJSONObject : UTSJSONObject() {
    /**
     * Because it is lateinit, reading dispatcherKey before it is set throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    lateinit var dispatcherKey: String;
    /** 是否打印日志 */
    var printLog: Boolean? = null;
    /** 是否打印 PXSJ 日志 */
    var printPxsjLog: Boolean? = null;
    /** 是否初始化 EC 文件服务 */
    var initFileService: Boolean? = null;
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
