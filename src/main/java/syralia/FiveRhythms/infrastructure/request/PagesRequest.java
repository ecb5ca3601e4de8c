/*
 * Describes the GET request for the pages endpoint and queues it through the app's request
 * service. The static addRequest builds a RequestConfiguration that pairs this request class with
 * PagesResponse and PagesDTO. It hands that configuration to the request service with optional
 * parameters and returns the request id, which callers use to match the later success or error
 * callbacks.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.PagesResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.PagesDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

/**
 * GET to "/pages"; the result is parsed into PagesDTO by PagesResponse.
 */
public class PagesRequest extends BaseJsonRequest {


    public PagesRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL comes from EndpointsService for this path. The body, headers and both listeners
        // go to the base request as given.
        super(Request.Method.GET, EndpointsService.fromPath("/pages"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest() {
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(PagesRequest.class, PagesResponse.class, PagesDTO.class),
                        parameters
                );
    }
}
