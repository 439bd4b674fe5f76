/*
 * JSON-object form of the playback options: action is lateinit and throws if read unset, sources
 * may be null and the callbacks are UTSCallback values.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class ControlMusicPlaybackOptionsJSONObject : UTSJSONObject() {
	/**
	 * 操作行为
	 */
	open lateinit var action: Number;

	/**
	 * 音频数据源标识
	 */
	open var sources: String? = null;

	open var success: UTSCallback? = null;

	open var fail: UTSCallback? = null;

	open var complete: UTSCallback? = null;
}
