/*
 * Builds and queues a GET request to the Google Maps Directions API rather than the app's own
 * endpoints. addRequest turns two coordinates, a travel mode, the device's unit system and its
 * language into query parameters. The configuration names MapsDirectionsResponse and
 * DirectionsModel for the reply.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;
import com.torrania.restafari.network.service.RequestService;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.Map;

import syralia.FiveRhythms.domain.datatype.DirectionMethod;
import syralia.FiveRhythms.domain.model.map.DirectionsModel;
import syralia.FiveRhythms.infrastructure.response.MapsDirectionsResponse;
import syralia.FiveRhythms.infrastructure.service.UnitService;

import org.json.JSONObject;

public class MapsDirectionsRequest extends BaseJsonRequest {

    /**
     * Full address of the directions service; the query string is appended to it.
     */
    public static final String mapsDirectionsURI = "https://maps.googleapis.com/maps/api/directions/json";

    public MapsDirectionsRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // getUrlQuery turns the parameters into the query part of the URL.
        super(Request.Method.GET, mapsDirectionsURI + ParametersJSONObject.getUrlQuery(parameters), parameters, headers, responseListener, errorListener);
    }

    /**
     * Register the request with specified network service.
     *
     * @param source LatLng of source
     * @param destination LatLng of destination
     * @param mode Directions mode (e.g. walk)
     * @return Request token
     */
    public static long addRequest(LatLng source, LatLng destination, DirectionMethod mode) {
        ParametersJSONObject params = new ParametersJSONObject();
        // Each point is written as latitude,longitude, so 51.5 and -0.12 become 51.5,-0.12; a null
        // source or destination throws NullPointerException here.
        params.putString("origin", String.valueOf(source.latitude) + "," + String.valueOf(source.longitude));
        params.putString("destination", String.valueOf(destination.latitude) + "," + String.valueOf(destination.longitude));
        params.putString("mode", mode.getStringValue());
        // Only the two values metric and imperial are ever sent.
        params.putString("units", UnitService.UnitLocale.isMetric() ? "metric" : "imperial");
        // Uses the language code of the default locale, such as en.
        params.putString("language", Locale.getDefault().getLanguage());

        return RequestService.getInstance().addRequest(new RequestConfiguration(MapsDirectionsRequest.class, MapsDirectionsResponse.class, DirectionsModel.class), params);
    }
}
