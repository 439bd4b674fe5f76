/*
 * Stand-in for the EC car-connection SDK's music control manager, which no registry here serves:
 * it reads and drives the phone's media sessions through MediaSessionManager.
 */
package net.fennora.carman.ec.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class MusicControlManager {
    private final Context context;
    private MediaSessionManager sessionManager;
    private MusicInfoStatusCallback callback;

    public MusicControlManager(Context context) {
        this.context = context;
    }

    public void init() {
        sessionManager = context.getSystemService(MediaSessionManager.class);
    }

    public void setMusicInfoCallback(MusicInfoStatusCallback callback) {
        this.callback = callback;
    }

    public void initMusicInfo() {
        refreshMusicInfo();
    }

    /** Tells the callback what the active session plays, or that there is none. */
    public void refreshMusicInfo() {
        if (callback == null) {
            return;
        }
        List<MediaController> sessions = sessions();
        if (sessions.isEmpty()) {
            callback.onPlayListEmpty();
            return;
        }
        MediaController controller = sessions.get(0);
        MediaMetadata metadata = controller.getMetadata();
        MusicInfo info = new MusicInfo(
                metadata == null ? null : metadata.getString(MediaMetadata.METADATA_KEY_TITLE),
                metadata == null ? null : metadata.getString(MediaMetadata.METADATA_KEY_ARTIST),
                controller.getPackageName());
        if (isPlaying(controller)) {
            callback.onPlay(info);
        } else {
            callback.onPause(info);
        }
    }

    public boolean playOrPause(String sources) {
        return control(sources, controller -> {
            if (isPlaying(controller)) {
                controller.getTransportControls().pause();
            } else {
                controller.getTransportControls().play();
            }
        });
    }

    public boolean prev(String sources) {
        return control(sources, controller -> controller.getTransportControls().skipToPrevious());
    }

    public boolean next(String sources) {
        return control(sources, controller -> controller.getTransportControls().skipToNext());
    }

    public void toMusicPage(Activity activity) {
        activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
    }

    private List<MediaController> sessions() {
        if (sessionManager == null) {
            return Collections.emptyList();
        }
        return sessionManager.getActiveSessions(null);
    }

    /** Runs the action on the session whose package is sources; false when there is none. */
    private boolean control(String sources, Consumer<MediaController> action) {
        for (MediaController controller : sessions()) {
            if (controller.getPackageName().equals(sources)) {
                action.accept(controller);
                return true;
            }
        }
        return false;
    }

    private static boolean isPlaying(MediaController controller) {
        PlaybackState state = controller.getPlaybackState();
        return state != null && state.getState() == PlaybackState.STATE_PLAYING;
    }
}
