/*
 * Holds the callbacks for music control initialisation: success receives an
 * InitMusicControlResult, fail an EdriverFail, and complete either one through Any.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class InitMusicControlOptions : UTSObject {
    var success: ((InitMusicControlResult) -> Unit)? = null;
    var fail: ((EdriverFail) -> Unit)? = null;
    var complete: ((Any) -> Unit)? = null;
    /**
     * All three callbacks default to null, so any of them may be left out.
     */
    constructor(
        success: ((InitMusicControlResult) -> Unit)? = null,
        fail: ((EdriverFail) -> Unit)? = null,
        complete: ((Any) -> Unit)? = null,
    ) : super() {
        this.success = success
        this.fail = fail
        this.complete = complete
    }
}
