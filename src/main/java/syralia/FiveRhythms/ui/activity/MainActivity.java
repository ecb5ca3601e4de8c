/*
 * Makes sure the app's services exist, then sets up the drawer toggle, the drawer list, the player
 * fragment and a loader over the stored mobile pages. A click on a drawer row goes to showFragment
 * with a PageFragment when the row has a page, and otherwise to navigateTo with the row's id.
 * navigateTo also serves the fragments through NavigationDrawerProvider. The pages list is shared
 * between the two halves: onLoadFinished refills it and buildMenu rebuilds the drawer from it.
 * loginItem stays the same last row, so its title can change in place.
 */
package syralia.FiveRhythms.ui.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.PageModel;
import syralia.FiveRhythms.domain.table.PageTable;
import syralia.FiveRhythms.infrastructure.provider.NavigationDrawerProvider;
import syralia.FiveRhythms.infrastructure.request.PagesRequest;
import syralia.FiveRhythms.ui.frament.ContactFragment;
import syralia.FiveRhythms.ui.frament.EventsFavoriteFragment;
import syralia.FiveRhythms.ui.frament.FindAClassFragment;
import syralia.FiveRhythms.ui.frament.FindATeacherFragment;
import syralia.FiveRhythms.ui.frament.FindAWorkshopFragment;
import syralia.FiveRhythms.ui.frament.HomeFragment;
import syralia.FiveRhythms.ui.frament.InstructorsFavorite;
import syralia.FiveRhythms.ui.frament.LoginFragment;
import syralia.FiveRhythms.ui.frament.MainFragment;
import syralia.FiveRhythms.ui.frament.MusicPlayerFragment;
import syralia.FiveRhythms.ui.frament.MyClassesFragment;
import syralia.FiveRhythms.ui.frament.PageFragment;

/**
 * The launcher: a drawer of the main screens, the mobile web pages and the login entry; the chosen
 * screen fills main_container and the player bar sits below it.
 */
public class MainActivity extends AppActivity implements NavigationDrawerProvider, LoaderManager.LoaderCallbacks<Cursor> {

