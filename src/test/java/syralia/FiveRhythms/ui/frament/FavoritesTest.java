/*
 * Registers two classes for user "dancer" on the server from StartApp.host(). The test checks that
 * My classes and both favourite entries show LoginFragment, that logging in leads to
 * InstructorsFavorite, and that favourite events and My classes list what the sign-in brought.
 * open() clicks a drawer row by string resource and idles the looper, shown() reads the fragment
 * in main_container, and rows() gathers the texts of every row of a list in that fragment. The
 * controller is kept so the test can pause and resume the activity.
 */
package syralia.FiveRhythms.ui.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.EventModel;
import syralia.FiveRhythms.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private StandInServer server;
    /**
     * Kept beside the activity so the test can pause and resume it later.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = StartApp.host();
        activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** Taps the drawer entry with this title. */
    private Fragment open(int title) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // Clicks every row whose text equals the string, then idles once; if no row matches,
        // nothing is clicked and the current fragment is returned.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i).toString().equals(activity.getString(title))) {
                drawer.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The texts of every row of the screen's list. */
    private List<String> rows(int list) {
        // Reads from whichever fragment is shown now, so the caller must first make sure that
        // fragment has its view.
        ListView view = (ListView) shown().getView().findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            texts.addAll(StartApp.texts(view.getAdapter().getView(i, null, view)));
        }
        return texts;
    }

    @Test
    public void myClassesAndFavouritesAskForLoginThenListWhatSignInStored() {
        // Dates are relative to today, one a week ahead and one twenty days back, so the test
        // behaves the same on any day.
        server.user("dancer").registrations.add(new StandInServer.Registration(104, LocalDate.now().plusDays(7).toString()));
        server.user("dancer").registrations.add(new StandInServer.Registration(205, LocalDate.now().minusDays(20).toString()));

        // Before login, each of the three entries must show LoginFragment in place of its list.
        for (int entry : new int[] {R.string.nav_my_classes, R.string.favorite_events, R.string.favorite_teachers}) {
            assertTrue(open(entry) instanceof LoginFragment);
        }
        View login = shown().getView();
        ((EditText) login.findViewById(R.id.login_username)).setText("dancer");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        // The screen changes after the click. The && chain checks the fragment type, then its
        // view, then the teacher row, so rows() is never called on a missing view.
        login.findViewById(R.id.login_login_button).performClick();
        assertTrue(StartApp.until(() -> shown() instanceof InstructorsFavorite && shown().getView() != null
                && rows(R.id.instructors_favorite_list_view).contains("Ava Moreno")));

        assertTrue(open(R.string.favorite_events) instanceof EventsFavoriteFragment);
        assertTrue(StartApp.until(() -> rows(R.id.events_favorite_list_view)
                .containsAll(List.of("Sunday Morning Flow", "Bay Area Weekend Intensive"))));

        assertTrue(open(R.string.nav_my_classes) instanceof MyClassesFragment);
        // My classes uses the same list id as the favourite events screen.
        List<String> myClasses = rows(R.id.events_favorite_list_view);
        assertTrue(myClasses.toString(), myClasses.contains("Berkeley Friday Dance"));
        assertFalse(myClasses.contains("Madrid Past Workshop"));
        assertEquals(View.GONE, shown().getView().findViewById(R.id.no_favorites_events_container).getVisibility());

        // The registrations change elsewhere; back on the screen, the list shows them as they are now.
        App.getInstance().getUserService().setEventsRegistered(new EventModel[0]);
        controller.pause().resume();
        // Read at once with no wait, so the list must refresh within the resume itself, and the
        // empty-list container becomes visible.
        assertTrue(rows(R.id.events_favorite_list_view).isEmpty());
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.no_favorites_events_container).getVisibility());
    }
}
