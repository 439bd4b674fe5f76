/* Stand-in for the EC car-connection SDK's music state callback, which no registry here serves. */
package net.fennora.carman.ec.music;

public interface MusicInfoStatusCallback {
    void onPlay(MusicInfo musicInfo);

    void onPause(MusicInfo musicInfo);

    void onPlayListEmpty();
}
