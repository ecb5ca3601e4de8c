package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
public class VideosActivity extends AppActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected VideosAdapter adapter;
    protected View loader;
    protected long videosReqId;

    public static void newInstance(Context context, String leftTitle) {
        Intent intent = new Intent(context, VideosActivity.class);
        intent.putExtra(LEFT_TITLE, leftTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbarInit();
        setBackButton();
        setToolbarTitle(R.string.videos);
        processExtras();

        loader = findViewById(R.id.loader);
        adapter = new VideosAdapter(this, R.layout.item_video, null, 0);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoModel video = new VideoModel();
                video.fromCursor((Cursor) adapter.getItem(position));
                IntentUtils.openURL(VideosActivity.this, video.getUrl());
            }
        });

        // Stored rows show at once; the loader delivers again when the response fills the table.
        getRequestReceiverService().addRequest(videosReqId = VideosRequest.addRequest());
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onRequestFinished(long requestId) {
        if (requestId == videosReqId) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new VideoTable().getAll();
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
}
