/*
 * Sends a payment for an event or a track as a POST to /payment/transaction, with the address
 * resolved through EndpointsService. Each static helper packs its arguments into a
 * ParametersJSONObject and passes it to the app-wide request service. It also passes a
 * RequestConfiguration that names this class, a response class and a DTO class. The event and
 * track variants differ only in the body keys they send and in the response and DTO pair they
 * name.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.PaymentEventResponse;
import syralia.FiveRhythms.infrastructure.response.PaymentTrackResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.PaymentEventDTO;
import syralia.FiveRhythms.infrastructure.responseDTO.PaymentTrackDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class PaymentRequest extends BaseJsonRequest {

    public PaymentRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, EndpointsService.fromPath("/payment/transaction"), jsonObject, stringStringMap, listener, errorListener);
    }

    /**
     * The currency is sent under the key "currency". Returns the id the request service assigns to
     * the queued request.
     */
    public static long addEventRequest(long event_id, String next_date, String currency, String payment_token, String payment_nonce){
        ParametersJSONObject params = new ParametersJSONObject();
        params.putLong("event_id", event_id);
        params.putString("next_date", next_date);
        params.putString("currency", currency);
        params.putString("client_token", payment_token);
        params.putString("payment_method_nonce", payment_nonce);

        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(PaymentRequest.class, PaymentEventResponse.class, PaymentEventDTO.class),
                        params
                );
    }

    public static long addTrackRequest(long track_id, String payment_token, String payment_nonce){
        ParametersJSONObject params = new ParametersJSONObject();
        params.putLong("track_id", track_id);
        params.putString("client_token", payment_token);
        params.putString("payment_method_nonce", payment_nonce);

        // Unlike the event variant, this sends no currency or next_date. Its configuration names
        // PaymentTrackResponse and PaymentTrackDTO instead of the event pair.
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(PaymentRequest.class, PaymentTrackResponse.class, PaymentTrackDTO.class),
                        params
                );

    }
}
