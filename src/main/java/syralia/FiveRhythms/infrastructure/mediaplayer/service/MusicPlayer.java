package syralia.FiveRhythms.infrastructure.mediaplayer.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;

import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.infrastructure.mediaplayer.event.MusicPlayerEvents;
import syralia.FiveRhythms.infrastructure.util.PathUtil;

/**
 * Plays one downloaded track at a time. Pause and resume arrive as EventBus events; onPlay is
 * posted when a track starts.
 */
public class MusicPlayer {

    protected final Context context;

    protected MediaPlayer mediaPlayer;

    protected TrackModel currentTrack;

    public MusicPlayer(Context context) {
        this.context = context;
        // Every MusicPlayer made subscribes to the default bus here. All of them react to each
        // doPause and doResume.
        EventBus.getDefault().register(this);
    }

    /**
     * Plays the track's downloaded file, replacing the track playing before.
     */
    public void play(TrackModel track) {
        if (mediaPlayer != null) {
            // Releasing the old player first means only one track plays at a time and its native
            // resources are freed.
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            // Plays the local downloaded file, not the remote URL. prepare() blocks the calling
            // thread until the file is ready.
            mediaPlayer.setDataSource(PathUtil.getSongPath(context, track.getUrl()).getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("MusicPlayer", "Cannot play " + track.getUrl(), e);
            // After a failure nothing plays, but currentTrack still names the track before it.
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // Set only once prepare() has succeeded.
        currentTrack = track;
        mediaPlayer.start();
        // Posted only here; onDoResume does not post onPlay.
        EventBus.getDefault().post(new MusicPlayerEvents.onPlay());
    }

    /**
     * @return The track last started by play(), or null when none was.
     */
    public TrackModel getCurrentTrack() {
        return currentTrack;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Subscribe
    public void onDoPause(MusicPlayerEvents.doPause event) {
        // Pausing only while playing keeps pause() out of states where MediaPlayer rejects it.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Subscribe
    public void onDoResume(MusicPlayerEvents.doResume event) {
        // This also restarts a track whose playback has completed; MediaPlayer then plays it from
        // the beginning. It does nothing before the first play().
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }
}
