/*
 * Binds one track row: name, artist, description, a play-or-price label and an artwork thumbnail
 * loaded with Glide. The label depends on whether the app-wide user service reports the track as
 * owned. currentThumbnail keeps the artwork last loaded into this row, so a recycled row bound
 * again with the same artwork skips the reload. A cursor row is first read into a TrackModel and
 * bound the same way.
 */
package syralia.FiveRhythms.ui.holder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.TrackModel;

public class TrackHolder extends BaseHolder<TrackModel> {

    TextView trackName;
    TextView trackArtist;
    TextView trackDescription;
    ImageView trackThumbnail;
    TextView trackPlay;

    /**
     * Holds the artwork last given to Glide for this holder, and is null when the image was
     * cleared or never set.
     */
    String currentThumbnail;

    public TrackHolder(View itemview) {
        super(itemview);

        trackName = (TextView) itemview.findViewById(R.id.track_name);
        trackArtist = (TextView) itemview.findViewById(R.id.track_artist_name);
        trackDescription = (TextView) itemview.findViewById(R.id.track_description);
        trackPlay = (TextView) itemview.findViewById(R.id.track_play);
        trackThumbnail = (ImageView) itemview.findViewById(R.id.track_image);
    }
    @Override
    public void setData(Context context, TrackModel track) {
        trackName.setText(track.getName());
        trackArtist.setText(track.getArtist());
        trackDescription.setText(track.getDescription());

        // An unowned track shows its price with two decimals inserted into the price_value string,
        // so 4.5 becomes 4.50. An owned track shows the play string instead.
        if (!App.getInstance().getUserService().isTrackOwned(track)) {
            trackPlay.setText(
                    context.getString(R.string.price_value, new
                            DecimalFormat("0.00").format(track.getPrice())));
        } else {
            trackPlay.setText(context.getString(R.string.play));
        }

        String thumbnail = track.getArtwork();
        // Loads only a non-null, non-empty artwork that differs from the current one. A null or
        // empty artwork clears the image a recycled row still shows.
        if ((currentThumbnail == null || thumbnail != null && !thumbnail.equals(currentThumbnail)) &&
                thumbnail != null && !thumbnail.isEmpty()) {
            Glide.with(context).load(thumbnail).into(trackThumbnail);
            currentThumbnail = thumbnail;
        } else if (thumbnail == null || thumbnail.isEmpty()) {
            Glide.clear(trackThumbnail);
            currentThumbnail = null;
        }
    }

    @Override
    public void setData(Context context, Cursor cursor) {
        TrackModel track = new TrackModel();
        track.fromCursor(cursor);
        setData(context, track);
    }
}
