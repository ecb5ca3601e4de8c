/*
 * Video list screen built on the table-list base. It refreshes videos through VideosRequest,
 * queries every stored video, draws rows with VideosAdapter and opens the tapped video's URL.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CursorAdapter;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.VideoModel;
import syralia.FiveRhythms.domain.table.VideoTable;
import syralia.FiveRhythms.infrastructure.request.VideosRequest;
import syralia.FiveRhythms.infrastructure.util.IntentUtils;
import syralia.FiveRhythms.ui.adapter.VideosAdapter;

/**
 * Lists the videos of the local table, refreshed from the server on open; a row opens the video's
 * URL.
 */
public class VideosActivity extends TableListActivity {

    public static void newInstance(Context context, String leftTitle) {
        Intent intent = new Intent(context, VideosActivity.class);
        intent.putExtra(LEFT_TITLE, leftTitle);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.videos;
    }

    @Override
    protected CursorAdapter createAdapter() {
        // Starts without a cursor; the base's onLoadFinished swaps one in.
        return new VideosAdapter(this, R.layout.item_video, null, 0);
    }

    @Override
    protected long createRequest() {
        return VideosRequest.addRequest();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new VideoTable().getAll();
    }

    @Override
    protected void onItemClick(Cursor cursor) {
        // The row is read into a model only to take its URL, which IntentUtils opens; no screen of
        // this app is started.
        VideoModel video = new VideoModel();
        video.fromCursor(cursor);
        IntentUtils.openURL(this, video.getUrl());
    }
}
