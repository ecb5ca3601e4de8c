/*
 * Starts MainActivity as the launcher against a freshly hosted server and checks three things in
 * order. First, the six reference tables fill with the server's rows. Second, the drawer lists
 * thirteen entries, with the server's pages placed between the fixed entries and Login. Third,
 * choosing an entry switches the toolbar title and the shown form. It ends by recreating the
 * activity and counting the server's requests, so the second onCreate must not ask for any
 * reference list again.
 */
package syralia.FiveRhythms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.table.CertificationTable;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.CountryTable;
import syralia.FiveRhythms.domain.table.InstructorTable;
import syralia.FiveRhythms.domain.table.LanguageTable;
import syralia.FiveRhythms.domain.table.StateTable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Read at the end for the requests both launcher instances made.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
    }

    /** The launcher inits the app once, stores the reference data and lists the main screens. */
    @Test
    public void startStoresReferenceDataOnceAndTheDrawerLeadsToTheScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // New table objects are made on each poll, so each count reads the stored rows at that
        // moment; all six counts must match at once for the wait to end.
        assertTrue(StartApp.until(() -> new CountryTable().getCount() == 4 && new StateTable().getCount() == 2
                && new CityTable().getCount() == 8 && new LanguageTable().getCount() == 5
                && new CertificationTable().getCount() == 3 && new InstructorTable().getCount() == 5));
        MainActivity activity = controller.get();
        assertEquals("Home", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // The mobile pages join the fixed entries in their order, before the login entry.
        assertTrue(StartApp.until(() -> controller.get().drawerAdapter.getCount() == 13));
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < activity.drawerAdapter.getCount(); i++) {
            // Each drawer item's toString is its label.
            entries.add(activity.drawerAdapter.getItem(i).toString());
        }
        assertEquals(Arrays.asList("Home", "Find a Class", "Find a Workshop", "Find a Teacher", "My Classes",
                "Favorite Events", "Favorite Teachers", "Music", "Videos", "Contact", "Code of conduct", "About us",
                "Login"), entries);

        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // Position 3 is the fourth label in the list above.
        drawer.performItemClick(null, 3, 0);
        // settle lets the switch to the new screen run before the title is read.
        StartApp.settle(100);
        assertEquals("Find a Teacher", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // isShown needs the view and every parent to be visible, so this checks that the teacher
        // form is really on screen.
        assertTrue(activity.findViewById(R.id.language_container).isShown());

        // A new launcher screen (rotation) does not init the app and load the reference data again.
        controller.recreate();
        StartApp.settle(300);
        for (String path : new String[] {"/countries", "/states", "/cities", "/languages", "/certifications", "/light_instructors"}) {
            // path is the failure message. Each reference path must appear in exactly one request
            // across the first launcher and the recreated one.
            assertEquals(path, 1, server.requests().stream().filter(r -> r.contains(path)).count());
        }
    }
}
