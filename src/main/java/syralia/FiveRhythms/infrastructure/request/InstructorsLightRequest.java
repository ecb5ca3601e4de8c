/*
 * Builds and queues a GET request to the light_instructors endpoint. It shares InstructorsResponse
 * and InstructorsDTO with InstructorsRequest, so both replies go to the same types.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.InstructorsResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.InstructorsDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class InstructorsLightRequest extends BaseJsonRequest {

    public InstructorsLightRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener ) {
        // The parameters are passed to fromPath as well, so they may affect the URL, and also to
        // the base request.
        super(Request.Method.GET, EndpointsService.fromPath("/light_instructors", parameters), parameters, headers, responseListener, errorListener);
    }

    public static long addRequest() {
        // Queues the call with null parameters.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        // Returns the request service's token for this call.
        RequestConfiguration config = new RequestConfiguration(InstructorsLightRequest.class, InstructorsResponse.class, InstructorsDTO.class);
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
