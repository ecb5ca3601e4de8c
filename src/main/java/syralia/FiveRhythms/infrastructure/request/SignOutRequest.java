/*
 * Queues a sign-out as a POST to /signout. It extends BaseStringRequest rather than
 * BaseJsonRequest, so its listener receives the reply body as a String. Its configuration pairs
 * SignOutResponse with JSONArray instead of a response DTO class.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseStringRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.SignOutResponse;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignOutRequest extends BaseStringRequest {

    public SignOutRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, EndpointsService.fromPath("/signout"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest() {
        // This passes null rather than an empty ParametersJSONObject, so the request service
        // receives no parameters object for a plain sign-out.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(SignOutRequest.class, SignOutResponse.class, JSONArray.class),
                        parameters
                );
    }
}
