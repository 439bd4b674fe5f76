/*
 * Result of starting navigation. It carries two non-null Booleans, the call's success and whether
 * navigation is in progress, and each is false unless the constructor sets it.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class StartNavigationResult (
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
