/*
 * Lists the instructors the user has liked, reading them from the local instructor table through a
 * Loader. onViewCreated asks for login when the user is not logged in, sets up a cursor adapter
 * with no cursor, shows the loader view and starts loading. onLoadFinished swaps in the cursor,
 * hides the loader view and shows the empty container when there are no rows. loadingCursor and
 * the cursor's open state stop loadCursor from starting a second load while one is pending or a
 * live cursor exists. onResume calls loadCursor again, and onDestroy closes the cursor.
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
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.ui.activity.InstructorActivity;
import syralia.FiveRhythms.ui.adapter.InstructorsCursorAdapter;

public class InstructorsFavorite extends MainFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_instructors_favorite, container, false);
    }

    @Bind(R.id.instructors_favorite_list_view) protected ListView listView;
    @Bind(R.id.loader) protected View loader;
    @Bind(R.id.no_favorites_instructors_container) protected View noInstructorsContainer;

    protected InstructorsCursorAdapter adapter;
    protected Cursor cursor;
    protected String title;

    @Override
    public void setToolbar() {
        super.setToolbar();
        title = getString(R.string.favorite_teachers);
        setToolbarTitle(title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, getView());

        super.onViewCreated(view, savedInstanceState);

        // Login is requested when needed, but the code below still sets up the list and starts
        // loading either way.
        if(!App.getInstance().getLoginService().isLogged()){
            getNavigationDrawerProvider().requestLogin(R.id.nav_fav_teachers);
        }

        createRequest();

        // The adapter survives view recreation and is reattached to the new ListView;
        // FLAG_REGISTER_CONTENT_OBSERVER lets it react to changes in its cursor.
        if(adapter == null){
            adapter = new InstructorsCursorAdapter(getActivity(),R.layout.item_instructor,null,CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        }

        listView.setAdapter(adapter);

        loader.setVisibility(View.VISIBLE);

        loadCursor();
    }

    @OnItemClick(R.id.instructors_favorite_list_view)
    protected void onItemClick(int position){
        // moveToPosition returns false for a position out of range, and in that case nothing
        // opens.
        if(cursor != null && cursor.moveToPosition(position)){

            InstructorModel instructorModel = new InstructorModel();

            instructorModel.fromCursor(cursor);

            long instructorId = instructorModel.getId();

            InstructorActivity.newInstance(getActivity(),instructorId,title);

        }

    }


    protected boolean loadingCursor = false;

    /**
     * Returns true only when this call starts a load. On the first call the cursor is null and the
     * flag is false, so a load starts; a call from onResume before the load finishes sees
     * loadingCursor true and returns false.
     */
    public boolean loadCursor(){
        boolean cursorLoaded = false;

        if(cursor == null || cursor.isClosed()){
            if(!loadingCursor){
                cursorLoaded = true;
                loadingCursor = true;
                // initLoader with id 1 reuses an existing loader with that id rather than creating
                // a new one.
                getLoaderManager().initLoader(1, null, this);
            }
        }

        return cursorLoaded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        closeCursor();
    }

    /**
     * A cursor that is null or already closed is left alone, so repeated calls are harmless.
     */
    public void closeCursor(){
        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCursor();
    }

    protected long instructorsFavoriteReqId;

    protected void createRequest(){
    }

    protected boolean requestDone = false;

    @Override
    public void onRequestSuccess(long reqId){

        if(reqId == instructorsFavoriteReqId){
            if(loader != null){
                loader.setVisibility(View.GONE);
            }
            requestDone = true;
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query is built from the ids the user service reports as liked, read at the moment
        // the loader is created.
        return new InstructorTable().getFromIds(App.getInstance().getUserService().getInstructorsLikes());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        loadingCursor = false;

        // this.loader is the spinner view, because the parameter named loader shadows the field.
        this.loader.setVisibility(View.GONE);
        cursor = data;
        // changeCursor closes the cursor the adapter held before.
        adapter.changeCursor(cursor);

        // moveToFirst returns false for an empty result, which shows the empty-state container.
        if(!cursor.moveToFirst()){
            noInstructorsContainer.setVisibility(View.VISIBLE);
        }else{
            noInstructorsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.find_a_teacher_button)
    protected void onFindATeacherClick(View view){
        // Switches the drawer to the find-a-teacher screen.
        getNavigationDrawerProvider().navigateTo(R.id.nav_find_teacher);
    }

}
