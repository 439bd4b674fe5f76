/*
 * JSON-object counterpart of the music page options. It carries success, fail and complete as
 * nullable UTSCallback values rather than typed functions.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "INAPPLICABLE_JVM_NAME", "UNUSED_ANONYMOUS_PARAMETER")
open class OpenMusicPageOptionsJSONObject : UTSJSONObject() {
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
