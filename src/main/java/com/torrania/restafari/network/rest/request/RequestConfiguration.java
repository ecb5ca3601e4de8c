package com.torrania.restafari.network.rest.request;

import com.torrania.restafari.network.processor.ResponseProcessor;

/**
 * What to build for a request and how to handle its answer: the request class, the optional
 * processor class and the type the body is parsed into.
 */
public class RequestConfiguration {

  protected final Class<?> requestClass;
  protected final Class<? extends ResponseProcessor> responseClass;
  protected final Class<?> dataType;

  /**
   * No processor and no data type.
   */
  public RequestConfiguration(Class<?> requestClass) {
    this(requestClass, null, null);
  }

  /**
   * Processor class and data type may be null.
   */
  public RequestConfiguration(Class<?> requestClass, Class<? extends ResponseProcessor> responseClass, Class<?> dataType) {
    this.requestClass = requestClass;
    this.responseClass = responseClass;
    this.dataType = dataType;
  }

  public Class<?> getRequestClass() {
    return requestClass;
  }

  public Class<? extends ResponseProcessor> getResponseClass() {
    return responseClass;
  }

  public Class<?> getDataType() {
    return dataType;
  }
}
