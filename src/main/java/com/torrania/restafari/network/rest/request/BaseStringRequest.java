package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose listener gets the raw body as a String; parameters are sent as in BaseRequest.
 */
public class BaseStringRequest extends BaseRequest<String> {

  public BaseStringRequest(int method, String url, JSONObject parameters, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, parameters, headers, listener, errorListener);
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    String body;
    try {
      body = bodyString(response);
    } catch (UnsupportedEncodingException e) {
      body = new String(response.data);
    }
    return Response.success(body, null);
  }
}
