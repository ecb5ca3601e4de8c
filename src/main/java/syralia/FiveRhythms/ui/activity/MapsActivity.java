/*
 * Reads the destination and marker title from the intent extras, then marks the map there and
 * centers it. It then requests directions from the last known location for the mode chosen in the
 * radio group. Each request's id is kept in directionsReqId, and the success and error callbacks
 * act only for that id. On success it draws the decoded overview polyline of the first route and
 * shows the first leg's distance and time. Responses are removed from the response manager when
 * their request finishes.
 */
package syralia.FiveRhythms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.DirectionMethod;
import syralia.FiveRhythms.domain.model.map.DirectionsModel;
import syralia.FiveRhythms.domain.model.map.LegModel;
import syralia.FiveRhythms.domain.model.map.RouteModel;
import syralia.FiveRhythms.infrastructure.request.MapsDirectionsRequest;
import syralia.FiveRhythms.infrastructure.service.LocationService;

/**
 * Shows a place on the map and, when the device location is known, the walking or driving route
 * to it with its distance and time.
 */
public class MapsActivity extends AppActivity {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MARKER_TITLE = "markerTitle";

    protected MapView mapView;
    protected TextView directionsText;
    protected LatLng destination;
    /**
     * Id of the latest directions request. It is 0 until one is sent and stays unchanged when no
     * location is known.
     */
    protected long directionsReqId;

    public static void newInstance(Context context, double latitude, double longitude, String markerTitle, String leftTitle) {
        Intent intent = new Intent(context, MapsActivity.class);
        intent.putExtra(LEFT_TITLE, leftTitle);
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(LONGITUDE, longitude);
        intent.putExtra(MARKER_TITLE, markerTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        toolbarInit();
        setBackButton();
        processExtras();

        Bundle extras = getIntent().getExtras();
        // A missing value reads as 0.0; newInstance always sets both.
        destination = new LatLng(extras.getDouble(LATITUDE), extras.getDouble(LONGITUDE));
        String markerTitle = extras.getString(MARKER_TITLE);
        setToolbarTitle(markerTitle);

        mapView = (MapView) findViewById(R.id.map_view);
        mapView.addMarker(destination, markerTitle);
        mapView.moveCamera(destination);

        directionsText = (TextView) findViewById(R.id.directions_text);

        RadioGroup directionsMode = (RadioGroup) findViewById(R.id.directions_mode);
        directionsMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than driving, walking included, asks for a walking route.
                requestDirections(checkedId == R.id.directions_driving ? DirectionMethod.DRIVING : DirectionMethod.WALKING);
            }
        });
        // Walking is checked in the layout, so the first route is a walking one.
        requestDirections(DirectionMethod.WALKING);
    }

    /**
     * Without a known location no request is sent and the text says so.
     */
    protected void requestDirections(DirectionMethod method) {
        // The location is read anew on each request, so switching mode also picks up a newer
        // position.
        Location location = new LocationService().getLastLocation();
        if (location == null) {
            directionsText.setText(R.string.route_no_location);
            return;
        }
        // Cleared while the request is pending, so an earlier result or message is not shown for
        // the new mode.
        directionsText.setText("");
        LatLng origin = new LatLng(location.getLatitude(), location.getLongitude());
        // The id is stored as the request is registered, so the callbacks compare against this
        // request from now on.
        getRequestReceiverService().addRequest(directionsReqId = MapsDirectionsRequest.addRequest(origin, destination, method));
    }

    @Override
    public void onRequestSuccess(long requestId) {
        // Only the latest request counts; an answer for the other mode arriving late is ignored.
        if (requestId == directionsReqId) {
            DirectionsModel directions = (DirectionsModel) App.getInstance().getResponseManager().get(requestId);
            // The status must be exactly "OK"; any other status, or no model, shows the not-found
            // text.
            if (directions != null && "OK".equals(directions.getStatus())) {
                // Only the first route and its first leg are used; an OK answer is read as having
                // at least one of each.
                RouteModel route = directions.getRoutes()[0];
                LegModel leg = route.getLegs()[0];
                mapView.setRoute(decodePolyline(route.getOverviewPolyline().getPoints()));
                // Distance text, a middle dot, then duration text, e.g. "3.4 km · 12 mins".
                directionsText.setText(leg.getDistance().getText() + " · " + leg.getDuration().getText());
            } else {
                directionsText.setText(R.string.route_not_found);
            }
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        if (requestId == directionsReqId) {
            directionsText.setText(R.string.route_not_found);
        }
    }

    @Override
    public void onRequestFinished(long requestId) {
        // Runs for every finished request, not only directionsReqId, and frees the stored model
        // once the request ends.
        App.getInstance().getResponseManager().remove(requestId);
    }

    /**
     * Decodes an encoded polyline: per point, the latitude and longitude differences from the
     * previous point in 1e-5 degrees, zigzag-signed, in 5-bit groups offset by 63.
     */
    public static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        // Each pass decodes one point from two numbers, latitude first.
        while (index < encoded.length()) {
            int[] deltas = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    // Subtracting 63 gives a 6-bit group; while bit 0x20 is set, more groups
                    // follow.
                    b = encoded.charAt(index++) - 63;
                    // Groups come lowest first, each adding 5 bits above those already read.
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag sign: an odd result is negative. For example, result 4 gives 2 and result
                // 3 gives ~1, which is -2.
                deltas[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            // The deltas accumulate, so each point is relative to the previous one and the first
            // to 0,0. For example, "??" decodes to a single point at 0,0.
            lat += deltas[0];
            lng += deltas[1];
            // Dividing by 1e5 turns the integer units into degrees, e.g. 3850000 becomes 38.5.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
