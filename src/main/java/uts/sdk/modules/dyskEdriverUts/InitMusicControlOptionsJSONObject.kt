/*
 * JSON form of the music control init options, holding the three callbacks as untyped UTSCallback
 * values.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class InitMusicControlOptionsJSONObject : UTSJSONObject() {
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
