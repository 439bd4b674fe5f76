/*
 * Music state marked JsonNotNull throughout: hasMusic and isPlaying default to false, while title,
 * subTitle and sources have no default and must be passed.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class EcMusicInfo(
    //是否有音乐
    @JsonNotNull
    open var hasMusic: Boolean = false,
    //是否播放
    @JsonNotNull
    open var isPlaying: Boolean = false,
    //标题
    @JsonNotNull
    open var title: String,
    //副标题
    @JsonNotNull
    open var subTitle: String,
    //音乐数据源标识
    @JsonNotNull
    open var sources: String
) : UTSObject()
