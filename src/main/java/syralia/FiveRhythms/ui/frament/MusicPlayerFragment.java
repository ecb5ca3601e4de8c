/*
 * Shows a small player bar for the app-wide music player. It reads the current track and the
 * playing flag from App's player, then renders the title, the artist and a play or pause icon. The
 * bar starts hidden and appears only once playback is seen. Taps do not drive the player directly;
 * they post doPause or doResume on the default EventBus. The fragment is registered in onResume
 * and unregistered in onPause, so it receives onPlay only while resumed.
 */
package syralia.FiveRhythms.ui.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.infrastructure.mediaplayer.event.MusicPlayerEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayerFragment extends BaseFragment {
    @Bind(R.id.track_title) protected TextView trackTitle;
    @Bind(R.id.track_artist_name) protected TextView trackArtistName;
    @Bind(R.id.track_play_pause) protected ImageView trackPlayPause;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_player, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Fields are bound before update runs, because update writes to trackTitle,
        // trackArtistName and trackPlayPause.
        ButterKnife.bind(this, getView());
        super.onViewCreated(view, savedInstanceState);
        // The bar is hidden first, and update below makes it visible only if the player is already
        // playing.
        if (getView() != null) getView().setVisibility(View.GONE);
        update();
    }

    /**
     * update never hides the view: when nothing is playing it only swaps in the play icon, so
     * visibility stays as it was.
     */
    public void update() {
        TrackModel track = App.getInstance().getMusicPlayer().getCurrentTrack();
        if (track != null) {
            trackTitle.setText(track.getName());
            trackArtistName.setText(track.getArtist());
        }
        if (App.getInstance().getMusicPlayer().isPlaying()) {
            if (getView() != null) getView().setVisibility(View.VISIBLE);
            trackPlayPause.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
        } else {
            trackPlayPause.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
        }
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
        update();
        super.onResume();
    }

    @OnClick(R.id.track_play_pause)
    protected void onTrackPlayPauseClick() {
        if (App.getInstance().getMusicPlayer().isPlaying()) {
            EventBus.getDefault().post(new MusicPlayerEvents.doPause());
            // The icon is switched right away, based on the flag read before posting, without
            // waiting for a reply from the player.
            trackPlayPause.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
        } else {
            EventBus.getDefault().post(new MusicPlayerEvents.doResume());
            trackPlayPause.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
        }
    }

    @OnClick(R.id.track_stop)
    protected void onTrackStopClick() {
        if (getView() != null) getView().setVisibility(View.GONE);
        EventBus.getDefault().post(new MusicPlayerEvents.doPause());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onEvent(MusicPlayerEvents.onPlay event){
        if (getView() != null) getView().setVisibility(View.VISIBLE);
        update();
        trackPlayPause.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
    }
}
