/*
 * Runs the Find class, Find workshop and Find teacher forms in MainActivity against the server
 * from StartApp.host(). Each test opens a form with navigateTo and fills selectors through pick(),
 * which clicks a selector, runs the ItemCheckerActivity it starts through PickersTest and records
 * the rows checked before the taps. submit() builds the result activity from the intent
 * MainActivity started and waits until its list has an adapter. open() taps a row and returns the
 * intent the result screen started. assertSent finds the last request to a path and checks its
 * query parameters.
 */
package syralia.FiveRhythms.ui.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.ItemModel;
import syralia.FiveRhythms.ui.activity.EventActivity;
import syralia.FiveRhythms.ui.activity.EventSearchResultActivity;
import syralia.FiveRhythms.ui.activity.InstructorActivity;
import syralia.FiveRhythms.ui.activity.InstructorSearchResultActivity;
import syralia.FiveRhythms.ui.activity.ItemCheckerActivity;
import syralia.FiveRhythms.ui.activity.MainActivity;
import syralia.FiveRhythms.ui.activity.PickersTest;
import syralia.FiveRhythms.ui.adapter.ItemCheckerAdapter;

@RunWith(RobolectricTestRunner.class)
public class FindFormsTest {

    private StandInServer server;
    private MainActivity main;
    /**
     * Set by submit() and read by open(), so open() can only follow submit() in a test.
     */
    private Activity results;

