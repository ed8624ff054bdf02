/*
 * Obtains an access token for the resource's credential, first from the shared credential cache
 * and otherwise by POSTing a generateToken form to the server. fetchToken checks the cache, then
 * under a class-wide lock checks again and loops over attempts: nextRetryState walks the endpoint
 * and scheme fallbacks on a 404 or a failed connection, and handleException decides the other
 * errors. createTokenRequest builds each attempt's URL through formatUrl and getBaseUrl, and its
 * form body through createTokenParams, which for a federated credential first gets a token from
 * the federating server. The parsed token is stored back into a TokenCredential.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.conn.ConnectTimeoutException;
import com.esri.arcgisruntime.internal.httpclient.conn.HttpHostConnectException;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.security.AccessToken;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

/**
 * Generates a {@link com.esri.arcgisruntime.internal.security.AccessToken} for the specified credential using HTTP
 * POST.
 */
public class TokenRequest extends AuthenticatedRequest {

  /**
   * Format filled with the base URL; this is the first endpoint tried.
   */
  private static final String TOKEN_ENDPOINT = "%s/sharing/rest/generateToken";

  /**
   * Fallback endpoint, tried after TOKEN_ENDPOINT returns 404 or cannot be reached.
   */
  private static final String ALT_ENDPOINT = "%s/tokens/generateToken";

  /**
   * Sent as the expiration form field only when positive, and passed on to nested federating token
   * requests.
   */
  private final int mExpiration;

  /**
   * When non-null, this URL replaces the built endpoint URL and turns off the 404 and connection
   * fallbacks.
   */
  private final String mTokenServiceUrl;

  private final FederatedCredential mFederatedCredential;

  /**
   * Static, so all instances share it and only one token generation runs at a time.
   */
  private static final Object LOCK = new Object();

  public TokenRequest(
      RemoteResource remoteResource, String serverUrl, int expiration, String tokenServiceUrl,
      FederatedCredential federatedCredential) throws IllegalArgumentException {
    super(remoteResource, serverUrl);
    // fetchToken looks tokens up and invalidates them by this credential, so a null one is
    // rejected at construction.
    if (this.remoteResource.getCredential() == null) {
      throw new IllegalArgumentException("Credentials must not be null");
    }
    mExpiration = expiration;
    mTokenServiceUrl = tokenServiceUrl;
    mFederatedCredential = federatedCredential;
  }

