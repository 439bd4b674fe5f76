/*
 * Holds the optional callbacks for stopping mirror projection. success receives a
 * MirrorProjectionResult, the same type that the start options deliver.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class StopMirrorProjectionOptions (
    open var success: ((res: MirrorProjectionResult) -> Unit)? = null /* optional */,
    open var fail: ((res: EdriverFail) -> Unit)? = null /* optional */,
    open var complete: ((res: Any) -> Unit)? = null /* optional */
) : UTSObject() {
}
