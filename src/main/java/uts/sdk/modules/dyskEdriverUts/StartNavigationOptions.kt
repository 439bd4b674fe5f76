/*
 * Options for starting navigation. latitude and longitude are required Numbers with no default, so
 * they must be passed at construction. The destination name and the three callbacks are optional
 * and default to null.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class StartNavigationOptions (
    /**
     * 纬度
     */
    @JsonNotNull
    open var latitude: Number,
    /**
     * 经度
     */
    @JsonNotNull
    open var longitude: Number,
    /**
     * 目的地名称
     */
    open var destinationName: String? = null /* optional */,
    open var success: ((res: StartNavigationResult) -> Unit)? = null /* optional */,
    open var fail: ((res: EdriverFail) -> Unit)? = null /* optional */,
    open var complete: ((res: Any) -> Unit)? = null /* optional */
) : UTSObject() {
}
