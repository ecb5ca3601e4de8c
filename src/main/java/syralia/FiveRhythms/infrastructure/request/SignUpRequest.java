/*
 * Registers a new user with a POST to /signup, using either a password or a token under
 * "user_facebook_token". Both field-by-field builders fill a ParametersJSONObject and pass it to
 * addRequest(ParametersJSONObject). That method stamps the origin key and queues the request with
 * SignUpResponse and SignUpDTO, the same reply types sign-in uses. A caller that supplies its own
 * parameters object still goes through the same stamping step.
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

public class SignUpRequest extends BaseJsonRequest {

    public SignUpRequest(JSONObject jsonObject, Map<String, String> stringStringMap, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, EndpointsService.fromPath("/signup"), jsonObject, stringStringMap, listener, errorListener);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        // This changes the caller's object before it is queued, so every sign-up carries
        // "user_origin" set to "mobile_android", whether it comes from either builder or a direct
        // caller. A null parameters argument fails here with a NullPointerException before
        // anything is queued.
        parameters.putString("user_origin", "mobile_android");
        return App.getInstance().getRequestService()
                .addRequest(
                        new RequestConfiguration(SignUpRequest.class, SignUpResponse.class, SignUpDTO.class),
                        parameters
                );
    }

    public static long addRequest(String user_login, String user_password,
                                  String user_email, String user_fname, String user_lname,
                                  String user_country, String user_state, String user_city,
                                  String user_gender, String user_phone) {
        // Each argument goes under the key of the same name. The body therefore holds ten keys
        // before the origin is added and eleven once addRequest stamps it.
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("user_login", user_login);
        parameters.putString("user_email", user_email);
        parameters.putString("user_fname", user_fname);
        parameters.putString("user_lname", user_lname);
        parameters.putString("user_password", user_password);
        parameters.putString("user_country", user_country);
        parameters.putString("user_state", user_state);
        parameters.putString("user_city", user_city);
        parameters.putString("user_gender", user_gender);
        parameters.putString("user_phone", user_phone);

        return addRequest(parameters);
    }

    public static long addFacebookRequest(String user_login, String user_email, String user_fname,
                                          String user_lname, String user_country, String user_state,
                                          String user_city, String user_gender, String user_phone,
                                          String facebookToken) {
        // This sends the same profile keys as the password variant, except that "user_password" is
        // left out. The token goes under "user_facebook_token", so the body again has ten keys
        // plus the origin.
        ParametersJSONObject parameters = new ParametersJSONObject();
        parameters.putString("user_login", user_login);
        parameters.putString("user_email", user_email);
        parameters.putString("user_fname", user_fname);
        parameters.putString("user_lname", user_lname);
        parameters.putString("user_country", user_country);
        parameters.putString("user_state", user_state);
        parameters.putString("user_city", user_city);
        parameters.putString("user_gender", user_gender);
        parameters.putString("user_phone", user_phone);
        parameters.putString("user_facebook_token", facebookToken);

        return addRequest(parameters);
    }
}
