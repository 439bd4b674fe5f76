/*
 * Result of stopping navigation, with the same shape as StartNavigationResult: non-null success
 * and navigating flags, each false unless the constructor sets it.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class StopNavigationResult (
    /**
     * 接口调用是否成功
     */
    @JsonNotNull
    open var success: Boolean = false,
    /**
     * 是否处于导航中
     */
    @JsonNotNull
    open var navigating: Boolean = false
) : UTSObject() {
}
