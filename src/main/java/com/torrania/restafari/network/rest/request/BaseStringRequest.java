package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose listener gets the raw body as a String. Parameters are sent as in
 * BaseJsonRequest.
 */
public class BaseStringRequest extends Request<String> {

  protected final JSONObject parameters;
  protected final Map<String, String> headers;
  protected final Response.Listener<String> listener;

  public BaseStringRequest(int method, String url, JSONObject parameters, Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, BaseJsonRequest.withQuery(method, url, parameters), errorListener);
    this.parameters = parameters;
    this.headers = headers;
    this.listener = listener;
  }

  @Override
  public Map<String, String> getHeaders() {
    return headers;
  }

  @Override
  public String getBodyContentType() {
    return "application/json; charset=utf-8";
  }

  @Override
  public byte[] getBody() {
    return BaseJsonRequest.jsonBody(parameters);
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    String body;
    try {
      body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
    } catch (UnsupportedEncodingException e) {
      body = new String(response.data);
    }
    return Response.success(body, null);
  }

  @Override
  protected void deliverResponse(String response) {
    listener.onResponse(response);
  }
}
