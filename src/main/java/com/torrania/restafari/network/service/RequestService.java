package com.torrania.restafari.network.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrania.restafari.network.helper.NetworkLogHelper;
import com.torrania.restafari.network.helper.ParametersJSONObject;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.BaseStringRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queues requests on a Volley queue (no cache, answers delivered on the main thread), hands the
 * parsed answers to the configured processor and tells the ResponseReceiverServices registered
 * for the request id.
 */
public class RequestService {

  protected static final String TAG = "RequestService";

  /**
   * Ids are unique in the process and start at 1; 0 means "no request".
   */
  protected static final AtomicLong lastRequestId = new AtomicLong();

  protected static RequestService instance;

  protected final Context context;
  protected final RequestServiceOptions options;
  protected final PersistentCookieStore cookieStore;
  protected final Gson gson;
  protected final RequestQueue requestQueue;

  public static void init(Context context, RequestServiceOptions options) {
    if (instance != null) {
      instance.requestQueue.stop();
    }
    instance = new RequestService(context, options);
  }

  public static RequestService getInstance() {
    return instance;
  }

  protected RequestService(Context context, RequestServiceOptions options) {
    this.context = context;
    this.options = options;
    this.cookieStore = new PersistentCookieStore(context);
    this.gson = options.isUnsafeConversions()
        ? UnsafeConversions.register(new GsonBuilder()).create()
        : new Gson();
    // No cache: the same GET must show changes made by earlier writes.
    this.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new Stack()));
    this.requestQueue.start();
  }

  public PersistentCookieStore getPersistentCookieStore() {
    return cookieStore;
  }

  /**
   * Builds the configured request class through its (JSONObject, Map, Listener, ErrorListener)
   * constructor and queues it. Parameters may be null.
   *
   * @return the request id
   */
  public long addRequest(final RequestConfiguration config, ParametersJSONObject parameters) {
    final long requestId = lastRequestId.incrementAndGet();

    Response.Listener<Object> listener = new Response.Listener<Object>() {
      @Override
      public void onResponse(Object response) {
        onSuccess(config, requestId, response);
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        onError(config, requestId, error);
      }
    };

    Map<String, String> headers = new HashMap<>();
    Request<?> request;
    try {
      Constructor<?> constructor = config.getRequestClass().getConstructor(
          JSONObject.class, Map.class, Response.Listener.class, Response.ErrorListener.class);
      request = (Request<?>) constructor.newInstance(parameters, headers, listener, errorListener);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot build " + config.getRequestClass(), e);
    }

    // The request keeps this map as its headers.
    String cookie = cookieStore.getCookieHeader(Uri.parse(request.getUrl()).getHost());
    if (cookie != null) {
      headers.put("Cookie", cookie);
    }

    request.setShouldCache(false);
    // No retries, so a POST is never sent twice.
    request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));

    if (NetworkLogHelper.LOG_DEBUG_INFO) {
      Log.d(TAG, "#" + requestId + " " + request.getUrl());
    }
    requestQueue.add(request);
    return requestId;
  }

  protected void onSuccess(RequestConfiguration config, long requestId, Object response) {
    Object result = response;
    // A string request's processor gets the raw body whatever the data type.
    if (config.getDataType() != null && !BaseStringRequest.class.isAssignableFrom(config.getRequestClass())) {
      result = gson.fromJson(response.toString(), config.getDataType());
    }

    ResponseProcessor processor = createProcessor(config, requestId);
    if (processor != null) {
      processor.handleResponse(context, config, result);
    }

    ResponseReceiverService.dispatchSuccess(requestId);
    ResponseReceiverService.dispatchFinished(requestId);
  }

  protected void onError(RequestConfiguration config, long requestId, VolleyError error) {
    int statusCode = 0;
    String body = error.getMessage();
    if (error.networkResponse != null) {
      statusCode = error.networkResponse.statusCode;
      try {
        body = new String(error.networkResponse.data,
            HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
      } catch (UnsupportedEncodingException e) {
        body = new String(error.networkResponse.data);
      }
    }

    if (NetworkLogHelper.LOG_DEBUG_INFO) {
      Log.d(TAG, "#" + requestId + " failed: " + statusCode + " " + body);
    }

    ResponseProcessor processor = createProcessor(config, requestId);
    if (processor != null) {
      processor.handleError(context, config, statusCode, body);
    }

    ResponseReceiverService.dispatchError(requestId, statusCode, body);
    ResponseReceiverService.dispatchFinished(requestId);
  }

  protected ResponseProcessor createProcessor(RequestConfiguration config, long requestId) {
    if (config.getResponseClass() == null) {
      return null;
    }
    ResponseProcessor processor;
    try {
      processor = config.getResponseClass().getConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot create " + config.getResponseClass(), e);
    }
    processor.requestId = requestId;
    return processor;
  }

  /**
   * Connects through the proxy of the options when one is set, and stores the cookies of every
   * answer.
   */
  protected class Stack extends HurlStack {

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
      HttpResponse response = super.executeRequest(request, additionalHeaders);
      String host = Uri.parse(request.getUrl()).getHost();
      for (Header header : response.getHeaders()) {
        if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
          cookieStore.save(host, header.getValue());
        }
      }
      return response;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
      if (!options.hasProxy()) {
        return super.createConnection(url);
      }
      Proxy proxy = new Proxy(Proxy.Type.HTTP,
          InetSocketAddress.createUnresolved(options.getProxyHost(), options.getProxyPort()));
      HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
      connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
      return connection;
    }
  }
}
