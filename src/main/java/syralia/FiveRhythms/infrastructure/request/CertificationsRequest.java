/*
 * Defines a GET request for the certifications endpoint and the static helpers that queue it. The
 * queued configuration ties this class to CertificationsResponse and CertificationsDTO for its
 * reply.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.CertificationsResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.CertificationsDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class CertificationsRequest extends BaseJsonRequest {

    public CertificationsRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener ) {
        // The path is built without the parameters; they are passed only to the base request.
        super(Request.Method.GET, EndpointsService.fromPath("/certifications"), parameters, headers, responseListener, errorListener);
    }

    public static long addRequest() {
        // Null parameters mean the request is queued with none.
        return addRequest(null);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        RequestConfiguration config = new RequestConfiguration(CertificationsRequest.class, CertificationsResponse.class, CertificationsDTO.class);
        // Returns the token that the app-wide request service gives for this queued request.
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
