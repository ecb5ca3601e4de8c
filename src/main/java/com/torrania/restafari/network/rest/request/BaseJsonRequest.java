package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose answer is a JSON object; parameters are sent as in BaseRequest.
 */
public class BaseJsonRequest extends BaseRequest<JSONObject> {

  public BaseJsonRequest(int method, String url, JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(method, url, parameters, headers, listener, errorListener);
  }

  @Override
  protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    try {
      String json = bodyString(response);
      // An empty body counts as an empty object.
      return Response.success(json.trim().isEmpty() ? new JSONObject() : new JSONObject(json), null);
    } catch (UnsupportedEncodingException | JSONException e) {
      return Response.error(new ParseError(e));
    }
  }
}
