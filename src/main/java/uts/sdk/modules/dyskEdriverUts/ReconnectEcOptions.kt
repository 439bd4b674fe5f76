/*
 * Options for reconnecting: an optional numeric timeout and nullable success, fail and complete
 * callbacks, where success receives a ReconnectEcResult.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class ReconnectEcOptions (
    var timeout: Number? = null,
    var success: ((res: ReconnectEcResult) -> Unit)? = null,
    var fail: ((err: EdriverFail) -> Unit)? = null,
    var complete: ((res: Any) -> Unit)? = null
) : UTSObject() {
}
