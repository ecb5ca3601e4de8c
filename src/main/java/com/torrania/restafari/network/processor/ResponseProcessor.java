/*
 * Base for handlers of a typed result: subclasses must implement handleResponse, while handleError
 * does nothing unless overridden. getRequestId returns the public requestId field.
 */
package com.torrania.restafari.network.processor;

import android.content.Context;

import com.torrania.restafari.network.rest.request.RequestConfiguration;

public abstract class ResponseProcessor<T> {
  public long requestId;

  public abstract void handleResponse(Context context, RequestConfiguration requestConfiguration, T result);

  public void handleError(Context context, RequestConfiguration requestConfiguration, int errorCode, String errorMessage) {
  }

  public long getRequestId() {
    return requestId;
  }
}
