/*
 * Builds and queues a GET request to the languages endpoint; the configuration names
 * LanguagesResponse and LanguagesDTO as the reply types.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.LanguagesResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.LanguagesDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class LanguageRequest extends BaseJsonRequest {

    public LanguageRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener ) {
        // The URL is the fixed path only; the parameters are handed to the base request.
        super(Request.Method.GET, EndpointsService.fromPath("/languages"), parameters, headers, responseListener, errorListener);
    }

    public static long addRequest() {
        // No-argument form; passes null parameters.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        // Bundles the three classes into the configuration that the app's request service queues,
        // and returns its token.
        RequestConfiguration config = new RequestConfiguration(LanguageRequest.class, LanguagesResponse.class, LanguagesDTO.class);
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
