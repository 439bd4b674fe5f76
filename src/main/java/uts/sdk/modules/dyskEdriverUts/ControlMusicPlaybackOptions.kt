/*
 * Typed options for music playback control: a required numeric action, an optional sources
 * identifier and optional callbacks, where success receives an InitMusicControlResult.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ControlMusicPlaybackOptions(
    //操作行为
    @JsonNotNull
    open var action: Number,
    //音乐数据源标识
    open var sources: String? = null,
    open var success: ((res: InitMusicControlResult) -> Unit)? = null,
    open var fail: ((err: EdriverFail) -> Unit)? = null,
    open var complete: ((res: Any?) -> Unit)? = null
) : UTSObject()
