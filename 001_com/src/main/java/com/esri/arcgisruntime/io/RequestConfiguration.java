package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.io.http.HttpClientManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides global or per-request configuration options.
 */
public final class RequestConfiguration {

  /**
   * Replaced only through setGlobalRequestConfiguration. Mutating the returned instance changes
   * the defaults seen by every later reader.
   */
  private static RequestConfiguration sGlobalRequestConfiguration;
  private static String sAdditionalUserAgentInfo;

  static {
    sGlobalRequestConfiguration = new RequestConfiguration();
  }

  /**
   * Defaults are a 10 s connect timeout, 30 s socket timeout, 5 attempts, an empty mutable header
   * map, no forced POST, and the authentication challenge enabled.
   */
  private int mConnectionTimeout = 10000;
  private int mSocketTimeout = 30000;
  private int mMaxNumberOfAttempts = 5;
  private Map<String, String> mHeaders = new HashMap<>();
  private boolean mForcePost = false;
  private boolean mIssueAuthenticationChallenge = true;

  public RequestConfiguration() {

  }

  /**
   * Values are stored without range checks. The caller's header map is kept by reference, so its
   * later changes show here, and null is stored as is.
   */
  public RequestConfiguration(
      int connectionTimeout,
      int socketTimeout,
      int maxNumberOfAttempts,
      Map<String, String> headers,
      boolean forcePost,
      boolean issueAuthenticationChallenge) {

    mConnectionTimeout = connectionTimeout;

    mSocketTimeout = socketTimeout;

    mMaxNumberOfAttempts = maxNumberOfAttempts;

    mHeaders = headers;

    mForcePost = forcePost;

    mIssueAuthenticationChallenge = issueAuthenticationChallenge;

  }

  /**
   * Gets the number of milliseconds to wait for connection to a server.
   *
   * @return int number of milliseconds
   */
  public int getConnectionTimeout() {

    return mConnectionTimeout;

  }

  /**
   * Sets the number of milliseconds to wait for connection to a server. Default = 10000
   *
   * @param connectionTimeout number of milliseconds
   */
  public RequestConfiguration setConnectionTimeout(int connectionTimeout) {

    // Setters return this so calls chain, e.g. new
    // RequestConfiguration().setSocketTimeout(60000).setForcePost(true).
    mConnectionTimeout = connectionTimeout;

    return this;

  }

  /**
   * Gets the number of milliseconds to wait for a response on the socket.
   *
   * @return int number of milliseconds
   */
  public int getSocketTimeout() {

    return mSocketTimeout;

  }

  /**
   * Sets the number of milliseconds to wait for a response on the socket. Default = 30000
   *
   * @param socketTimeout number of milliseconds
   */
  public RequestConfiguration setSocketTimeout(int socketTimeout) {

    mSocketTimeout = socketTimeout;

    return this;

  }

  /**
   * Gets the maximum number of times to attempt a fetch.
   *
   * @return int maximum number of times to attempt a fetch
   */
  public int getMaxNumberOfAttempts() {

    return mMaxNumberOfAttempts;

  }

  /**
   * Sets the maximum number of times to attempt a fetch. Default = 5
   *
   * @param maxNumberOfAttempts maximum number of times to attempt a fetch
   */
  public RequestConfiguration setMaxNumberOfAttempts(int maxNumberOfAttempts) {

    mMaxNumberOfAttempts = maxNumberOfAttempts;

    return this;

  }

  /**
   * Gets the headers to add to the request.
   *
   * @return Map of headers to add to the request
   */
  public Map<String, String> getHeaders() {

    return mHeaders;

  }

  /**
   * Sets the headers to add to the request. Default = empty map
   *
   * @param headers to add to the request
   */
  public RequestConfiguration setHeaders(Map<String, String> headers) {

    // Keeps the given map reference, and getHeaders returns that same map.
    mHeaders = headers;

    return this;

  }

  /**
   * Gets a value indicating whether the request is always sent with an HTTP POST even for a small
   * request.
   *
   * @return boolean indicating whether the request is always sent with an HTTP POST even for a
   * small request.
   */
  public boolean isForcePost() {

    return mForcePost;

  }

