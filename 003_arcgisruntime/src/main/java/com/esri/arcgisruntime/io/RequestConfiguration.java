package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.internal.io.handler.RequestHandler;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents client-side configuration for online requests sent to the ArcGIS Platform.
 */
public final class RequestConfiguration {
  private static RequestConfiguration sGlobalRequestConfiguration = new RequestConfiguration();
  private static String sAdditionalUserAgentInfo;

  private int mConnectionTimeout = 10000;
  private int mSocketTimeout = 30000;
  private int mMaxNumberOfAttempts = 5;
  private final Map<String, String> mHeaders = new HashMap<>();
  private boolean mForcePost = false;
  private boolean mIssueAuthenticationChallenge = true;

  /**
   * Instantiates a new {@link RequestConfiguration} object.
   */
  public RequestConfiguration() {
  }

  /**
   * Instantiates a new {@link RequestConfiguration} object.
   *
   * @param connectionTimeout the timeout in milliseconds until a connection is established. A timeout value of zero
   *                          is interpreted as an infinite timeout.
   * @param socketTimeout     the timeout for waiting for data; that is, the maximum period inactivity between two
   *                          consecutive data packets). i.e. a maximum period inactivity between two consecutive data
   *                          packets).
   * @param headers           the http headers to be sent with requests
   */
  public RequestConfiguration(int connectionTimeout, int socketTimeout, int maxNumberOfAttempts,
      Map<String, String> headers, boolean forcePost, boolean issueAuthenticationChallenge) {
    mConnectionTimeout = connectionTimeout;
    mSocketTimeout = socketTimeout;
    mMaxNumberOfAttempts = maxNumberOfAttempts;
    mForcePost = forcePost;
    mIssueAuthenticationChallenge = issueAuthenticationChallenge;
    if(headers != null)
    {
      mHeaders.putAll(headers);
    }
  }

  /**
   * Gets the timeout in milliseconds until a connection is established. The default is 10000.
   *
   * @return the connection timeout in milliseconds
   */
  public int getConnectionTimeout() {
    return mConnectionTimeout;
  }

  /**
   * Sets the timeout in milliseconds until a connection is established. The default is 10000.
   *
   * @param connectionTimeout the connection timeout in milliseconds. A timeout value of zero is interpreted as an
   *                          infinite timeout.
   * @return the request configuration to allow method chaining
   */
  public RequestConfiguration setConnectionTimeout(int connectionTimeout) {
    mConnectionTimeout = connectionTimeout;
    return this;
  }

  /**
   * Gets the timeout for waiting for data. The default is 30000.
   *
   * @return the socket timeout in milliseconds
   */
  public int getSocketTimeout() {
    return mSocketTimeout;
  }

  /**
   * Sets the timeout for waiting for data (i.e. a maximum period inactivity between two consecutive data packets). The
   * default is 30000.
   *
   * @param socketTimeout the socket timeout in milliseconds. A timeout value of zero is interpreted as an infinite
   *                      timeout.
   * @return the request configuration to allow method chaining
   */
  public RequestConfiguration setSocketTimeout(int socketTimeout) {
    mSocketTimeout = socketTimeout;
    return this;
  }

  /**
   * @return the max number of attempts, including the first attempt
   */
  public int getMaxNumberOfAttempts() {
    return mMaxNumberOfAttempts;
  }

  /**
   * Sets the max number of attempts. The default is 5.
   *
   * @param maxNumberOfAttempts the max number of attempts with which to execute the request, defaults to 5
   * @return the request configuration to allow method chaining
   */
  public RequestConfiguration setMaxNumberOfAttempts(int maxNumberOfAttempts) {
    mMaxNumberOfAttempts = maxNumberOfAttempts;
    return this;
  }

  /**
   * @return the headers that will be added to the Http requests
   */
  public Map<String, String> getHeaders() {
    return mHeaders;
  }

  /**
   * Sets the headers that will be added to the Http requests. The default is no headers.
   *
   * @param headers the headers
   * @return the request configuration to allow method chaining
   */
  public RequestConfiguration setHeaders(Map<String, String> headers) {
    mHeaders.clear();
    if(headers != null)
    {
      mHeaders.putAll(headers);
    }
    return this;
  }

  /**
   * @return whether requests with query parameters should be forced to use Post instead of Get
   */
  public boolean isForcePost() {
    return mForcePost;
  }

