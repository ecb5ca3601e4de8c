/*
 * Helpers and one test for the picker screens that forms open. open builds whichever picker the
 * host last started, from its own start intent, and waits for its rows. search and tap work
 * through the search box and the list's laid-out child views. choose hands the picker's result
 * back to the host. The test walks the Find a Teacher form through its teacher, level and language
 * pickers and checks the filter values in the submit intent. The helpers are public and static, so
 * other test classes can use them.
 */
package syralia.FiveRhythms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import standin.StartApp;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.model.ItemModel;

/** The pickers (ItemCheckerActivity subclasses) as the forms that open them use them. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * The launcher; it starts every picker here, and its drawer leads to the form.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StartApp.host();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the picker the host has just asked for; its rows are loaded. */
    public static ItemCheckerActivity open(Activity host) {
        // getNextStartedActivity pops the intent, so each call to open consumes one start by the
        // host.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ItemCheckerActivity picker;
        try {
            // The class is read from the intent's component, so one helper serves every picker
            // subclass; the cast fails if the started activity is not an ItemCheckerActivity.
            picker = (ItemCheckerActivity) Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception that every
            // caller must handle.
            throw new AssertionError(e);
        }
        // The until result is asserted, so a picker whose rows never load fails here with the
        // picker in the message.
        assertTrue("rows of " + picker, StartApp.until(() -> !rows(picker).isEmpty()));
        return picker;
    }

    /** The names the picker lists. */
    public static List<String> rows(ItemCheckerActivity picker) {
        List<String> names = new ArrayList<>();
        // adapter can still be null before the rows load; the null check then yields an empty
        // list, which is what open waits past.
        for (int i = 0; picker.adapter != null && i < picker.adapter.getCount(); i++) {
            names.add(((ItemModel) picker.adapter.getItem(i)).getName());
        }
        return names;
    }

    /** Types in the search box and waits for the list to show the expected rows. */
    public static void search(ItemCheckerActivity picker, String text, String... expected) {
        picker.search.setText(text);
        // The until result is not asserted here; the assertEquals that follows fails showing both
        // lists.
        StartApp.until(() -> rows(picker).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), rows(picker));
    }

    /** Taps the shown rows with these names. */
    public static void tap(ItemCheckerActivity picker, String... names) {
        for (String name : names) {
            // A one-element array lets the lambda store the row it found, because a lambda can
            // only capture effectively final locals.
            View[] row = new View[1];
            // Waits until a row with this name is among the list's laid-out children, which can
            // lag behind the adapter.
            assertTrue(name + " in " + rows(picker), StartApp.until(() -> (row[0] = row(picker.listView, name)) != null));
            row[0].performClick();
        }
    }

    private static View row(ListView list, String name) {
        // Only child views are searched, so a row that is not laid out is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_checker_name);
            // A child without the name view gives null and is skipped.
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the rows with these names, leaves the picker (its back arrow finishes it) unless a tap closed it, and hands its result to the host. */
    public static Intent choose(Activity host, ItemCheckerActivity picker, String... names) {
        tap(picker, names);
        if (!picker.isFinishing()) {
            picker.finish();
        }
        Intent result = shadowOf(picker).getResultIntent();
        // The picker's own start intent serves as the request, and its result code and intent are
        // delivered to the host; settle(0) then runs whatever the host posts in response.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), result);
        StartApp.settle(0);
        return result;
    }

    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    private void openDrawerItem(int position) {
        // The shadow clicks the drawer item at this position.
        shadowOf(main.drawerList).performItemClick(position);
        StartApp.settle(0);
    }

    /** Pickers list their table rows, filter by search, return single, multiple and "All" choices to the form. */
    @Test
    public void findATeacherFormGetsTeachersLevelAndLanguageFromItsPickers() {
        // Drawer position 3 opens the teacher search form.
        openDrawerItem(3);
        main.findViewById(R.id.teacher_selector).performClick();
        ItemCheckerActivity teachers = open(main);
        // Matching ignores case and looks inside names: 'LA' leaves the one teacher whose name
        // contains 'la'.
        search(teachers, "LA", "Clara Whitfield");
        // An empty search restores all five rows in their order.
        search(teachers, "", "Ava Moreno", "Ben Okafor", "Clara Whitfield", "Diego Sanz", "Emma Lindqvist");
        choose(main, teachers, "Ava Moreno", "Clara Whitfield");
        assertEquals("Ava Moreno, Clara Whitfield", text(R.id.teacher_text).getText().toString());
        main.findViewById(R.id.teacher_selector).performClick();
        // Reopening shows the first and third rows, the two chosen, as checked.
        assertEquals("opened again with the choice checked", Arrays.asList(true, false, true, false, false), checked(open(main)));

        main.findViewById(R.id.map_level_container).performClick();
        ItemCheckerActivity levels = open(main);
        // The level picker hides its search box.
        assertEquals(View.GONE, levels.search.getVisibility());
        // An 'All' row heads the list, ahead of the three table rows.
        assertEquals(Arrays.asList("All certifications", "Level 1 - Foundations", "Level 2 - Flow and Form",
                "Level 3 - Teacher Training"), rows(levels));
        tap(levels, "Level 1 - Foundations");
        // Another single-choice list meanwhile: a tap here still unchecks this list's choice, not that list's.
        main.findViewById(R.id.distance_selector).performClick();
        // This distance picker is built and left open, and its result is never delivered to the
        // form.
        open(main);
        // Choosing Level 2 in the first picker must leave Level 2 as the form's level.
        choose(main, levels, "Level 2 - Flow and Form");
        assertEquals("Level 2 - Flow and Form", text(R.id.map_level_text).getText().toString());

        main.findViewById(R.id.language_container).performClick();
        ItemCheckerActivity languages = open(main);
        // 'zz' matches nothing, so the list must become empty.
        search(languages, "zz");
        // The All row stays whatever the search text is; the other rows are the languages that
        // contain 'sh'.
        search(languages, "sh", "All languages", "English", "Spanish", "Swedish");
        tap(languages, "Spanish");
        // Choosing All after Spanish leaves All as the choice the form shows.
        choose(main, languages, "All languages");
        assertEquals("All languages", text(R.id.language_text).getText().toString());

        main.findViewById(R.id.submit_button).performClick();
        StartApp.settle(0);
        Intent search = shadowOf(main).getNextStartedActivity();
        // The chosen teacher ids are joined by a comma with no space: 11 and 13.
        assertEquals("11,13", search.getStringExtra(InstructorSearchResultActivity.FILTER_INSTRUCTOR));
        // The level filter is the chosen level's id, 2 for the second level.
        assertEquals("2", search.getStringExtra(InstructorSearchResultActivity.FILTER_MAP_LEVEL));
        // Choosing All languages sends an empty filter.
        assertEquals("", search.getStringExtra(InstructorSearchResultActivity.FILTER_LANGUAGE));
    }

    private static List<Boolean> checked(ItemCheckerActivity picker) {
        List<Boolean> checked = new ArrayList<>();
        for (ItemModel item : picker.adapter.getItems()) {
            checked.add(item.isChecked());
        }
        return checked;
    }
}
