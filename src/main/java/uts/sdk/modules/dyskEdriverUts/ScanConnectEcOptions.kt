/*
 * Options for a scan connection, where success receives a ScanConnectEcResult and all three
 * callbacks are nullable.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class ScanConnectEcOptions (
    var success: ((res: ScanConnectEcResult) -> Unit)? = null,
    var fail: ((err: EdriverFail) -> Unit)? = null,
    var complete: ((res: Any) -> Unit)? = null
) : UTSObject() {
}
