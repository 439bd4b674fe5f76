/*
 * JSON form of the after-privacy init options, with the three callbacks as untyped UTSCallback
 * values.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class InitEcAfterPrivacyOptionsJSONObject : UTSJSONObject() {
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
