/*
 * Connects a MusicPlayerFragment to its inflated layout. Each view is looked up by id in the
 * source, cast to its field's type and assigned to that field. The play/pause and stop views get
 * debounced click listeners that call back into the fragment. unbind later nulls the three fields
 * so the fragment no longer refers to the old views.
 */
package syralia.FiveRhythms.ui.frament;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class MusicPlayerFragment$$ViewBinder<T extends MusicPlayerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.track_title, "field 'trackTitle'");
    target.trackTitle = finder.castView(view, R.id.track_title, "field 'trackTitle'");
    view = finder.findRequiredView(source, R.id.track_artist_name, "field 'trackArtistName'");
    target.trackArtistName = finder.castView(view, R.id.track_artist_name, "field 'trackArtistName'");
    view = finder.findRequiredView(source, R.id.track_play_pause, "field 'trackPlayPause' and method 'onTrackPlayPauseClick'");
    target.trackPlayPause = finder.castView(view, R.id.track_play_pause, "field 'trackPlayPause'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTrackPlayPauseClick();
      }
    });
    // The stop view has no field and only gets a click listener, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.track_stop, "method 'onTrackStopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTrackStopClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.trackTitle = null;
    target.trackArtistName = null;
    target.trackPlayPause = null;
  }
}
