/*
 * Base screen that lists a table's rows through a CursorAdapter fed by loader 0. onCreate sets up
 * the toolbar and the list, registers the refresh request that createRequest returns, and starts
 * the loader, whose query comes from the subclass's onCreateLoader. The spinner view hides as soon
 * as the cursor has rows or the refresh request finishes, whichever comes first. Subclasses supply
 * the title, adapter, request, query and tap handling.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;

import syralia.FiveRhythms.R;

/**
 * A table's rows in a list under the toolbar: the stored rows show at once, the request refreshes
 * the table and the loader delivers again; a tap hands the row's cursor to onItemClick.
 */
public abstract class TableListActivity extends AppActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected CursorAdapter adapter;
    protected View loader;
    /**
     * Id of the refresh request; onRequestFinished ignores every other request that finishes.
     */
    protected long reqId;

    protected abstract int getTitleResId();

    protected abstract CursorAdapter createAdapter();

    /**
     * @return the id of the request that refreshes the table
     */
    protected abstract long createRequest();

    protected abstract void onItemClick(Cursor cursor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbarInit();
        setBackButton();
        setToolbarTitle(getTitleResId());
        processExtras();

        loader = findViewById(R.id.loader);
        adapter = createAdapter();
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the adapter's one shared cursor, moved to the tapped row, so
                // onItemClick must read it before the list moves it again.
                TableListActivity.this.onItemClick((Cursor) adapter.getItem(position));
            }
        });

        getRequestReceiverService().addRequest(reqId = createRequest());
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onRequestFinished(long requestId) {
        if (requestId == reqId) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        adapter.swapCursor(data);
        // An empty cursor leaves the spinner up. A first open with no stored rows therefore shows
        // it until the request finishes, even if that request brings no rows.
        if (data.getCount() > 0) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        adapter.swapCursor(null);
    }
}
