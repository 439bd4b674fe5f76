/*
 * Typed options for connecting with a QR code URL: a required qrUrl and optional success, fail and
 * complete callbacks, all null by default.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ConnectEcWithQrUrlOptions(
    //Ec连接二维码地址
    @JsonNotNull
    open var qrUrl: String,
    open var success: ((res: ScanConnectEcResult) -> Unit)? = null,
    open var fail: ((err: EdriverFail) -> Unit)? = null,
    open var complete: ((res: Any?) -> Unit)? = null
) : UTSObject()