    @Before
    public void setUp() {
        server = StartApp.host();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the picker the selector starts, taps the rows named, leaves it; returns the rows checked at first. */
    static List<String> pick(Activity host, View selector, String... names) {
        selector.performClick();
        ItemCheckerActivity picker = PickersTest.open(host);
        List<String> checked = ((ItemCheckerAdapter) ((ListView) picker.findViewById(R.id.item_checker_list_view)).getAdapter()).getItems().stream().filter(ItemModel::isChecked).map(ItemModel::getName).collect(Collectors.toList());
        PickersTest.choose(host, picker, names);
        return checked;
    }

    private View form(int navId) {
        main.navigateTo(navId);
        StartApp.settle(100);
        return main.findViewById(R.id.main_container);
    }

    /** Submits the form, runs the result screen it starts and returns its list once filled. */
    private ListView submit(View form, Class<? extends Activity> resultClass, int listId) {
        StartApp.settle(0);
        form.findViewById(R.id.submit_button).performClick();
        // The result screen is built from the intent the form's submit started, so the test runs
        // that screen itself.
        results = Robolectric.buildActivity(resultClass, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) results.findViewById(listId);
        assertTrue(StartApp.until(() -> list.getAdapter() != null));
        StartApp.settle(100);
        return list;
    }

    /** Taps the row and returns the intent it starts. */
    private Intent open(ListView list, int position) {
        // The clicked view is the child at that position, or null if none is laid out, and the id
        // passed is 0.
        list.performItemClick(list.getChildAt(position), position, 0);
        return shadowOf(results).getNextStartedActivity();
    }

    /** The last request to the path, checked to hold each parameter. */
    private String assertSent(String path, String... params) {
        // Reducing to the later of each pair keeps the last matching request. With none, the empty
        // string fails the first parameter check, and the request text is the assertion message.
        String request = server.requests().stream().filter(r -> r.contains(path)).reduce((a, b) -> b).orElse("");
        for (String param : params) {
            assertTrue(request, request.contains(param));
        }
        return request;
    }

    /** Classes: place (country, state, city), days, teacher and name find the class; its row opens it. */
    @Test
    public void findAClassByPlaceOpensTheEvent() throws Exception {
        View form = form(R.id.nav_find_class);
        pick(main, form.findViewById(R.id.country_selector), "United States");
        pick(main, form.findViewById(R.id.state_selector), "California");
        pick(main, form.findViewById(R.id.city_selector), "San Francisco");
        pick(main, form.findViewById(R.id.day_select_container), "Sundays", "Tuesdays");
        pick(main, form.findViewById(R.id.teacher_selector), "Ava Moreno");
        ((EditText) form.findViewById(R.id.event_name_search)).setText("flow");
        // The days were picked as Sundays then Tuesdays but show as "Tuesdays, Sundays", so the
        // form orders days itself, not by tap order.
        assertTrue(StartApp.texts(form).containsAll(List.of("United States", "California", "San Francisco", "Tuesdays, Sundays", "Ava Moreno")));

        ListView list = submit(form, EventSearchResultActivity.class, R.id.events_search_list_view);
        assertEquals(1, list.getCount());
        assertTrue(StartApp.texts(list).contains("Sunday Morning Flow"));
        // The days go out as "Tu%2CSu" with the comma URL-encoded; max_km must be absent because
        // the location search is off.
        assertFalse(assertSent("/events/", "event_type_id=1", "event_country=US", "event_state=CA", "event_city=1",
                "event_days=Tu%2CSu", "event_instructor_id=11", "event_name=flow").contains("max_km"));

        Intent event = open(list, 0);
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(101L, event.getLongExtra(EventActivity.EVENT_ID, 0));
    }

    /** Workshops: by distance from the device and from a start date; the place chosen before is not sent. */
    @Test
    public void findAWorkshopByDistanceAndDates() throws Exception {
        View form = form(R.id.nav_find_workshop);
        pick(main, form.findViewById(R.id.country_selector), "Spain");
        // This switches to searching by distance; the country picked just before must then not be
        // sent, as the last check shows.
        form.findViewById(R.id.search_by_location_switch).performClick();
        // "[100 mi]" is the distance checked when the picker opens, before "25 mi" is chosen.
        assertEquals("[100 mi]", pick(main, form.findViewById(R.id.distance_selector), "25 mi").toString());
        // With the next-three-months switch on, the end date field hides and the end date sent is
        // today plus three months.
        form.findViewById(R.id.next_3_months_switch).performClick();
        assertFalse(form.findViewById(R.id.end_date_container).isShown());
        LocalDate start = LocalDate.now().plusDays(20);
        form.findViewById(R.id.start_date_container).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the month value is lowered by one.
        dialog.updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView list = submit(form, EventSearchResultActivity.class, R.id.events_search_list_view);
        assertEquals(1, list.getCount());
        assertTrue(StartApp.texts(list).contains("Oakland One-Day Workshop"));
        // 25 mi is about 40.2 km and is sent as max_km=40. The device location goes out
        // URL-encoded with "+" for the space, and event_country must not appear.
        assertFalse(assertSent("/events/", "event_type_id=2", "near_location=37.7749%2C+-122.4194", "max_km=40",
                "event_startdate=" + start, "event_enddate=" + LocalDate.now().plusMonths(3)).contains("event_country"));

        assertEquals(202L, open(list, 0).getLongExtra(EventActivity.EVENT_ID, 0));
    }

    /** A place and a language find the teacher; the row opens the teacher's page. */
    @Test
    public void findATeacherOpensTheTeacher() throws Exception {
        View form = form(R.id.nav_find_teacher);
        pick(main, form.findViewById(R.id.country_selector), "United States");
        pick(main, form.findViewById(R.id.state_selector), "California");
        pick(main, form.findViewById(R.id.language_container), "Spanish");

        ListView list = submit(form, InstructorSearchResultActivity.class, R.id.instructors_search_list_view);
        assertEquals(1, list.getCount());
        assertTrue(StartApp.texts(list).contains("Ava Moreno"));
        // Spanish is sent as language_ids=es; the teacher search uses the user_ prefix for place
        // fields.
        assertSent("/instructors", "user_country=US", "user_state=CA", "language_ids=es");

        Intent teacher = open(list, 0);
        assertEquals(InstructorActivity.class.getName(), teacher.getComponent().getClassName());
        // The row opens InstructorActivity with user id 11, the same id sent as
        // event_instructor_id for Ava Moreno in the class search.
        assertEquals(11L, teacher.getLongExtra(InstructorActivity.USER_ID, 0));
    }
}
