/*
 * POSTs a single "track_id" to /get_track, without the client token and nonce that PaymentRequest
 * sends for tracks. The one helper queues the request with TrackFreePaymentResponse and TracksDTO,
 * the same DTO type TracksRequest uses, so the reply is read into the same shape as the track
 * list.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.TrackFreePaymentResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.TracksDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class TrackFreePaymentRequest extends BaseJsonRequest {

    public TrackFreePaymentRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, EndpointsService.fromPath("/get_track"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest(long track_id) {
        ParametersJSONObject params = new ParametersJSONObject();
        // The id is written with putLong, the same way PaymentRequest and TokenRequest send
        // "track_id".
        params.putLong("track_id", track_id);

        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(TrackFreePaymentRequest.class, TrackFreePaymentResponse.class, TracksDTO.class),
                        params
                );

    }
}
