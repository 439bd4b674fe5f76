/*
 * Holds the projection state returned to the caller: whether the connection is usable, the raw EC
 * and Linker status numbers, and whether mirroring is active.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 车机投屏状态
 */
open class GetMirrorProjectionStatusResult : UTSObject {
    /** 投屏连接是否可用 */
    @JsonNotNull
    public var isProjectionConnected: Boolean = false;
    /** EC 状态 */
    @JsonNotNull
    public var ecStatus: Number;
    /** Linker 连接状态 */
    @JsonNotNull
    public var linkerConnectStatus: Number;
    /** 当前是否处于投屏模式 */
    @JsonNotNull
    public var isMirroring: Boolean = false;
    /**
     * Both status numbers are required. The two booleans default to false, so leaving them out
     * reports an unusable projection and no mirroring.
     */
    constructor(
        isProjectionConnected: Boolean = false,
        ecStatus: Number,
        linkerConnectStatus: Number,
        isMirroring: Boolean = false,
    ) : super() {
        this.isProjectionConnected = isProjectionConnected
        this.ecStatus = ecStatus
        this.linkerConnectStatus = linkerConnectStatus
        this.isMirroring = isMirroring
    }
}
