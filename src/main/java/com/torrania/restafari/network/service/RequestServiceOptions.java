package com.torrania.restafari.network.service;

/**
 * Settings of the RequestService: HTTP proxy and lenient parsing of numbers and flags.
 */
public class RequestServiceOptions {

  protected String proxyHost;
  protected int proxyPort;
  protected boolean unsafeConversions;

  public String getProxyHost() {
    return proxyHost;
  }

  public int getProxyPort() {
    return proxyPort;
  }

  /**
   * True when a proxy host and a port are both set.
   */
  public boolean hasProxy() {
    // A port of 0 or less, or a null or empty host, counts as no proxy, whatever the other value
    // is.
    return proxyHost != null && !proxyHost.isEmpty() && proxyPort > 0;
  }

  public boolean isUnsafeConversions() {
    return unsafeConversions;
  }

  public static class Builder {

    protected final RequestServiceOptions options = new RequestServiceOptions();

    public Builder setProxyHost(String proxyHost) {
      options.proxyHost = proxyHost;
      return this;
    }

    public Builder setProxyPort(int proxyPort) {
      options.proxyPort = proxyPort;
      return this;
    }

    /**
     * When true, numbers and booleans also parse from strings, 0/1, empty strings and null.
     */
    public Builder setUnsafeConversions(boolean unsafeConversions) {
      options.unsafeConversions = unsafeConversions;
      return this;
    }

    public RequestServiceOptions build() {
      // Each call returns the same instance, so setters called after build() still change options
      // already handed out.
      return options;
    }
  }
}
