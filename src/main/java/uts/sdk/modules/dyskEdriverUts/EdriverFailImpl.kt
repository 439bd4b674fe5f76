package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uniapp.UniError

open class EdriverFailImpl(errCode: Number) : UniError(),
    EdriverFail {
    /**
     * 错误码
     */
    override lateinit var errCode: Number

    init {
        this.errSubject = UniErrorSubject;
        this.errCode = errCode;
        // An errCode missing from EdriverErrors yields an empty errMsg rather than null.
        var errorStr = EdriverErrors[errCode]
        if (errorStr == null) {
            errorStr = ""
        }
        this.errMsg = errorStr;
    }
}