  /**
   * Tries to access the credential from the cache, if cached credentials are present. Otherwise to tries to get an
   * access token from the server. Should be run on background thread.
   *
   * @return the new {@link com.esri.arcgisruntime.internal.security.AccessToken}.
   *
   * @throws java.io.IOException if a network/IO error occurs.
   */
  public AccessToken fetchToken() throws IOException {
    final CredentialCacheImpl credCache = CredentialCacheImpl.getInstance();
    // Fast path: a cached token for this server and credential is returned without taking the
    // lock.
    AccessToken token = credCache.getCachedToken(serverUrl, remoteResource.getCredential());

    if (token == null) {
      // The cache is checked again inside the lock because another thread may have stored a token
      // while this one waited.
      synchronized (LOCK) {
        token = credCache.getCachedToken(serverUrl, remoteResource.getCredential());
        if (token == null) {

          String authResponseJson = null;

          // The first attempt is HTTPS on the /sharing/rest endpoint; setCredentials records
          // whether the credential was already applied to the HTTP client after a 401.
          boolean shouldRetry = true;
          boolean useHttps = true;
          String authEndpoint = TOKEN_ENDPOINT;
          boolean setCredentials = false;

          while (shouldRetry) {
            // Read on each pass; the catch branches use it for 401 handling and for marking the
            // credential invalid.
            Credential credential = remoteResource.getCredential();
            try {
              RequestBuilder request = createTokenRequest(authEndpoint, useHttps);
              authResponseJson = getResponseFetcher().requestString(request);

              // A successful response ends the loop, and the JSON is parsed after it.
              shouldRetry = false;

            } catch (IOException e) {

              if (e instanceof HttpResponseException) {
                HttpResponseException responseException = (HttpResponseException) e;

                // Handle Response Code
                switch (responseException.getStatusCode()) {
                // Not found: move to the next scheme and endpoint pair from nextRetryState, e.g.
                // HTTPS with /sharing/rest becomes HTTPS with /tokens.
                case 404:

                  // Try https on /sharing/rest/generateToken endpoint
                  // Then try https on /tokens/generateToken endpoint
                  // Then try http on /sharing/rest/generateToken endpoint
                  // Then try http on /tokens/generateToken endpoint

                  RetryState retryState = nextRetryState(useHttps, authEndpoint);
                  shouldRetry = retryState.shouldRetry();
                  useHttps = retryState.useHttps();
                  authEndpoint = retryState.getEndpoint();
                  break;
                // The first 401 applies the credential to the HTTP client and retries if that
                // worked; a 401 after that goes to handleException and resets the flag, so a later
                // 401 may apply credentials again.
                case 401:
                  // Not Authorized

                  if (setCredentials) {
                    // If we already tried to set credentials and the request failed, handle as exception
                    shouldRetry = handleException(e);
                    setCredentials = false;
                  } else {
                    setCredentials = HttpClientManager.setCredentials(serverBaseUrl, credential);
                    if (!setCredentials) {
                      shouldRetry = handleException(e);
                    }
                  }
                  break;
                case 403:
                  // Forbidden
                  shouldRetry = handleException(e);
                  break;
                // Any other status ends the loop, and the exception is rethrown below.
                default:
                  // Other status codes are not retried
                  shouldRetry = false;
                  break;
                }

              } else if (e instanceof HttpHostConnectException
                  || e instanceof ConnectTimeoutException) {

                // Retry https

                RetryState retryState = nextRetryState(useHttps, authEndpoint);
                // A refused or timed-out connection moves through the same fallback sequence as a
                // 404.
                shouldRetry = retryState.shouldRetry();
                useHttps = retryState.useHttps();
                authEndpoint = retryState.getEndpoint();

              } else if (e instanceof SocketException) {

                // Try https
                // Else try http, if the server was given with an http URL

                if (!useHttps || !isHttpBaseUrl()) {
                  // A socket error on the HTTPS attempt retries once over HTTP at the same
                  // endpoint, but only when the base URL starts with http:; otherwise, or when
                  // HTTP already failed, the loop stops.
                  shouldRetry = false;
                }
                useHttps = false;

              } else {
                // An authentication failure marks this server and credential pair invalid in the
                // cache before handleException decides whether to retry.
                if (RestAuthHelper.isAuthenticationError(e)) {
                  CredentialCacheImpl.getInstance().updateValidity(serverUrl, credential,
                      CredentialCacheImpl.CredentialCacheValidity.INVALID);
                }

                shouldRetry = handleException(e);

              }

              // When no retry is chosen, the original exception goes to the caller and the lock is
              // released.
              if (!shouldRetry) {
                throw e;
              }
            }
          }

          // When parsing yields null, nothing is stored and null is returned.
          token = JsonHelper.fromJson(authResponseJson, AccessToken.class);
          if (token != null) {
            // Store token in the credential
            Credential credential = remoteResource.getCredential();
            // Only a TokenCredential holds the token; other credential types are left unchanged.
            if (credential instanceof TokenCredential) {
              ((TokenCredential) credential).setToken(token);
            }
          }

        } else {
          return token;
        }
      }
    } else {
      return token;
    }

    return token;
  }

  private RetryState nextRetryState(boolean useHttps, String endpoint) {
    boolean retry = true;
    boolean retryHttps = useHttps;
    String retryEndpoint = endpoint;
    
    // An explicit token service URL has no fallbacks, so any 404 or connection failure ends the
    // loop.
    if (mTokenServiceUrl != null) {
      retry = false;
    } else {
      if (retryHttps && TOKEN_ENDPOINT.equals(endpoint)) {
        // Next: try https on /tokens/generateToken endpoint
        retryEndpoint = ALT_ENDPOINT;
      } else if (useHttps && ALT_ENDPOINT.equals(endpoint)) {
        if (isHttpBaseUrl()) {
          // Next: try http on /sharing/rest/generateToken endpoint
          retryHttps = false;
          retryEndpoint = TOKEN_ENDPOINT;
        } else {
          // Server was given with an https URL, no endpoints left to try
          retry = false;
        }
      } else if (!retryHttps && TOKEN_ENDPOINT.equals(endpoint)) {
        // Next: try http on /tokens/generateToken endpoint
        retryEndpoint = ALT_ENDPOINT;
      } else if (!retryHttps && ALT_ENDPOINT.equals(endpoint)) {
        // No endpoints left to try
        retry = false;
      }
    }
    
    return new RetryState(retry, retryHttps, retryEndpoint);
  }

  /**
   * Immutable result of nextRetryState: whether to try again, and with which scheme and endpoint
   * format.
   */
  private class RetryState {
    private final boolean mRetry;
    private final boolean mHttps;
    private final String mEndpoint;
    public RetryState(boolean retry, boolean https, String endpoint) {
      mRetry = retry;
      mHttps = https;
      mEndpoint = endpoint;
    }
    public boolean shouldRetry() {
      return mRetry;
    }
    public boolean useHttps() {
      return mHttps;
    }
    public String getEndpoint() {
      return mEndpoint;
    }
  }

