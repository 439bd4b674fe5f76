/*
 * Plug-in result carrying one success flag, false unless set.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class InitEcAfterPrivacyResult (
    @JsonNotNull
    var success: Boolean = false
) : UTSObject() {
}
