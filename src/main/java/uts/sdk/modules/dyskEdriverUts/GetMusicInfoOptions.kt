/*
 * Holds the callbacks for a music info query as a typed UTS object.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class GetMusicInfoOptions : UTSObject {
    var success: ((EcMusicInfo) -> Unit)? = null;
    var fail: ((EdriverFail) -> Unit)? = null;
    /**
     * complete is typed Any, so one handler can take either the music info or the failure.
     */
    var complete: ((Any) -> Unit)? = null;
    /**
     * Every callback defaults to null, so a caller may supply any subset.
     */
    constructor(
        success: ((EcMusicInfo) -> Unit)? = null,
        fail: ((EdriverFail) -> Unit)? = null,
        complete: ((Any) -> Unit)? = null,
    ) : super() {
        this.success = success
        this.fail = fail
        this.complete = complete
    }
}