  /**
   * Sets a value indicating whether the request is always sent with an HTTP POST even for a small
   * request. Default = false
   *
   * @param forcePost whether the request is always sent with an HTTP POST even for a small request
   */
  public RequestConfiguration setForcePost(boolean forcePost) {

    mForcePost = forcePost;

    return this;

  }

  /**
   * Gets a value indicating whether the built-in authentication challenge will be issued.
   *
   * @return whether the authentication challenge will be issued
   */
  public boolean isIssueAuthenticationChallenge() {
    return mIssueAuthenticationChallenge;
  }

  /**
   * Sets a value indicating whether the built-in authentication challenge will be issued. Default =
   * true
   *
   * @param issueAuthenticationChallenge whether the authentication challenge will be issued
   */
  public RequestConfiguration setIssueAuthenticationChallenge(boolean issueAuthenticationChallenge) {
    this.mIssueAuthenticationChallenge = issueAuthenticationChallenge;
    return this;
  }

  /**
   * Sets a proxy server for your application's requests to use, with the "http" scheme.
   *
   * @param url  proxy URL
   * @param port proxy port
   */
  public static void setProxyInfo(String url, int port) throws IOException {

    // Uses "http" as the proxy scheme.
    setProxyInfo(url, port, "http");

  }

  /**
   * Sets a proxy server for your application's requests to use.
   *
   * @param url      proxy URL
   * @param port     proxy port
   * @param protocol protocol of the proxy you want to use.
   */
  public static void setProxyInfo(String url, int port, String protocol) throws IOException {

    // Proxy settings go straight to both HTTP client managers and are not stored in any
    // RequestConfiguration instance.
    HttpClientManager.setProxy(url, port, protocol);
    com.esri.arcgisruntime.internal.io.handler.HttpClientManager.setProxy(url, port, protocol, null);

  }

  /**
   * Global configuration options to be used when none are supplied.
   *
   * @return the global request configuration
   */
  public static RequestConfiguration getGlobalRequestConfiguration() {

    return sGlobalRequestConfiguration;

  }

  /**
   * Global configuration options to be used when none are supplied.
   *
   * @param requestConfiguration the request configuration
   */
  public static void setGlobalRequestConfiguration(final RequestConfiguration requestConfiguration) {

    // Null is rejected so getGlobalRequestConfiguration never returns null.
    if (requestConfiguration == null) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must not be null", "globalRequestConfiguration"));
    }

    sGlobalRequestConfiguration = requestConfiguration;

  }

  /**
   * Returns a value that is used to add additional user agent information to all REST requests.
   *
   * @return additional user agent info
   */
  public static String getAdditionalUserAgentInfo() {

    // Null until setAdditionalUserAgentInfo is called.
    return sAdditionalUserAgentInfo;

  }

  /**
   * Add additional user agent information to all REST requests.
   *
   * @param additionalUserAgentInfo String with app developer info
   */
  public static void setAdditionalUserAgentInfo(String additionalUserAgentInfo) throws IOException {

    // Stored before the client is updated, so the getter reflects the new value even if
    // setUserAgentSuffix throws.
    sAdditionalUserAgentInfo = additionalUserAgentInfo;

    HttpClientManager.setUserAgentSuffix(sAdditionalUserAgentInfo);
    // the REST requests go through the handler's client, so it gets the suffix too
    com.esri.arcgisruntime.internal.io.handler.HttpClientManager.setUserAgent(sAdditionalUserAgentInfo);

  }

  /**
   * Creates a copy of this RequestConfiguration, with its own copy of the header map.
   *
   * @return a copy of this RequestConfiguration
   */
  public RequestConfiguration copy() {
    return new RequestConfiguration(mConnectionTimeout,
        mSocketTimeout,
        mMaxNumberOfAttempts,
        mHeaders != null ? new HashMap<>(mHeaders) : null,
        mForcePost,
        mIssueAuthenticationChallenge);
  }
}
