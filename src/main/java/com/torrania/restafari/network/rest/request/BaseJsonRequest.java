package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torrania.restafari.network.helper.ParametersJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Request whose answer is a JSON object. POST sends the parameters as the JSON body; a GET whose
 * URL has no query yet gets the parameters as its query.
 */
public class BaseJsonRequest extends Request<JSONObject> {

  protected static final Charset UTF_8 = Charset.forName("UTF-8");

  protected final JSONObject parameters;
  protected final Map<String, String> headers;
  protected final Response.Listener<JSONObject> listener;

  public BaseJsonRequest(int method, String url, JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(method, withQuery(method, url, parameters), errorListener);
    this.parameters = parameters;
    this.headers = headers;
    this.listener = listener;
  }

  static String withQuery(int method, String url, JSONObject parameters) {
    if (method == Method.GET && url.indexOf('?') < 0) {
      return url + ParametersJSONObject.getUrlQuery(parameters);
    }
    return url;
  }

  static byte[] jsonBody(JSONObject parameters) {
    return parameters == null ? null : parameters.toString().getBytes(UTF_8);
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
    return jsonBody(parameters);
  }

  @Override
  protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    try {
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
      // An empty body counts as an empty object.
      return Response.success(json.trim().isEmpty() ? new JSONObject() : new JSONObject(json), null);
    } catch (UnsupportedEncodingException | JSONException e) {
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected void deliverResponse(JSONObject response) {
    listener.onResponse(response);
  }
}
