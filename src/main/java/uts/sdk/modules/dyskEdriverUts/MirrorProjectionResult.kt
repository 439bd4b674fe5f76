/*
 * Result holding two non-null flags, success and mirroring, both false by default.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MirrorProjectionResult(
    @JsonNotNull
    var success: Boolean = false,
    @JsonNotNull
    var mirroring: Boolean = false
    ) : UTSObject() {
}
