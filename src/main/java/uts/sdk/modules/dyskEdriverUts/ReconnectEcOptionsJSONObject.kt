/*
 * JSON-object counterpart of the reconnect options. It keeps the optional timeout and holds each
 * callback as a nullable UTSCallback instead of a typed function.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class ReconnectEcOptionsJSONObject : UTSJSONObject() {
    open var timeout: Number? = null
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
