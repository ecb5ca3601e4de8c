package com.torrania.restafari.network.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torrania.restafari.network.helper.ParametersJSONObject;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Request carrying the service's headers. POST sends the parameters as the JSON body; a GET whose
 * URL has no query yet gets the parameters as its query.
 */
public abstract class BaseRequest<T> extends Request<T> {

  protected final JSONObject parameters;
  protected final Map<String, String> headers;
  protected final Response.Listener<T> listener;

  public BaseRequest(int method, String url, JSONObject parameters, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    super(method, method == Method.GET && url.indexOf('?') < 0 ? url + ParametersJSONObject.getUrlQuery(parameters) : url, errorListener);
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
    return parameters == null ? null : parameters.toString().getBytes(Charset.forName("UTF-8"));
  }

  protected static String bodyString(NetworkResponse response) throws UnsupportedEncodingException {
    return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
  }

  @Override
  protected void deliverResponse(T response) {
    listener.onResponse(response);
  }
}
