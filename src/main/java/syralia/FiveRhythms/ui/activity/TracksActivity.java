/*
 * Track list screen built on the table-list base. It refreshes tracks through TracksRequest,
 * queries every stored track, draws rows with TrackHolder and opens TrackActivity for the tapped
 * track.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CursorAdapter;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.request.TracksRequest;
import syralia.FiveRhythms.ui.adapter.HolderCursorAdapter;
import syralia.FiveRhythms.ui.holder.TrackHolder;

/**
 * Lists the tracks of the local table, refreshed from the server on open; a row opens the track.
 */
public class TracksActivity extends TableListActivity {

    public static void newInstance(Context context, String leftTitle) {
        Intent intent = new Intent(context, TracksActivity.class);
        intent.putExtra(LEFT_TITLE, leftTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.music;
    }

    @Override
    protected CursorAdapter createAdapter() {
        // Starts without a cursor; the base's onLoadFinished swaps one in.
        return new HolderCursorAdapter<>(this, R.layout.item_track, null, 0, TrackHolder.class);
    }

    @Override
    protected long createRequest() {
        return TracksRequest.addRequest();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new TrackTable().getAll();
    }

    @Override
    protected void onItemClick(Cursor cursor) {
        // The tapped row is copied into a model to get its id. The music title goes to the next
        // screen as its left title, naming this screen beside the back arrow.
        TrackModel track = new TrackModel();
        track.fromCursor(cursor);
        TrackActivity.newInstance(this, track.getId(), getString(R.string.music));
    }
}
