/*
 * Reconnect result with a non-null success flag that defaults to false and an optional numeric
 * resultCode.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReconnectEcResult (
    @JsonNotNull
    var success: Boolean = false,
    var resultCode: Number? = null
) : UTSObject() {
}
