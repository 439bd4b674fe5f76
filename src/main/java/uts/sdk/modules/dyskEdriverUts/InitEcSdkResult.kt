/*
 * Result of SDK initialisation, carrying the version string, which is required and marked
 * JsonNotNull.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class InitEcSdkResult : UTSObject {
    /** 版本号 */
    @JsonNotNull
    public var version: String;
    constructor(
        version: String,
    ) : super() {
        this.version = version
    }
}
