/*
 * Map result with a success flag that defaults to false and a required mapEngine number that has
 * no default.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class OpenMapResult(
    @JsonNotNull
    var success: Boolean = false,
    @JsonNotNull
    var mapEngine: Number
): UTSObject() {
}
