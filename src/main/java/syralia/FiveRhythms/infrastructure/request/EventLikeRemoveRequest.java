/*
 * Builds a POST to the unregister_fav endpoint and queues it with the event ID as its only
 * parameter. Unlike the list requests, it is queued through RequestService.getInstance(). Its
 * configuration names only the request class, so no response or DTO type is attached.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;
import com.torrania.restafari.network.service.RequestService;

import java.util.Map;

import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

/**
 * Request to unregister a like from an event
 */
public class EventLikeRemoveRequest extends BaseJsonRequest {

    public EventLikeRemoveRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // POST, with the parameters passed to the base request rather than into the path.
        super(Request.Method.POST, EndpointsService.fromPath("/unregister_fav"), parameters, headers, responseListener, errorListener);
    }

    /**
      * Register the request with specified network service.
      *
      * @param eventId Event ID
      * @return Request token
      */
    public static long addRequest(long eventId) {
        ParametersJSONObject params = new ParametersJSONObject();
        params.putLong("event_id", eventId);

        // Any long is accepted; the ID is not checked before queuing.
        return RequestService.getInstance().addRequest(new RequestConfiguration(EventLikeRemoveRequest.class), params);
    }
}
