/*
 * Shows video rows from a cursor, each with a name and a thumbnail. newView inflates the row and
 * stores a VideoHolder in its tag. getView lets SimpleCursorAdapter create or recycle the row at
 * the cursor position and then has the holder fill it from that row through VideoModel.
 */
package syralia.FiveRhythms.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.security.InvalidParameterException;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.VideoModel;

public class VideosAdapter extends SimpleCursorAdapter {
    private LayoutInflater inflater;
    private int layout;
    private Context context;

    public VideosAdapter(Context context, int layout, Cursor c, int flags) {
        // The column names are passed with an empty target array, so SimpleCursorAdapter binds no
        // views itself, and all filling happens in VideoHolder.setData.
        this(context, layout, c,
             new String[] {"video_id", "video_type", "video_name", "video_url", "video_code", "video_order", "video_thumbnail"},
             new int[] {}, flags);
    }

    public VideosAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        return super.swapCursor(newCursor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class moves the cursor to this position and calls newView only when there is no
        // row to recycle.
        View rowView = super.getView(position, convertView, parent);
        VideoHolder holder = (VideoHolder) rowView.getTag();
        // The cursor returned here is positioned on this row.
        Cursor cursor = (Cursor) getItem(position);
        try {
            // An InvalidParameterException from setData is dropped, and the row is returned with
            // whatever it already showed.
            holder.setData(context, cursor);
        } catch (InvalidParameterException e) {
        }
        return rowView;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root = inflater.inflate(layout, parent, false);
        VideoHolder holder = new VideoHolder(root);
        root.setTag(holder);
        return root;
    }

    public static class VideoHolder {
        TextView videoName;
        ImageView videoThumbnail;
        /**
         * URL last loaded into this row's image view, or null after it was cleared; recycled rows
         * carry it over.
         */
        String currentThumbnail;

        /**
         * VideoHolder constructor
         * @param view root view
         */
        public VideoHolder(View view) {
            videoName = (TextView) view.findViewById(R.id.video_name);
            videoThumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
        }

        public void setData(Context context, Cursor cursor) {
            VideoModel video = new VideoModel();
            video.fromCursor(cursor);
            videoName.setText(video.getName());
            String thumbnail = video.getThumbnail();
            // The image reloads only when the URL changes, which avoids reloading on every scroll.
            // A null or empty thumbnail clears the old image in the recycled row.
            if (currentThumbnail==null || thumbnail!=null&&!thumbnail.equals(currentThumbnail)) {
                // Example: the first bind with "a" loads it and stores "a", a later bind with "a"
                // skips loading, and a recycled row given "b" loads "b". The first condition also
                // lets a null currentThumbnail through, which is why the URL is checked again
                // here.
                if (thumbnail != null && !thumbnail.isEmpty()) {
                    Glide.with(context)
                            .load(thumbnail)
                            .into(videoThumbnail);
                    currentThumbnail = thumbnail;
                }
            }
            if (thumbnail == null || thumbnail.isEmpty()) {
                Glide.clear(videoThumbnail);
                currentThumbnail = null;
            }
        }
    }
}