    protected DrawerLayout drawerLayout;
    protected ListView drawerList;
    protected ArrayAdapter<DrawerItem> drawerAdapter;
    /**
     * One object kept across menu rebuilds; setLoginInMenu and setLogoutInMenu only change its
     * title.
     */
    protected DrawerItem loginItem;
    /**
     * Filled only by onLoadFinished, so the menu built during onCreate has no page rows.
     */
    protected List<PageModel> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The services must exist before any screen uses them; init runs once per process.
        if (App.getInstance().getPreferencesService() == null) {
            App.getInstance().init();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbarInit();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer from it;
        // syncState sets the icon to the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        drawerList = (ListView) findViewById(R.id.drawer_list);
        // simple_list_item_1 shows each row's toString, which is the DrawerItem title.
        drawerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DrawerItem item = drawerAdapter.getItem(position);
                // Page rows carry a PageModel and id 0, so they are told apart by the page, not by
                // the id.
                if (item.page != null) {
                    showFragment(PageFragment.newInstance(MainActivity.this, item.page));
                } else {
                    navigateTo(item.id);
                }
            }
        });
        // Created before refreshLoginStatus so that its title is set before buildMenu first adds
        // it.
        loginItem = new DrawerItem(R.id.nav_login, null, null);
        refreshLoginStatus();
        buildMenu();

        // The player goes into its own container; showFragment replaces only main_container, so
        // the player stays across screen changes.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.player_container, new MusicPlayerFragment())
                .commit();

        // The pages loader shows the stored pages and again once this request has refreshed them.
        PagesRequest.addRequest();
        // The only loader in this activity. initLoader reuses an existing loader with this id
        // instead of creating a second one.
        getLoaderManager().initLoader(0, null, this);

        // Home is shown on every create and replaces whatever fragment main_container held.
        navigateTo(R.id.nav_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login or logout made on another screen shows in the menu on return.
        refreshLoginStatus();
    }

    /**
     * Fixed entries, then the mobile pages in their order, then login or logout.
     */
    protected void buildMenu() {
        // Cleared first so that repeated calls, one per finished load, do not duplicate rows.
        drawerAdapter.clear();
        drawerAdapter.add(new DrawerItem(R.id.nav_home, getString(R.string.home), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_find_class, getString(R.string.nav_find_class), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_find_workshop, getString(R.string.nav_find_workshop), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_find_teacher, getString(R.string.nav_find_teacher), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_my_classes, getString(R.string.nav_my_classes), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_fav_events, getString(R.string.favorite_events), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_fav_teachers, getString(R.string.favorite_teachers), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_music, getString(R.string.music), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_videos, getString(R.string.videos), null));
        drawerAdapter.add(new DrawerItem(R.id.nav_contact, getString(R.string.contact), null));
        for (PageModel page : pages) {
            // Id 0 matches no branch in navigateTo; the click handler sends these rows to
            // PageFragment by their page.
            drawerAdapter.add(new DrawerItem(0, page.getName(), page));
        }
        // Always the same loginItem object, so the title set by refreshLoginStatus carries over.
        drawerAdapter.add(loginItem);
    }

    /**
     * Gives the fragment both providers before its view exists, then shows it and closes the
     * drawer.
     */
    protected void showFragment(MainFragment fragment) {
        fragment.setToolbarProvider(this);
        fragment.setNavigationDrawerProvider(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commit();
        // Also called on the first navigateTo from onCreate, when the drawer is already closed.
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public void navigateTo(int itemId) {
        if (itemId == R.id.nav_home) {
            showFragment(new HomeFragment());
        } else if (itemId == R.id.nav_find_class) {
            showFragment(new FindAClassFragment());
        } else if (itemId == R.id.nav_find_workshop) {
            showFragment(new FindAWorkshopFragment());
        } else if (itemId == R.id.nav_find_teacher) {
            showFragment(new FindATeacherFragment());
        } else if (itemId == R.id.nav_my_classes) {
            showFragment(new MyClassesFragment());
        } else if (itemId == R.id.nav_fav_events) {
            showFragment(new EventsFavoriteFragment());
        } else if (itemId == R.id.nav_fav_teachers) {
            showFragment(new InstructorsFavorite());
        } else if (itemId == R.id.nav_contact) {
            showFragment(new ContactFragment());
        } else if (itemId == R.id.nav_music) {
            // Music and videos open their own activities rather than a fragment. The current
            // toolbar title goes to them as their left title, and the drawer is left as it is.
            TracksActivity.newInstance(this, getToolbarTitle().getText().toString());
        } else if (itemId == R.id.nav_videos) {
            VideosActivity.newInstance(this, getToolbarTitle().getText().toString());
        } else if (itemId == R.id.nav_login) {
            // The login row toggles. When logged in, it signs out at once and resets the title;
            // otherwise it opens the login screen with code 0.
            if (App.getInstance().getLoginService().isLogged()) {
                App.getInstance().getLoginService().signOut();
                setLoginInMenu();
            } else {
                requestLogin(0);
            }
        }
    }

    @Override
    public void setLoginInMenu() {
        loginItem.title = getString(R.string.login);
        // The adapter draws rows from toString, so notifying it is enough to show the new title.
        drawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLogoutInMenu() {
        loginItem.title = getString(R.string.logout);
        drawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLoginStatus() {
        // Runs from onCreate and onResume, and from other callers through
        // NavigationDrawerProvider.
        if (App.getInstance().getLoginService().isLogged()) {
            setLogoutInMenu();
        } else {
            setLoginInMenu();
        }
    }

    /**
     * Opens the login screen in the drawer; after login it navigates to the entry given by the
     * code (home for 0).
     */
    @Override
    public void requestLogin(int intentCode) {
        LoginFragment fragment = new LoginFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(LoginFragment.REFERRER_ID, intentCode);
        arguments.putBoolean(LoginFragment.LOGIN_WITH_RESULT, false);
        fragment.setArguments(arguments);
        showFragment(fragment);
        // The login screen signs out any session when it opens.
        setLoginInMenu();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The cursor holds the pages that PageTable selects as mobile pages, in the order that
        // query gives them.
        return new PageTable().getMobilePages();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        pages.clear();
        // Rewinds first, since a cursor that was read before may already sit past its last row.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            PageModel page = new PageModel();
            // Each row is copied into its own PageModel, so the list does not rely on the cursor
            // after this loop.
            page.fromCursor(data);
            pages.add(page);
        }
        // Every load, including the one after PagesRequest has refreshed the table, rebuilds the
        // whole menu.
        buildMenu();
    }

    /**
     * The pages list holds copies rather than the cursor, so nothing is released here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * One drawer row: a nav id, or a page (id 0); the list shows its title.
     */
    protected static class DrawerItem {
        protected int id;
        /**
         * Not final: the login row's title is changed in place.
         */
        protected String title;
        protected PageModel page;

        DrawerItem(int id, String title, PageModel page) {
            this.id = id;
            this.title = title;
            this.page = page;
        }

        @Override
        public String toString() {
            // The ArrayAdapter uses this as the row text.
            return title;
        }
    }
}
