package com.torrania.restafari.network.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Request parameters; the put methods throw nothing, a null value removes the key.
 */
public class ParametersJSONObject extends JSONObject {

  public void putString(String name, String value) {
    try {
      put(name, value);
    } catch (JSONException e) {
      // Only a null name fails; it is dropped.
    }
  }

  public void putLong(String name, long value) {
    try {
      put(name, value);
    } catch (JSONException e) {
      // Only a null name fails; it is dropped.
    }
  }

  /**
   * URL-encoded query with its leading "?", e.g. "?a=1&b=x"; "" for null or no parameters.
   */
  public static String getUrlQuery(JSONObject parameters) {
    if (parameters == null || parameters.length() == 0) {
      return "";
    }
    StringBuilder query = new StringBuilder();
    Iterator<String> keys = parameters.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      query.append(query.length() == 0 ? '?' : '&')
          .append(encode(key))
          .append('=')
          .append(encode(parameters.optString(key)));
    }
    return query.toString();
  }

  protected static String encode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
