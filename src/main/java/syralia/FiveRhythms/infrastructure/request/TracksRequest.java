/*
 * Fetches tracks with a GET to /tracks. addRequest() delegates with null parameters.
 * addRequest(ParametersJSONObject) queues the request on the app-wide request service with
 * TracksResponse and TracksDTO as the reply types; TrackFreePaymentRequest also reads its reply
 * into TracksDTO.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.TracksResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.TracksDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class TracksRequest extends BaseJsonRequest {

    public TracksRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, EndpointsService.fromPath("/tracks"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest() {
        // This passes null rather than an empty ParametersJSONObject, so the request service
        // receives no parameters object when the caller supplies none.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(TracksRequest.class, TracksResponse.class, TracksDTO.class),
                        parameters
                );
    }
}
