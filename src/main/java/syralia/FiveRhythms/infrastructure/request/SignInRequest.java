/*
 * Queues a sign-in as a POST to /signin, using either a login and password or a single token under
 * "user_facebook_token". Both convenience overloads build a ParametersJSONObject and pass it to
 * addRequest(ParametersJSONObject). That method pairs this class with SignUpResponse and
 * SignUpDTO, the same pair SignUpRequest uses, so sign-in and sign-up replies are read into the
 * same types.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.infrastructure.response.SignUpResponse;
import syralia.FiveRhythms.infrastructure.responseDTO.SignUpDTO;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;

import org.json.JSONObject;

public class SignInRequest extends BaseJsonRequest {

    public SignInRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, EndpointsService.fromPath("/signin"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(SignInRequest.class, SignUpResponse.class, SignUpDTO.class),
                        parameters
                );
    }


    public static long addRequest(String user_login, String user_password) {
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("user_login", user_login);
        parameters.putString("user_password", user_password);
            // Only "user_login" and "user_password" go into the body. No "user_origin" marker is
            // added here, unlike the sign-up path.
            return addRequest(parameters);
    }

    public static long addFacebookRequest(String facebookToken) {
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("user_facebook_token", facebookToken);
        // This body has one key: it carries the token and no login or password.
        return addRequest(parameters);
    }
}
