/*
 * Asks the server for a payment token with a GET to /payment/token, for either an event or a
 * track. Each helper builds a one-key ParametersJSONObject holding "event_id" or "track_id" and
 * passes it to addRequest(ParametersJSONObject). That method pairs this class with TokenResponse
 * and the domain TokenModel rather than a response DTO.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.TokenModel;
import syralia.FiveRhythms.infrastructure.response.TokenResponse;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class TokenRequest extends BaseJsonRequest {

    public TokenRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Unlike the other requests here, the parameters object is also passed to
        // EndpointsService.fromPath. The address for this GET is therefore built from the path
        // together with the event or track id.
        super(Request.Method.GET, EndpointsService.fromPath("/payment/token", jsonObject), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(TokenRequest.class, TokenResponse.class, TokenModel.class),
                        parameters
                );
    }

    public static long addEventRequest(long event_id) {
        ParametersJSONObject params = new ParametersJSONObject();
        params.putLong("event_id", event_id);
        return addRequest(params);
    }

    public static long addTrackRequest(long track_id) {
        ParametersJSONObject params = new ParametersJSONObject();
        params.putLong("track_id", track_id);
        return addRequest(params);
    }
}
