/*
 * Options for opening a map: an optional numeric mapEngine and nullable success, fail and complete
 * callbacks, where success receives an OpenMapResult.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class OpenMapOptions (
    var mapEngine: Number? = null,
    var success: ((res: OpenMapResult) -> Unit)? = null,
    var fail: ((err: EdriverFail) -> Unit)? = null,
    var complete: ((res: Any) -> Unit)? = null
) : UTSObject() {
}
