/*
 * Fetches videos with a GET to /videos. addRequest() delegates with null parameters.
 * addRequest(ParametersJSONObject) hands this class, VideosResponse and VideosDTO to the app-wide
 * request service and returns the id the service gives back.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.VideosResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.VideosDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class VideosRequest extends BaseJsonRequest {


    public VideosRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, EndpointsService.fromPath("/videos"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest() {
        // This passes null instead of an empty ParametersJSONObject, so the request service
        // receives no parameters object when the caller has none to give.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(VideosRequest.class, VideosResponse.class, VideosDTO.class),
                        parameters
                );
    }
}
