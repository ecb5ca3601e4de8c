/*
 * Fetches the list of states with a GET to /states. addRequest() delegates with null parameters.
 * addRequest(ParametersJSONObject) queues the request on the app-wide request service with
 * StatesResponse and StatesDTO as the reply types and returns the id the service gives back.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.StatesResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.StatesDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class StatesRequest extends BaseJsonRequest {

    public StatesRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, EndpointsService.fromPath("/states"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest() {
        // This passes null rather than an empty ParametersJSONObject, so the request service gets
        // no parameters object for the plain lookup.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(StatesRequest.class, StatesResponse.class, StatesDTO.class),
                        parameters
                );
    }
}
