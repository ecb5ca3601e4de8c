/*
 * Opens MapsActivity with the extras the event page sends for event 101 and checks what it builds:
 * one marker at the event, the event name as its title, and a route from the device's last known
 * location to the marker. The route's distance and time come from directions requests that the
 * server records. directions counts those requests by travel mode, so each assertion states how
 * often the activity asked. The second test clears the last network location and expects a message
 * in place of a route and no directions request at all.
 */
package syralia.FiveRhythms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.StartApp;
import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StartApp.host();
        App.getInstance().init();
    }

    /** The intent the event page's location row sends for event 101. */
    private static MapsActivity open() {
        // LEFT_TITLE is sent empty; the title checked later comes from MARKER_TITLE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra(MapsActivity.LATITUDE, 37.7599).putExtra(MapsActivity.LONGITUDE, -122.4148)
                .putExtra(MapsActivity.MARKER_TITLE, "Sunday Morning Flow").putExtra(AppActivity.LEFT_TITLE, "");
        return Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    }

    private static void assertNear(double latitude, double longitude, LatLng point) {
        // A tolerance of 1e-5 degrees is about a metre of latitude, allowing for rounding in the
        // stored coordinates.
        assertEquals(latitude, point.latitude, 1e-5);
        assertEquals(longitude, point.longitude, 1e-5);
    }

    private long directions(String mode) {
        // Counts requests to the directions path whose text holds mode= followed by the given
        // mode. With an empty mode it matches any directions request carrying mode=, which is how
        // the second test checks that none was sent.
        return server.requests().stream().filter(r -> r.contains("/directions/json?") && r.contains("mode=" + mode)).count();
    }

    @Test
    public void showsTheMarkerAndTheWalkingOrDrivingRouteFromTheLastLocation() {
        MapsActivity activity = open();
        MapView map = (MapView) activity.findViewById(R.id.map_view);
        TextView text = (TextView) activity.findViewById(R.id.directions_text);
        assertEquals(1, map.getMarkers().size());
        assertNear(37.7599, -122.4148, map.getMarkers().get(0));
        assertEquals("Sunday Morning Flow", activity.getToolbarTitle().getText().toString());

        // The directions text stays empty until the route answer arrives, so its length is polled.
        assertTrue(StartApp.until(() -> text.length() > 0));
        // Walking is the mode used on opening, and this is its distance and duration.
        assertEquals("1.1 mi · 21 mins", text.getText().toString());
        List<LatLng> route = map.getRoute();
        // The route starts at StartApp.LATITUDE and LONGITUDE, the location the device reports,
        // and ends at the marker.
        assertNear(StartApp.LATITUDE, StartApp.LONGITUDE, route.get(0));
        assertNear(37.7599, -122.4148, route.get(route.size() - 1));
        // Opening the page asks for the walking route exactly once.
        assertEquals(1, directions("walking"));

        activity.findViewById(R.id.directions_driving).performClick();
        // The wait is on the duration suffix only; the driving distance is not asserted.
        assertTrue(StartApp.until(() -> text.getText().toString().endsWith(" · 2 mins")));
        // Switching mode sends one new request for driving.
        assertEquals(1, directions("driving"));
    }

    @Test
    public void withoutALastLocationSaysSoAndAsksForNoRoute() {
        // Clearing the network provider's last location before the activity starts leaves the
        // route with no start point.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        MapsActivity activity = open();
        // Nothing is awaited here, so settle gives a route request time to appear if one were
        // sent.
        StartApp.settle(300);
        assertEquals(activity.getString(R.string.route_no_location),
                ((TextView) activity.findViewById(R.id.directions_text)).getText().toString());
        assertEquals(1, ((MapView) activity.findViewById(R.id.map_view)).getMarkers().size());
        // The empty mode matches every directions request, so 0 means none was made at all.
        assertEquals(0, directions(""));
    }
}