  /**
   * Builds only the first attempt (HTTPS, /sharing/rest); fetchToken builds each of its attempts
   * through createTokenRequest.
   */
  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createTokenRequest(TOKEN_ENDPOINT, true);
  }

  private RequestBuilder createTokenRequest(String endpoint, boolean https) throws IOException {
    // An explicit token service URL is used as it is, whatever the endpoint and scheme; otherwise
    // the endpoint format is filled with the base URL converted to the chosen scheme.
    String url = mTokenServiceUrl != null ? mTokenServiceUrl : formatUrl(endpoint, https);
    return RequestBuilder.post(url)
        .setFormParams(createTokenParams())
        .applyConfiguration(getRequestConfiguration());
  }

  /**
   * The base is the federating server's URL when the token credential is federated, and the
   * request URL otherwise.
   */
  private String getBaseUrl() {
    String base = requestUrl;

    Credential credential = getTokenCredential();
    if (credential instanceof FederatedCredential) {
      base = ((FederatedCredential) credential).getFederatingUrl();
    }
    return base;
  }

  private boolean isHttpBaseUrl() {
    String base = getBaseUrl();
    return base != null && base.regionMatches(true, 0, "http:", 0, 5);
  }

  private String formatUrl(String endpoint, boolean https) {
    String base = getBaseUrl();
    
    // RestAuthHelper converts the base to the requested scheme, which is then put in place of %s;
    // e.g. TOKEN_ENDPOINT with base B gives B followed by "/sharing/rest/generateToken".
    base = https ? RestAuthHelper.toHttps(base) : RestAuthHelper.toHttp(base);
    
    return String.format(endpoint, base);
  }

  @Override
  protected String getRequestUrl() {
    // Token URLs depend on the retry state, so they are built in createTokenRequest rather than
    // from a single request URL.
    throw new UnsupportedOperationException(
        "TokenRequest has a specific scheme for building URLs. This method should never be called by BaseRequest");
  }

  /**
   * Builds the form parameters of the token request.
   *
   * @return the parameters to post.
   * @throws java.io.IOException if a network/IO error occurs.
   */
  private Iterable<NameValuePair> createTokenParams() throws IOException {
    // The form starts from the default parameters, and credential-specific fields are then added.
    List<NameValuePair> params = getDefaultParams();

    Credential credential = getTokenCredential();

    // A user credential sends its username, its password and a referer that describes the client.
    if (credential instanceof UserCredential) {

      params.add(new BasicNameValuePair("username", credential.getUsername()));
      params.add(new BasicNameValuePair("password", ((UserCredential) credential).getPassword()));

      // The referer value is describing the client in the app
      String referer = RestAuthHelper.getReferer(credential, getRequestConfiguration());
      params.add(new BasicNameValuePair("referer", referer));

    } else if (credential instanceof FederatedCredential) {
      FederatedCredential federatedCredential = (FederatedCredential) credential;

      String token = "";

      if (federatedCredential.getFederatingCredential() instanceof OAuthTokenCredential) {
        // Refresh the token if it has expired
        OAuthTokenCredential authCredential = (OAuthTokenCredential) federatedCredential.getFederatingCredential();
        // An OAuth federating credential whose expiration is now or already past is refreshed;
        // otherwise its current access token is used.
        if (authCredential.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
          token = authCredential.refreshToken();
        } else {
          token = authCredential.getAccessToken();
        }
        
      } else if (federatedCredential.getFederatingCredential() instanceof UserCredential) {
        // A user federating credential gets its token through a nested TokenRequest against the
        // federating URL; when this is reached from fetchToken, the nested call takes the static
        // LOCK again on the same thread, which Java monitors allow.
        TokenRequest tokenRequest = new TokenRequest(
            new CredentialRemoteResource(federatedCredential.getFederatingUrl(),
            federatedCredential.getFederatingCredential(), getRequestConfiguration()),
            null,
            mExpiration, mTokenServiceUrl, null
        );
        AccessToken accessToken = tokenRequest.fetchToken();
        if (accessToken == null) {
          throw new IOException("Unable to generate a token for the federating credential");
        }
        token = accessToken.getToken();
      }
      // The token field is left out when no token was obtained, as for other federating credential
      // types.
      if (StringUtils.isNotEmpty(token)) {
        params.add(new BasicNameValuePair("token", token));
      }

      // serverUrl names this request's server, so the federating server issues a token for it.
      params.add(new BasicNameValuePair("serverUrl", requestUrl));
    }

    // A value of 0 or below leaves the expiration field out.
    if (mExpiration > 0) {
      params.add(new BasicNameValuePair("expiration", Integer.toString(mExpiration)));
    }

    return params;
  }

  private Credential getTokenCredential() {
    // A federated credential passed to the constructor takes precedence over the resource's
    // credential for the parameters and the base URL.
    return mFederatedCredential != null ? mFederatedCredential : remoteResource.getCredential();
  }

  @Override
  public Object performRequest() throws IOException {
    return fetchToken();
  }
}
