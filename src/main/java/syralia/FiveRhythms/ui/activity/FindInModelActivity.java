package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

/**
 * Item picker fed by a cursor loader over a table, with a search box that reloads the list as the
 * user types. Subclasses give the column names, the loader and the request that fills the table.
 */
public abstract class FindInModelActivity extends ItemCheckerActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The single loader id; restartLoader reuses it, so each new query replaces the old one.
     */
    protected static final int LOADER_ID = 1;
    protected static final String SEARCH_STRING = "searchString";

    protected final String idColumn;
    protected final String nameColumn;
    protected final String codeColumn;

    /**
     * Id of the request that fills the table; 0 when none was sent.
     */
    protected long reqId;

    /**
     * @param codeColumn may be null; the items then get an empty code
     */
    protected FindInModelActivity(String idColumn, String nameColumn, String codeColumn) {
        this.idColumn = idColumn;
        this.nameColumn = nameColumn;
        this.codeColumn = codeColumn;
    }

    /**
     * Sends the request that fills the table when needed, keeping its id in reqId.
     */
    public void createRequest() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        search.setVisibility(View.VISIBLE);
        separator.setVisibility(View.GONE);
        search.addTextChangedListener(searchWatcher);

        // createRequest() sets reqId. Registering it lets this screen's receiver follow that
        // request, and 0 means there is nothing to wait for.
        createRequest();
        if (reqId != 0) {
            getRequestReceiverService().addRequest(reqId);
        }
        // Null args: the first load runs without a search string, and restartLoader supplies one
        // later.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    /**
     * The data comes from the loader later, so the loader view shows until then.
     */
    @Override
    protected boolean createAdapter() {
        return false;
    }

    protected TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit restarts the loader, replacing the previous query.
            restartLoader();
        }
    };

    /**
     * Reloads the list with the current search text.
     */
    protected void restartLoader() {
        Bundle args = new Bundle();
        args.putString(SEARCH_STRING, search.getText().toString());
        getLoaderManager().restartLoader(LOADER_ID, args, this);
    }

    protected ArrayList<ItemModel> getItemModelsFromCursor(Cursor cursor) {
        ArrayList<ItemModel> items = new ArrayList<ItemModel>();
        int idIndex = cursor.getColumnIndex(idColumn);
        int nameIndex = cursor.getColumnIndex(nameColumn);
        // -1 stands for no code column, the same value getColumnIndex returns for an unknown
        // column.
        int codeIndex = codeColumn != null ? cursor.getColumnIndex(codeColumn) : -1;
        // Rewinds so that the first moveToNext lands on row 0, even on a cursor that was read
        // before.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            String code = codeIndex != -1 ? cursor.getString(codeIndex) : "";
            items.add(new ItemModel(id, cursor.getString(nameIndex), code, getIsChecked(id)));
        }
        return items;
    }

    protected ItemCheckerAdapter getAdapterFromCursor(Cursor cursor) {
        return new ItemCheckerAdapter(this, getItemModelsFromCursor(cursor), selectionType);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Each load builds a new adapter, and the previous one is dropped.
        adapter = getAdapterFromCursor(cursor);
        listView.setAdapter(adapter);
        // Hides the loader view that createAdapter() left showing.
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    /**
     * The table was empty and its request has filled it: load again.
     */
    @Override
    public void onRequestSuccess(long requestId) {
        // Answers to other requests on the same receiver are ignored.
        if (requestId == reqId) {
            restartLoader();
        }
    }
}
