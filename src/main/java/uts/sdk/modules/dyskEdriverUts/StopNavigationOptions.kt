/*
 * Holds the optional callbacks for stopping navigation. success receives a StopNavigationResult,
 * fail an EdriverFail, and complete any value.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class StopNavigationOptions (
    open var success: ((res: StopNavigationResult) -> Unit)? = null /* optional */,
    open var fail: ((res: EdriverFail) -> Unit)? = null /* optional */,
    open var complete: ((res: Any) -> Unit)? = null /* optional */
) : UTSObject() {
}
