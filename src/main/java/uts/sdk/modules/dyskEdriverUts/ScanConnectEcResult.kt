/*
 * Scan-connect result in which success and isConnected are non-null and default to false, while
 * ecStatus, linkerConnectStatus and connectStatus are optional numbers that default to null.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ScanConnectEcResult (
    @JsonNotNull
    var success: Boolean = false,
    @JsonNotNull
    var isConnected: Boolean = false,
    var ecStatus: Number? = null,
    var linkerConnectStatus: Number? = null,
    var connectStatus: Number? = null
) : UTSObject() {
}
