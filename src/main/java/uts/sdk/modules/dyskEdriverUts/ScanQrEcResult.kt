/*
 * Result of the ScanQrEc call. success defaults to false, but qrUrl has no default, so every
 * constructor call must supply it.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ScanQrEcResult (
    @JsonNotNull
    open var success: Boolean = false,
    @JsonNotNull
    open var qrUrl: String
) : UTSObject() {
}
