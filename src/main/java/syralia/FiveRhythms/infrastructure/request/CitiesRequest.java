/*
 * Builds and queues a GET request to the cities endpoint, with CitiesResponse and CitiesDTO named
 * as the types for its reply.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.CitiesResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.CitiesDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class CitiesRequest extends BaseJsonRequest {

    public CitiesRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener ) {
        // Only the fixed path goes to fromPath; the parameters are handed to the base request
        // alone.
        super(Request.Method.GET, EndpointsService.fromPath("/cities"), parameters, headers, responseListener, errorListener);
    }

    public static long addRequest() {
        // Convenience overload for a call with no filters, forwarding null.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        // Bundles the request, response and DTO classes into the configuration handed to the app's
        // request service, which returns the token.
        RequestConfiguration config = new RequestConfiguration(CitiesRequest.class, CitiesResponse.class, CitiesDTO.class);
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
