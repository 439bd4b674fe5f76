/*
 * Carries the settings and callbacks for SDK initialisation: a required dispatcherKey, three
 * optional flags for logging and the file service, and success, fail and complete handlers.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class InitEcSdkOptions : UTSObject {
    /**
     * dispatcherKey is the only field with no default and is marked JsonNotNull, so it must always
     * be supplied.
     */
    @JsonNotNull
    public var dispatcherKey: String;
    /** 是否打印日志 */
    public var printLog: Boolean? = null;
    /** 是否打印 PXSJ 日志 */
    public var printPxsjLog: Boolean? = null;
    /** 是否初始化 EC 文件服务 */
    public var initFileService: Boolean? = null;
    var success: ((InitEcSdkResult) -> Unit)? = null;
    var fail: ((EdriverFail) -> Unit)? = null;
    var complete: ((Any) -> Unit)? = null;
    constructor(
        dispatcherKey: String,
        printLog: Boolean? = null,
        printPxsjLog: Boolean? = null,
        initFileService: Boolean? = null,
        success: ((InitEcSdkResult) -> Unit)? = null,
        fail: ((EdriverFail) -> Unit)? = null,
        complete: ((Any) -> Unit)? = null,
    ) : super() {
        this.dispatcherKey = dispatcherKey
        // Each flag is copied only when given, so an omitted flag keeps its null default rather
        // than becoming false.
        if (printLog != null) {
            this.printLog = printLog
        }
        if (printPxsjLog != null) {
            this.printPxsjLog = printPxsjLog
        }
        if (initFileService != null) {
            this.initFileService = initFileService
        }
        // Callbacks are assigned exactly as passed, null included.
        this.success = success
        this.fail = fail
        this.complete = complete
    }
}
