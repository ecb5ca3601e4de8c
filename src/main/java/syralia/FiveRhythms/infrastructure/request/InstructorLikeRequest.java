/*
 * Builds a POST to register_instructor_fav, the counterpart of InstructorLikeRemoveRequest, and
 * queues it with the instructor ID under instructor_id. Queuing goes through
 * RequestService.getInstance(), and the configuration carries just the request class, so no
 * response or DTO type is tied to it.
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
 * Request to like an instructor
 */
public class InstructorLikeRequest extends BaseJsonRequest {

    public InstructorLikeRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        // POST method with a fixed path.
        super(Request.Method.POST, EndpointsService.fromPath("/register_instructor_fav"), parameters, headers, responseListener, errorListener);
    }

    /**
      * Register the request with specified network service.
      *
      * @param instructorId Instructor ID
      * @return Request token
      */
    public static long addRequest(long instructorId) {
        ParametersJSONObject params = new ParametersJSONObject();
        // The key must be instructor_id; the unlike request uses the same key.
        params.putLong("instructor_id", instructorId);

        return RequestService.getInstance().addRequest(new RequestConfiguration(InstructorLikeRequest.class), params);
    }
}
