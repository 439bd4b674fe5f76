package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uniapp.UniError

open class EdriverFailImpl(errCode: Number) : UniError(),
    EdriverFail {
    /**
     * 错误码
     */
    override lateinit var errCode: Number

    init {
        this.errSubject = uniErrorSubject;
        this.errCode = errCode;
        // An errCode missing from edriverErrors yields an empty errMsg rather than null.
        var errorStr = edriverErrors[errCode]
        if (errorStr == null) {
            errorStr = ""
        }
        this.errMsg = errorStr;
    }
}
