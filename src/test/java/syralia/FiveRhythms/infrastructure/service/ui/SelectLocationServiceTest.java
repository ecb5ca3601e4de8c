/*
 * Drives the find-a-teacher form of MainActivity under Robolectric, once the state and city tables
 * have rows from the server. Picker activities are never run: the test takes the intent a selector
 * tap started and answers it with receiveResult, using the picker's selectedIds, selectedString
 * and selectedCodes extras. Tests check which selector may open given the level above, what the
 * labels show, and which country, state and city filters the submit intent carries.
 */
package syralia.FiveRhythms.infrastructure.service.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StartApp;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.table.CityTable;
import syralia.FiveRhythms.domain.table.StateTable;
import syralia.FiveRhythms.ui.activity.CitySelectActivity;
import syralia.FiveRhythms.ui.activity.InstructorSearchResultActivity;
import syralia.FiveRhythms.ui.activity.MainActivity;
import syralia.FiveRhythms.ui.activity.StateSelectActivity;

/** The country, state and city levels of the find-a-teacher form, with the pickers' answers returned to it. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationServiceTest {

    private MainActivity main;

    @Before
    public void setUp() {
        StartApp.host();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both location tables to have rows, so the form is shown on loaded data.
        assertTrue(StartApp.until(() -> !new StateTable().isEmpty() && !new CityTable().isEmpty()));
        main.navigateTo(R.id.nav_find_teacher);
        // Called after each tap or result in this class, before views or started intents are read.
        StartApp.settle(0);
    }

    /** Opens the level's picker (or its error dialog); returns the picker started, or null. */
    private Intent click(int selector) {
        main.findViewById(selector).performClick();
        StartApp.settle(0);
        // null when the tap started no activity, as when a select-first dialog is shown instead.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Answers the picker of the level as it would: its checked ids, names and codes. */
    private void answer(int selector, String names, String codes, long... ids) {
        Intent picker = click(selector);
        // The reply carries ids as a long array, the display names, and the codes; city replies in
        // these tests pass "" as codes.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedIds", ids)
                .putExtra("selectedString", names).putExtra("selectedCodes", codes));
        StartApp.settle(0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String dialog() {
        // Joins every text in the latest dialog's view tree so a message can be found with
        // contains.
        return String.join(" ", StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Country, state and city the form sends. */
    private String sent() {
        main.findViewById(R.id.submit_button).performClick();
        StartApp.settle(0);
        // A filter extra that was not set shows as "null" in the joined result.
        Intent search = shadowOf(main).getNextStartedActivity();
        return search.getStringExtra(InstructorSearchResultActivity.FILTER_COUNTRY) + "/"
                + search.getStringExtra(InstructorSearchResultActivity.FILTER_STATE) + "/"
                + search.getStringExtra(InstructorSearchResultActivity.FILTER_CITY);
    }

    @Test
    public void eachLevelOpensOnlyWhenTheLevelAboveAllowsIt() {
        // With nothing chosen, the state and city taps start no picker and each shows its
        // select-first message.
        assertNull(click(R.id.state_selector));
        assertTrue(dialog(), dialog().contains(main.getString(R.string.select_a_country_first)));
        assertNull(click(R.id.city_selector));
        assertTrue(dialog(), dialog().contains(main.getString(R.string.select_a_state_first)));

        answer(R.id.country_selector, "United States", "US", 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.state_more).getVisibility());
        Intent states = click(R.id.state_selector);
        assertEquals(StateSelectActivity.class.getName(), states.getComponent().getClassName());
        // The state picker receives the chosen country's code.
        assertEquals("US", states.getStringExtra("countryCode"));

        answer(R.id.country_selector, "United Kingdom", "GB", 2);
        // For the United Kingdom the state level is blanked to "--" and its arrow hidden, and the
        // city picker opens directly with the country code.
        assertEquals("--", text(R.id.state_text));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.state_more).getVisibility());
        assertNull(click(R.id.state_selector));
        Intent cities = click(R.id.city_selector);
        assertEquals(CitySelectActivity.class.getName(), cities.getComponent().getClassName());
        assertEquals("GB", cities.getStringExtra("countryCode"));

        // "All", with id 0 and code "", blanks both lower levels and keeps the city picker closed.
        answer(R.id.country_selector, "All", "", 0);
        assertEquals("-- --", text(R.id.state_text) + " " + text(R.id.city_text));
        assertNull(click(R.id.city_selector));
    }

    @Test
    public void theFormSendsTheCodesOfWhatItShowsWithCityIdsAsTheCityCode() {
        answer(R.id.country_selector, "United States", "US", 1);
        answer(R.id.state_selector, "California", "CA", 1);
        answer(R.id.city_selector, "San Francisco", "", 1);
        // A city reply has no code, so its id becomes the city filter: US/CA/1.
        assertEquals("US/CA/1", sent());

        answer(R.id.state_selector, "New York", "NY", 2);
        assertEquals("", text(R.id.city_text));
        // Choosing another state clears the city label, and the city filter is then absent.
        assertEquals("a new state drops the city", "US/NY/null", sent());

        answer(R.id.country_selector, "United Kingdom", "GB", 2);
        // With no states the state filter is an empty string, not absent.
        assertEquals("a country without states has no state code", "GB//null", sent());
        answer(R.id.city_selector, "London, Brighton", "", 6, 7);
        // Several chosen cities send their ids joined with commas.
        assertEquals("GB//6,7", sent());
    }
}
