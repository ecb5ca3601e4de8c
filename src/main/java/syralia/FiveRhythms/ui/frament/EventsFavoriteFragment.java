/*
 * Lists the events the user has liked and shows them in a cursor-backed list, loading the cursor
 * through a LoaderManager loader built by EventTable. An empty-state panel links to class and
 * workshop search. onViewCreated asks the navigation drawer for a login when the user is not
 * logged in, creates the adapter once, shows the loader view and calls loadCursor. onLoadFinished
 * hands the cursor to the adapter and chooses between the list and the empty panel. The fragment
 * and the adapter share one cursor, which is read again on item taps and closed in onDestroy.
 */
package syralia.FiveRhythms.ui.frament;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.domain.table.EventTable;
import syralia.FiveRhythms.ui.activity.EventActivity;
import syralia.FiveRhythms.ui.adapter.EventsCursorAdapter;

public class EventsFavoriteFragment extends MainFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.events_favorite_list_view)
    protected ListView listView;

    /**
     * The same cursor the adapter holds. onItemClick repositions it to read a row, and a null or
     * closed cursor makes loadCursor start a new load.
     */
    protected Cursor cursor;

    @Bind(R.id.no_favorites_events_container)
    protected View noEventsContainer;

    @Bind(R.id.loader)
    protected View loader;

    protected EventsCursorAdapter adapter;
    /**
     * True from the initLoader call until onLoadFinished arrives, so repeated loadCursor calls
     * from onViewCreated and onResume do not queue a second load.
     */
    protected boolean loadingCursor = false;
    protected String title;

    protected long eventsFavoriteReqId;
    protected boolean requestDone = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_events_favorite, container, false);
    }

    @Override
    public void setToolbar(){
        super.setToolbar();
        title = getString(R.string.favorite_events);
        setToolbarTitle(title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, getView());
        super.onViewCreated(view, savedInstanceState);

        // The login request does not stop the rest of setup; the list still loads from whatever
        // likes the user service holds.
        if (!App.getInstance().getLoginService().isLogged()) {
            getNavigationDrawerProvider().requestLogin(R.id.nav_fav_events);
        }

        createRequest();

        // The adapter survives view recreation and starts with no cursor.
        // FLAG_REGISTER_CONTENT_OBSERVER makes it listen for content changes on whatever cursor it
        // is later given.
        if (adapter == null) {
            adapter = new EventsCursorAdapter(getActivity(), R.layout.item_event_search, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        }

        listView.setAdapter(adapter);

        loader.setVisibility(View.VISIBLE);

        loadCursor();

    }


    @OnItemClick(R.id.events_favorite_list_view)
    protected void onItemClick(int position) {

        // moveToPosition returns false for a position outside the cursor's rows, and in that case
        // the tap is ignored.
        if (cursor != null && cursor.moveToPosition(position)) {
            EventModel eventModel = new EventModel();

            eventModel.fromCursor(cursor);

            long eventId = eventModel.getEventId();

            EventActivity.newInstance(getActivity(), eventId, title);
        }

    }


    /**
     * Returns true only when this call started a load. Example: with cursor null and no load
     * pending, it sets loadingCursor, calls initLoader and returns true. A second call before
     * onLoadFinished finds loadingCursor set and returns false, as does any call made while an
     * open cursor is held.
     */
    public boolean loadCursor() {
        boolean isLoading = true;
        if ((cursor == null || cursor.isClosed()) && !loadingCursor) {
            loadingCursor = true;
            // initLoader reuses an existing loader with id 1 if there is one, and delivers that
            // loader's last result instead of starting over.
            getLoaderManager().initLoader(1, null, this);
        } else {
            isLoading = false;
        }
        return isLoading;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cursor last delivered by the loader, which the adapter also references.
        closeCursor();
    }

    /**
     * Skips a null or already closed cursor, so calling this twice is harmless.
     */
    public void closeCursor() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the cursor is missing or closed; an open cursor keeps the current
        // rows.
        loadCursor();
    }


    protected void createRequest() {
    }

    @Override
    public void onRequestSuccess(long requestId) {
        if (requestId == eventsFavoriteReqId) {
            if (loader != null) {
                loader.setVisibility(View.GONE);
            }
            requestDone = true;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query is built from the liked event ids the user service holds when the loader is
        // created.
        return new EventTable().getFromIds(App.getInstance().getUserService().getEventsLikes());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        loadingCursor = false;
        // this.loader is the spinner view field; the loader parameter shadows its name.
        this.loader.setVisibility(View.GONE);
        cursor = data;
        // changeCursor closes the previously held cursor, so after this the cursor field and the
        // adapter point at the same open cursor.
        adapter.changeCursor(cursor);

        // moveToFirst returns false only for an empty result, and that case shows the empty-state
        // panel with its search buttons.
        if (!cursor.moveToFirst()) {
            noEventsContainer.setVisibility(View.VISIBLE);
        } else {
            noEventsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.find_a_class_button)
    protected void onFindAClassClick(View view) {
        // Both buttons hand navigation to the drawer provider with a menu item id instead of
        // starting an activity.
        getNavigationDrawerProvider().navigateTo(R.id.nav_find_class);
    }

    @OnClick(R.id.find_a_workshop_button)
    protected void onFindAWorkshopClick(View view) {
        getNavigationDrawerProvider().navigateTo(R.id.nav_find_workshop);
    }

}
