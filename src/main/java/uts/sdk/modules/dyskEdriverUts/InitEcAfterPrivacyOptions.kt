/*
 * Holds the callbacks for initialising EC after privacy consent; all three default to null.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSObject

open class InitEcAfterPrivacyOptions : UTSObject {
    var success: ((InitEcAfterPrivacyResult) -> Unit)? = null;
    var fail: ((EdriverFail) -> Unit)? = null;
    /**
     * complete is typed Any, so it can take either the result or an EdriverFail.
     */
    var complete: ((Any) -> Unit)? = null;
    constructor(
        success: ((InitEcAfterPrivacyResult) -> Unit)? = null,
        fail: ((EdriverFail) -> Unit)? = null,
        complete: ((Any) -> Unit)? = null,
    ) : super() {
        this.success = success
        this.fail = fail
        this.complete = complete
    }
}
