/*
 * Holds the optional callbacks for the ScanQrEc call: success receives a ScanQrEcResult, fail an
 * EdriverFail, and complete any value.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class ScanQrEcOptions (
    open var success: ((res: ScanQrEcResult) -> Unit)? = null /* optional */,
    open var fail: ((res: EdriverFail) -> Unit)? = null /* optional */,
    open var complete: ((res: Any) -> Unit)? = null /* optional */
) : UTSObject() {
}
