/*
 * Options for refreshing music info, where success receives an InitMusicControlResult and all
 * three callbacks are optional.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class RefreshMusicInfoOptions(
    var success: ((res: InitMusicControlResult) -> Unit)? = null,
    var fail: ((err: EdriverFail) -> Unit)? = null,
    var complete: ((res: Any) -> Unit)? = null
) : UTSObject() {
}
