/*
 * Gives loaders over the tracks table: all rows, or the rows with one track_id.
 */
package syralia.FiveRhythms.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.restafari.database.Table;

import syralia.FiveRhythms.domain.model.TrackModel;

/**
 * Music tracks, kept in the order the server sent them.
 */
public class TrackTable extends Table<TrackModel> {

    public TrackTable() {
        super("tracks", TrackModel.class);
    }

    public Loader<Cursor> getAll() {
        return getLoader(null, null, ID);
    }

    public Loader<Cursor> getLoaderFromId(long trackId) {
        // The id is bound as text because selection arguments are strings. The null sort order
        // leaves row order to the database.
        return getLoader("track_id = ?", new String[]{String.valueOf(trackId)}, null);
    }
}
