/*
 * Untyped JSON form of the music info options, holding the same three callback keys as UTSCallback
 * values.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class GetMusicInfoOptionsJSONObject : UTSJSONObject() {
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
