/*
 * Holds the optional callbacks for the ToEcActivity call. success receives a ToEcActivityResult,
 * fail an EdriverFail, and all three default to null.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class ToEcActivityOptions (
    /**
     * 接口调用成功后的回调函数
     */
    open var success: ((res: ToEcActivityResult) -> Unit)? = null /* optional */,
    /**
     * 接口调用失败的回调函数
     */
    open var fail: ((res: EdriverFail) -> Unit)? = null /* optional */,
    open var complete: ((res: Any) -> Unit)? = null /* optional */
) : UTSObject() {
}
