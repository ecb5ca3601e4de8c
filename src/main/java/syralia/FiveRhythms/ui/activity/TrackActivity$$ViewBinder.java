/*
 * Binds the views of a TrackActivity layout to the activity's nine view fields and routes clicks
 * on the price view to onTrackPriceClick. bind and unbind handle the same nine fields, so bind
 * must run after the layout is set, and unbind drops every reference that bind stored.
 */
package syralia.FiveRhythms.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import syralia.FiveRhythms.R;

public class TrackActivity$$ViewBinder<T extends TrackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description when the id is absent
    // from the layout, so each field below must exist in every layout this activity uses.
    view = finder.findRequiredView(source, R.id.track_image, "field 'trackImage'");
    // castView casts the found view to the field's declared type, here ImageView, and reports the
    // same description if the cast fails.
    target.trackImage = finder.castView(view, R.id.track_image, "field 'trackImage'");
    view = finder.findRequiredView(source, R.id.track_container, "field 'trackContainer'");
    target.trackContainer = view;
    view = finder.findRequiredView(source, R.id.loader, "field 'trackLoading'");
    target.trackLoading = view;
    view = finder.findRequiredView(source, R.id.track_title, "field 'trackTitle'");
    target.trackTitle = finder.castView(view, R.id.track_title, "field 'trackTitle'");
    view = finder.findRequiredView(source, R.id.track_artist_name, "field 'trackArtist'");
    target.trackArtist = finder.castView(view, R.id.track_artist_name, "field 'trackArtist'");
    view = finder.findRequiredView(source, R.id.track_description, "field 'trackDescription'");
    target.trackDescription = finder.castView(view, R.id.track_description, "field 'trackDescription'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.track_price, "field 'trackPrice' and method 'onTrackPriceClick'");
    target.trackPrice = finder.castView(view, R.id.track_price, "field 'trackPrice'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive before the
    // pending one has been handled, so a rapid double tap reaches onTrackPriceClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTrackPriceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loader_container, "field 'loader'");
    target.loader = view;
    view = finder.findRequiredView(source, R.id.track_download_progress, "field 'downloadProgress'");
    target.downloadProgress = finder.castView(view, R.id.track_download_progress, "field 'downloadProgress'");
  }

  /**
   * Only the fields are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.trackImage = null;
    target.trackContainer = null;
    target.trackLoading = null;
    target.trackTitle = null;
    target.trackArtist = null;
    target.trackDescription = null;
    target.trackPrice = null;
    target.loader = null;
    target.downloadProgress = null;
  }
}
