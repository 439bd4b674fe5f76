/*
 * Holds the car unit's connection state as a UTS object whose fields are all marked JsonNotNull.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 车机连接状态
 */
open class GetEcConnectStatusResult : UTSObject {
    /** 是否已连接 */
    @JsonNotNull
    public var isConnected: Boolean = false;
    /** EC 状态 */
    @JsonNotNull
    public var ecStatus: Number;
    /** Linker 连接状态 */
    @JsonNotNull
    public var linkerConnectStatus: Number;
    /**
     * ecStatus and linkerConnectStatus have no default, so every caller must pass them;
     * isConnected falls back to false.
     */
    constructor(
        isConnected: Boolean = false,
        ecStatus: Number,
        linkerConnectStatus: Number,
    ) : super() {
        this.isConnected = isConnected
        this.ecStatus = ecStatus
        this.linkerConnectStatus = linkerConnectStatus
    }
}
