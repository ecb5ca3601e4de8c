package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseStringRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

/**
 * Request to reset user password
 */
public class ForgotPasswordRequest extends BaseStringRequest {

    /**
     * Plain string request, because no JSON response is processed.
     */
    public ForgotPasswordRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        // The base request adds the parameters to the URL as its query.
        super(Request.Method.GET, EndpointsService.fromPath("/forgot_password"), parameters, headers, responseListener, errorListener);
    }

      /**
      * Register the request with specified network service.
      *
      * @param email email address
      * @return Request token
      */
    public static long addRequest(String email) {
        // The server reads the address from the "email" key.
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("email", email);

        return addRequest(parameters);
    }

    /**
     * Response class and model are null, so only the request is registered and no parsing is
     * configured.
     */
    public static long addRequest(ParametersJSONObject parameters) {
        RequestConfiguration config = new RequestConfiguration(ForgotPasswordRequest.class, null, null);
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
