/*
 * Starts MainActivity against the server from StartApp.host() and checks HomeFragment's two event
 * tabs. tab() returns the EventsTabFragment at a pager position: 0 for classes, 1 for workshops.
 * eventRequests() counts requests containing "/events/", so the tests can tell whether a tab asked
 * again. The tests cover nearby lists with a "See more" row, the distance setting and its saved
 * value, reloading only after the distance changes, the messages for no nearby events and for
 * location off, and search screens waiting on the location permission.
 */
package syralia.FiveRhythms.ui.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.EventType;
import syralia.FiveRhythms.infrastructure.service.LocationService;
import syralia.FiveRhythms.ui.activity.ConfigurationActivity;
import syralia.FiveRhythms.ui.activity.EventSearchResultActivity;
import syralia.FiveRhythms.ui.activity.InstructorSearchResultActivity;
import syralia.FiveRhythms.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
    }

    /**
     * Reads HomeFragment's pager adapter and tab fields directly; the home fragment must be in
     * main_container, as it is after setup.
     */
    private static EventsTabFragment tab(MainActivity activity, int position) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return home.eventsPagerAdapter.getEventsTabFragment(position);
    }

    private long eventRequests() {
        // Counts every request to /events/ since the server started, from both tabs and any search
        // screen.
        return server.requests().stream().filter(r -> r.contains("/events/")).count();
    }

    /** Nearby classes and workshops, "see more" for the rest, and the distance setting. */
    @Test
    public void homeShowsNearbyEventsSeeMoreAndSavesTheDistance() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView classes = tab(activity, 0).listView;
        ListView workshops = tab(activity, 1).listView;
        // The classes tab holds three events plus the "See more" row, making 4. The workshops tab
        // holds two plus that row, making 3.
        assertTrue(StartApp.until(() -> classes.getCount() == 4 && workshops.getCount() == 3));
        StartApp.settle(100);
        assertEquals(Arrays.asList("Tuesday Night Sweat", "Sunday Morning Flow", "Oakland Wednesday Wave"),
                StartApp.texts(classes).stream().filter(t -> !t.contains(",")).collect(Collectors.toList()));
        assertEquals("[See more Classes]", StartApp.texts(classes.getAdapter().getView(3, null, classes)).toString());
        assertTrue(StartApp.texts(workshops).containsAll(Arrays.asList("Bay Area Weekend Intensive", "Oakland One-Day Workshop")));
        assertEquals("[See more Workshops]", StartApp.texts(workshops.getAdapter().getView(2, null, workshops)).toString());
        // Workshops are asked for with page_size=3 and max_km=160, the stored 100 mi, since 100 mi
        // is about 160.9 km.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("event_type_id=2") && r.contains("page_size=3")
                && r.contains("near_location=37.7749%2C-122.4194") && r.contains("max_km=160")));

        // "See more" on the classes tab: every class within the distance, not only three.
        classes.performItemClick(null, 3, 0);
        Intent more = shadowOf(activity).getNextStartedActivity();
        ListView found = (ListView) Robolectric.buildActivity(EventSearchResultActivity.class, more).setup().get()
                .findViewById(R.id.events_search_list_view);
        // The "more" screen lists four classes within the distance, against the three shown on the
        // home tab.
        assertTrue(StartApp.until(() -> found.getAdapter() != null && found.getCount() == 4));

        // Settings: the distance picker shows the stored distance checked; the choice is saved.
        activity.findViewById(R.id.toolbar_icon_first).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        ConfigurationActivity configuration = Robolectric.buildActivity(ConfigurationActivity.class, settings).setup().get();
        TextView distance = (TextView) configuration.findViewById(R.id.distance_text);
        assertEquals("100 mi", distance.getText().toString());
        // Choosing 5 mi stores 8, the value later sent as max_km, since 5 mi is about 8.05 km.
        assertEquals("[100 mi]", FindFormsTest.pick(configuration, configuration.findViewById(R.id.distance_selector), "5 mi").toString());
        assertEquals(8, App.getInstance().getPreferencesService().getDistanceConfig());
        assertEquals("5 mi", distance.getText().toString());
    }

    /** The tabs ask again, with the new max_km, only when the distance setting changed. */
    @Test
    public void tabsReloadWhenTheDistanceChanges() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView classes = tab(controller.get(), 0).listView;
        ListView workshops = tab(controller.get(), 1).listView;
        assertTrue(StartApp.until(() -> classes.getCount() == 4 && workshops.getCount() == 3));
        // A resume with the distance unchanged sends nothing new, so the count stays at the first
        // two requests.
        controller.pause().resume();
        StartApp.settle(300);
        assertEquals(2, eventRequests());

        // After the distance changes to 8, the resume makes both tabs ask again, adding two
        // requests with max_km=8. The smaller radius leaves two classes and one workshop, each
        // list with its "See more" row.
        App.getInstance().getPreferencesService().setDistanceConfig(8);
        controller.pause().resume();
        assertTrue(StartApp.until(() -> classes.getCount() == 3 && workshops.getCount() == 2));
        assertEquals(4, eventRequests());
        // Matching "max_km=8&" or a trailing "max_km=8" keeps values such as max_km=80 from
        // counting.
        assertEquals(2, server.requests().stream().filter(r -> r.contains("max_km=8&") || r.endsWith("max_km=8")).count());
    }

    /** No events near the location, and no location with location services off, each get their message. */
    @Test
    public void tabsTellWhenNothingIsNearbyOrLocationIsOff() {
        // Sets a last known location where the server returns no events, so both tabs get empty
        // results.
        Location reykjavik = new Location(LocationManager.NETWORK_PROVIDER);
        reykjavik.setLatitude(64.1466);
        reykjavik.setLongitude(-21.9426);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, reykjavik);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView classesText = tab(activity, 0).text;
        TextView workshopsText = tab(activity, 1).text;
        // Both requests must have returned and both texts must be shown before the messages are
        // read.
        assertTrue(StartApp.until(() -> eventRequests() == 2 && workshopsText.isShown() && classesText.isShown()));
        assertEquals("There are no classes near you right now. Use Find to search for classes elsewhere.", classesText.getText().toString());
        assertEquals("There are no workshops near you right now. Use Find to search for workshops elsewhere.", workshopsText.getText().toString());
        assertFalse(tab(activity, 0).loader.isShown());

        // With no known location and both providers off, a fresh activity sends no request, the
        // count stays 2, and the location-off text shows.
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.settle(300);
        assertEquals(2, eventRequests());
        assertEquals("Turn on location services to see events near you.", tab(activity, 0).text.getText().toString());
        assertFalse(tab(activity, 1).loader.isShown());
    }

    /** Without the permission the screens ask for it and wait; granted with no known location, the searches end with their empty text. */
    @Test
    public void searchesWaitForThePermissionAndEndWithoutALocation() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The permission is denied before the activity starts, so the search screen has to ask for
        // it.
        app.denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // newInstance starts the "more" screen from the launcher, and the test builds that intent
        // into an activity itself.
        EventSearchResultActivity.newInstance(EventSearchResultActivity.SearchType.More, activity, EventType.Classes, "Home", "Classes");
        EventSearchResultActivity more = Robolectric.buildActivity(EventSearchResultActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The screen asked with LocationService's request code and keeps its loader shown while it
        // waits.
        assertEquals(LocationService.MY_PERMISSION_ACCESS_COURSE_LOCATION, shadowOf(more).getLastRequestedPermission().requestCode);
        assertTrue(more.findViewById(R.id.loader).isShown());

        app.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        // The grant is delivered by calling onRequestPermissionsResult directly. With no last
        // location, the search ends with its empty text instead of a request.
        more.onRequestPermissionsResult(LocationService.MY_PERMISSION_ACCESS_COURSE_LOCATION,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The teacher search, given "160" as its distance argument, also ends with its no-result
        // text when no location is known.
        InstructorSearchResultActivity.newInstance(activity, "Find", "Teachers", null, null, null, null, "160", null, null);
        InstructorSearchResultActivity teachers = Robolectric.buildActivity(InstructorSearchResultActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        for (Activity search : new Activity[] {more, teachers}) {
            assertFalse(search.findViewById(R.id.loader).isShown());
            assertTrue(search.findViewById(R.id.no_result_text).isShown());
        }
        // No /events/ request was sent in this test: the events search stopped before asking, and
        // the teacher search uses another path.
        assertEquals(0, eventRequests());
    }
}
