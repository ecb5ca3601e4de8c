/*
 * Builds and queues a GET request to the events endpoint, with EventsResponse and EventsDTO
 * attached through the configuration for the reply.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.EventsResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.EventsDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class EventsRequest extends BaseJsonRequest {

    public EventsRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener ) {
        // Unlike the fixed-path requests, the parameters are given to fromPath as well as to the
        // base request, so they can shape the URL.
        super(Request.Method.GET, EndpointsService.fromPath("/events/", parameters), parameters, headers, responseListener, errorListener);
    }

    /**
     * Only this overload exists, so callers must pass parameters explicitly, even if null.
     */
    public static long addRequest(ParametersJSONObject parameters) {
        RequestConfiguration config = new RequestConfiguration(EventsRequest.class, EventsResponse.class, EventsDTO.class);
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
