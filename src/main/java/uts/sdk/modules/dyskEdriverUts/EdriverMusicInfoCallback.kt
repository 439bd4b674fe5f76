/*
 * Turns the SDK's music playback events into an EcMusicInfo snapshot and stores it with
 * setCachedMusicInfo, so the cache always reflects the latest event.
 */
package uts.sdk.modules.dyskEdriverUts

import net.fennora.carman.ec.music.MusicInfo
import net.fennora.carman.ec.music.MusicInfoStatusCallback

/**
 * SDK 推送播放态变化时刷新缓存的音乐信息。
 */
class EdriverMusicInfoCallback : MusicInfoStatusCallback {
    override fun onPlay(musicInfo: MusicInfo) {
        // Play and pause build the same snapshot except for the second flag, which is true here
        // and false on pause. A null title, singer or source becomes an empty string.
        setCachedMusicInfo(EcMusicInfo(
            true,
            true,
            musicInfo.getTitle() ?: "",
            musicInfo.getSinger() ?: "",
            musicInfo.getSources() ?: "",
        ))
    }

    override fun onPause(musicInfo: MusicInfo) {
        setCachedMusicInfo(EcMusicInfo(
            true,
            false,
            musicInfo.getTitle() ?: "",
            musicInfo.getSinger() ?: "",
            musicInfo.getSources() ?: "",
        ))
    }

    override fun onPlayListEmpty() {
        // An empty playlist sets both flags to false and all three texts to empty strings, not
        // null.
        setCachedMusicInfo(EcMusicInfo(false, false, "", "", ""))
    }
}
