/*
 * Wraps a single flag that says whether navigation is active; building it with no argument yields
 * false.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 是否处于导航中
 */
open class GetNavigationStatusResult : UTSObject {
    /** 当前是否处于导航中 */
    @JsonNotNull
    public var isNavigating: Boolean = false;
    constructor(
        isNavigating: Boolean = false,
    ) : super() {
        this.isNavigating = isNavigating
    }
}
