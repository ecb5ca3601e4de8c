/*
 * Gives one loader over the whole videos table.
 */
package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.VideoModel;

/**
 * Videos, listed by their video_order.
 */
public class VideoTable extends Table<VideoModel> {

    public VideoTable() {
        super("videos", VideoModel.class);
    }

    public Loader<Cursor> getAll() {
        // ID breaks ties, so videos with the same video_order keep a fixed relative order.
        return getLoader(null, null, "video_order, " + ID);
    }
}
