package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.TrackModel;
import syralia.FiveRhythms.domain.table.TrackTable;
import syralia.FiveRhythms.infrastructure.request.TracksRequest;
import syralia.FiveRhythms.ui.holder.TrackHolder;

/**
 * Lists the tracks of the local table, refreshed from the server on open; a row opens the track.
 */
public class TracksActivity extends AppActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected TracksAdapter adapter;
    protected View loader;
    protected long tracksReqId;

    public static void newInstance(Context context, String leftTitle) {
        Intent intent = new Intent(context, TracksActivity.class);
        intent.putExtra(LEFT_TITLE, leftTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbarInit();
        setBackButton();
        setToolbarTitle(R.string.music);
        processExtras();

        loader = findViewById(R.id.loader);
        adapter = new TracksAdapter(this);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrackModel track = new TrackModel();
                track.fromCursor((Cursor) adapter.getItem(position));
                TrackActivity.newInstance(TracksActivity.this, track.getId(), getString(R.string.music));
            }
        });

        // Stored rows show at once; the loader delivers again when the response fills the table.
        getRequestReceiverService().addRequest(tracksReqId = TracksRequest.addRequest());
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onRequestFinished(long requestId) {
        if (requestId == tracksReqId) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new TrackTable().getAll();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        adapter.swapCursor(data);
        if (data.getCount() > 0) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        adapter.swapCursor(null);
    }

    /**
     * Rows of item_track bound by TrackHolder, kept as the row's tag.
     */
    protected static class TracksAdapter extends CursorAdapter {

        public TracksAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_track, parent, false);
            view.setTag(new TrackHolder(view));
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TrackHolder) view.getTag()).setData(context, cursor);
        }
    }
}
