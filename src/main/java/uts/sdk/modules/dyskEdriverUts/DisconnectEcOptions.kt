/*
 * Disconnect options hold only the three optional callbacks, all null by default; success receives
 * a DisconnectEcResult.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class DisconnectEcOptions(
    open var success: ((res: DisconnectEcResult) -> Unit)? = null,
    open var fail: ((err: EdriverFail) -> Unit)? = null,
    open var complete: ((res: Any?) -> Unit)? = null
) : UTSObject()
