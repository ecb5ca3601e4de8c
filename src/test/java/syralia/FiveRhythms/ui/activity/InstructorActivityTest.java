/*
 * Drives the page for teacher 11 as a signed-in account would see it. The test waits for the
 * upcoming events list and the profile texts, then toggles the favorite heart and checks the likes
 * the server stores. It follows each contact row and one event row to the intents they start. It
 * ends by recreating the activity to check that the profile is still shown and that the local
 * cursor has no password column.
 */
package syralia.FiveRhythms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static syralia.FiveRhythms.ui.activity.EventActivityTest.click;
import static syralia.FiveRhythms.ui.activity.EventActivityTest.shows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;

@RunWith(RobolectricTestRunner.class)
public class InstructorActivityTest {

    /**
     * Kept so the test can read the account's stored likes on the server after each heart tap.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
        App.getInstance().init();
    }

    /** The event names the list shows. */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered afresh with no convertView, and its first text is taken as the
            // event name; a row with no text would make get(0) throw.
            names.add(StartApp.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }

    @Test
    public void teacherPageShowsProfileAndUpcomingEventsLikesAndOpensMailWebFacebookTwitter() {
        // Sign-in runs before the page starts so the page can read the account's likes; isLogged
        // is polled until it turns true rather than read once.
        App.getInstance().getLoginService().signIn("dancer", "secret1");
        assertTrue(StartApp.until(() -> App.getInstance().getLoginService().isLogged()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstructorActivity.class)
                .putExtra(InstructorActivity.USER_ID, 11L);
        // setup() takes the activity through create, start and resume, so its views and loaders
        // exist before findViewById.
        ActivityController<InstructorActivity> controller = Robolectric.buildActivity(InstructorActivity.class, intent).setup();
        InstructorActivity activity = controller.get();
        // The shadow records the activities the page starts; each getNextStartedActivityForResult
        // below pops the next one, so the clicks must be checked in the order they are made.
        ShadowActivity shadow = shadowOf(activity);
        ListView events = (ListView) activity.findViewById(R.id.instructor_events);
        // Upcoming events she leads or co-leads (the workshops are weeks ahead, whatever the time of day).
        assertTrue(StartApp.until(() -> rows(events).containsAll(List.of("Bay Area Weekend Intensive", "Oakland One-Day Workshop"))));
        // The list must be visible on screen, not only filled.
        assertEquals(View.VISIBLE, events.getVisibility());
        // Searched across the whole window: the name, the certification levels joined with a
        // comma, the languages, a year, the email, the web address and the two social handles.
        assertTrue(StartApp.texts(activity.getWindow().getDecorView()).containsAll(List.of("Ava Moreno", "Level 1 - Foundations, Level 2 - Flow and Form",
                "English, Spanish", "2001", "ava@teachers.example", "http://ava.teachers.example", "ava.moves", "avamoves")));

        // The account likes teacher 11 (sign-in stored it): the heart removes, then adds the like.
        assertTrue(StartApp.until(() -> shows(activity.getIconFirst(), R.drawable.ic_favorite_white_24dp)));
        click(activity.getIconFirst());
        assertTrue(StartApp.until(() -> shows(activity.getIconFirst(), R.drawable.ic_favorite_border_white_24dp)));
        // The icon change is awaited first, and only then is the server checked; the second tap
        // restores the like, leaving the account as sign-in found it.
        assertFalse(server.user("dancer").favInstructors.contains(11L));
        click(activity.getIconFirst());
        assertTrue(StartApp.until(() -> shows(activity.getIconFirst(), R.drawable.ic_favorite_white_24dp)));
        assertTrue(server.user("dancer").favInstructors.contains(11L));

        click(activity.findViewById(R.id.instructor_email_container));
        // The mail row starts an intent for result that wraps the real SENDTO intent in
        // EXTRA_INTENT; the address is the part after the mailto scheme.
        Intent mail = shadow.getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("ava@teachers.example", mail.getData().getSchemeSpecificPart());
        click(activity.findViewById(R.id.instructor_url_container));
        assertEquals("http://ava.teachers.example", shadow.getNextStartedActivityForResult().intent.getDataString());
        click(activity.findViewById(R.id.instructor_facebook_container));
        // The social rows turn the bare handle shown in the texts into a full profile address.
        assertEquals("https://www.facebook.com/ava.moves", shadow.getNextStartedActivityForResult().intent.getDataString());
        click(activity.findViewById(R.id.instructor_twitter_container));
        assertEquals("https://twitter.com/avamoves", shadow.getNextStartedActivityForResult().intent.getDataString());

        // The row is looked up by name because the list order is not asserted; a missing name
        // would give -1.
        int row = rows(events).indexOf("Bay Area Weekend Intensive");
        events.performItemClick(null, row, 0);
        Intent event = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        // 201 is the expected event id; getLongExtra's default of 0 would mean the extra was
        // missing.
        assertEquals(201, event.getLongExtra(EventActivity.EVENT_ID, 0));

        // The device turns: the kept loader hands its cursor to the new screen.
        // The password hash is not kept in the local table.
        controller.recreate();
        // controller.get() now returns the new instance, while activity still points at the
        // destroyed one.
        assertTrue(StartApp.texts(controller.get().getWindow().getDecorView()).contains("Ava Moreno"));
        // getColumnIndex returns -1 for a column the cursor does not have.
        assertEquals(-1, controller.get().cursor.getColumnIndex("user_md5_password"));
    }
}