  /**
   * Sets whether requests with query parameters should be forced to use Post instead of Get. The default is false.
   *
   * @param shouldForcePost should force the use of Post for requests with query parameters
   * @return the request configuration to allow method chaining
   */
  public RequestConfiguration setForcePost(boolean shouldForcePost) {
    mForcePost = shouldForcePost;
    return this;
  }

  /**
   * @return whether an authentication challenge should be issued when an AuthenticationManager
   * instance with a listener is present in the application
   */
  public boolean isIssueAuthenticationChallenge() {
    return mIssueAuthenticationChallenge;
  }

  /**
   * Sets whether an authentication challenge should be issued when an AuthenticationManager instance with a listener
   * is present in the application. The default is true.
   *
   * @param shouldIssueAuthenticationChallenge should issue AuthenticationChallenge handled by the
   *                                           AuthenticationChallengeListener
   * @return the request configuration to allow method chaining
   */
  public RequestConfiguration setIssueAuthenticationChallenge(boolean shouldIssueAuthenticationChallenge) {
    mIssueAuthenticationChallenge = shouldIssueAuthenticationChallenge;
    return this;
  }

  /**
   * Sets the proxy information.
   *
   * @param hostname the host name or IP address
   * @param port     the port
   * @throws IOException if it fails to set the proxy information, eg. invalid proxy host/port provided.
   */

  public static void setProxyInfo(String hostname, int port) throws IOException {
    setProxyInfo(hostname, port, "http");
  }

  /**
   * Sets the proxy information.
   *
   * @param hostname the host name or IP address
   * @param port     the port
   * @param protocol the protocol, eg. "http, https"
   * @throws IOException if it fails to set the proxy information
   */

  public static void setProxyInfo(String hostname, int port, String protocol) throws IOException {
    setProxyInfo(hostname, port, protocol, (UserCredential) null);
  }

  /**
   * Sets the proxy information.
   *
   * @param hostname the host name or IP address
   * @param port     the port
   * @param credentials   object containing auth details
   * @throws IOException if it fails to set the proxy information
   */

  public static void setProxyInfo(String hostname, int port, UserCredential credentials) throws IOException {
    setProxyInfo(hostname, port, "http", credentials);
  }

  /**
   * Sets the proxy information.
   *
   * @param hostname the host name or IP address
   * @param port     the port
   * @param protocol the protocol, eg. "http, https"
   * @param credentials the object containing auth details
   * @throws IOException if it fails to set the proxy information
   */

  public static void setProxyInfo(String hostname, int port, String protocol, UserCredential credentials) throws
      IOException {
    RequestHandler.setProxyInfo(hostname, port, protocol, credentials);
  }

  /**
   * Gets the global request configuration.
   *
   * @return the globalRequestConfiguration
   */
  public static RequestConfiguration getGlobalRequestConfiguration() {
    return sGlobalRequestConfiguration;
  }

  /**
   * Sets the global request configuration.
   *
   * @param globalRequestConfiguration new RequestConfiguration object to assign to the global RequestConfiguration
   */
  public static void setGlobalRequestConfiguration(RequestConfiguration globalRequestConfiguration) {
    if (globalRequestConfiguration == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "globalRequestConfiguration"));
    }
    RequestConfiguration.sGlobalRequestConfiguration = globalRequestConfiguration;
  }

  /**
   * Gets the additional user agent information.
   *
   * @return the additional user agent information
   */
  public static String getAdditionalUserAgentInfo() {
    return sAdditionalUserAgentInfo;
  }

  /**
   * Sets the additional user agent information and passes it on to the request handler.
   *
   * @param userAgentInfo the additional user agent information
   * @throws IOException thrown in case RequestHandler cannot set the user agent information
   */
  public static void setAdditionalUserAgentInfo(String userAgentInfo) throws IOException {
    sAdditionalUserAgentInfo = userAgentInfo;
    RequestHandler.setAdditionalUserAgentInfo(sAdditionalUserAgentInfo);
  }

  /**
   * Create a deep copy of this RequestConfiguration object
   *
   * @return a copy of this RequestConfiguration
   */
  public RequestConfiguration copy() {
    return new RequestConfiguration(mConnectionTimeout,
        mSocketTimeout,
        mMaxNumberOfAttempts,
        new HashMap<>(mHeaders),
        mForcePost,
        mIssueAuthenticationChallenge);
  }
}
