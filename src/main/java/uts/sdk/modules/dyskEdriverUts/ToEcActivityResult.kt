/*
 * Result of the ToEcActivity call. success is a non-null flag that defaults to false, while
 * connectStatus is an optional Number that stays null when not given.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ToEcActivityResult (
    /**
     * 接口调用是否成功
     */
    @JsonNotNull
    open var success: Boolean = false,
    /**
     * 连接状态
     */
    open var connectStatus: Number? = null /* optional */
) : UTSObject() {
}
