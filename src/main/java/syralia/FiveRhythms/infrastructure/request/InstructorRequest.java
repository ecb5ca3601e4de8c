/*
 * Builds a GET request for one instructor, reading the instructor's ID from the parameters into
 * the URL path, and queues it with InstructorResponse and InstructorModel as the reply types.
 */
package syralia.FiveRhythms.infrastructure.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import syralia.FiveRhythms.App;
import syralia.FiveRhythms.domain.model.InstructorModel;
import syralia.FiveRhythms.infrastructure.response.InstructorResponse;
import syralia.FiveRhythms.infrastructure.service.EndpointsService;
import syralia.FiveRhythms.infrastructure.service.JSONHelperService;

import org.json.JSONObject;

public class InstructorRequest extends BaseJsonRequest {

    public InstructorRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener ) {
        // The userId entry of the parameters forms the last path segment, so a userId read as 42
        // gives /instructors/42. The parameters are also passed to fromPath and to the base
        // request.
        super(Request.Method.GET, EndpointsService.fromPath("/instructors/" + new JSONHelperService().getSafeLong(parameters, "userId"), parameters), parameters, headers, responseListener, errorListener);
    }

    public static long addRequest(ParametersJSONObject parameters) {
        // The configuration names a model class here, where the list requests name a DTO.
        RequestConfiguration config = new RequestConfiguration(InstructorRequest.class, InstructorResponse.class, InstructorModel.class);
        return App.getInstance().getRequestService().addRequest(config, parameters);
    }
}
