package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPools;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.client.utils.URLEncodedUtils;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.ServerRestInfo;
import com.esri.arcgisruntime.internal.io.UnknownRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.EasyTrustManager;
import com.esri.arcgisruntime.internal.io.handler.HttpHandler;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalCustomRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.security.AuthenticationManagerImpl;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl.CredentialCacheValidity;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl.CredentialCacheValue;
import com.esri.arcgisruntime.internal.security.Token;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.CertificateCredential;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

/**
 * Represents the base logic for an internal request object.
 * 
 * @param <T> the type of request result (e.g., String, Token)
 */
public abstract class BaseRequest<T> {
  protected static final String CHARSET = "UTF-8"; //$NON-NLS-1$
  protected static final NameValuePair PARAM_F_JSON = new BasicNameValuePair("f", "json"); //$NON-NLS-1$ //$NON-NLS-2$
  protected static final String PARAM_TOKEN = "token"; //$NON-NLS-1$
  protected static final String HEADER_TOKEN = "X-Esri-Authorization"; //$NON-NLS-1$

  /**
   * Compared with the full GET URL, query string included.
   */
  protected static final int HTTP_GET_LENGTH_LIMIT = 2000;

  private static final Set<String> HOSTS_NOT_SUPPORTING_AUTHORIZTION_HEADER = new HashSet<>(
      Arrays.asList("geocode.arcgis.com", "route.arcgis.com", "geoenrich.arcgis.com", "analysis.arcgis.com"));

  protected final RemoteResource mRemoteResource;
  protected String mBaseUrl;
  protected AuthenticationChallenge mChallenge;
  protected String mServerContext;
  protected String mHostname;
  // Keep track of the base URL failure count for cases where multiple calls are being made to the same ArcGIS
  // REST API service.
  protected int mFailureCount = 0;

  private ServerRestInfo mServerRestInfo;
  private final Map<String, String> mRedirectParams = new HashMap<>();
  boolean mIsRedirect = false;
  private boolean mCanCacheCredential = true;
  private boolean mUseAuthTypeTokenRatherThanNone = false;
  private boolean mUseToken = true;
  private String mOAuthAccessToken;

  /**
   * One fetcher is shared by every request; setResponseFetcher replaces it for all of them.
   */
  private static ResponseFetcher mResponseFetcher = new ResponseFetcher();

  /**
   * Executes the request and returns the results.
   *
   * @return the results of the request.
   * @throws IOException
   */
  public abstract T execute() throws IOException;

  /**
   * Executes the request asynchronously.
   * 
   * @return a future for the results of the request.
   */
  public ListenableFuture<T> executeAsync() {
    ListenableFutureTask<T> futureTask = new ListenableFutureTask<>(new Callable<T>() {
      @Override
      public T call() throws IOException {
        return execute();
      }
    });
    // An exception from execute surfaces through the returned future.
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  protected abstract Request generateRequest() throws IOException;

  protected abstract String buildUrl();

  /**
   * Constructor.
   * 
   * @param remoteResource the REST API endpoint
   * @param baseUrl the service's URL (i.e. everything up to the parameters)
   * @throws IllegalArgumentException if the URL is null, empty or malformed
   */
  public BaseRequest(RemoteResource remoteResource, String baseUrl)
      throws IllegalStateException {
    Preconditions.checkNotNull(remoteResource, "remoteResource");
    mRemoteResource = remoteResource;
    // A null baseUrl falls back to the resource URI.
    setupBaseUrl(baseUrl != null ? baseUrl : mRemoteResource.getUri());
  }

  private void setupBaseUrl(String baseUrl) {
    if (baseUrl == null || baseUrl.isEmpty()) {
      throw new IllegalArgumentException("URL must not be null or empty");
    }
    // mBaseUrl is kept without a trailing slash. mServerContext and mHostname are re-derived
    // whenever it is reset, and isRedirect relies on this.
    mBaseUrl = StringUtils.trimTrailingSlash(baseUrl);
    try {
      URL url = new URL(mBaseUrl);
      mServerContext = RequestUtil.getServerContext(url);
      mHostname = url.getProtocol() + "://" + mServerContext;
    } catch (MalformedURLException me) {
      // The message and the cause of the MalformedURLException are carried into the
      // IllegalArgumentException.
      throw new IllegalArgumentException(me.getMessage(), me.getCause());
    }
  }

  /**
   * Set a custom {@link ResponseFetcher} for retrieving service responses.
   * 
   * @param responseFetcher the object that retrieves service responses
   */
  public static void setResponseFetcher(ResponseFetcher responseFetcher) {
    if (responseFetcher == null) {
      throw new IllegalArgumentException("responseFetcher must not be null");
    }
    mResponseFetcher = responseFetcher;
  }

  /**
   * Retrieves the {@link ResponseFetcher} to be used for retrieving service responses.
   * 
   * @return the {@link ResponseFetcher}
   */
  protected static ResponseFetcher getResponseFetcher() {
    return mResponseFetcher;
  }

  /**
   * Creates a {@link Request} object for this request.
   * 
   * @param queryParams the query parameters
   * @param forcePost forces the HTTP method to be a POST instead of a GET
   * @return a request object
   * @throws IOException
   */
  protected Request createRequest(List<NameValuePair> queryParams, boolean forcePost) throws IOException {
    // The order matters: the token parameter and redirect parameters must be in the list before
    // the GET URL is measured, because their length counts toward the switch to POST.
    String token = null;

    // After a redirect, the credential is only applied if RequestUtil.canShareCredential accepts
    // the new base URL against the resource's own URI.
    if (mRemoteResource.getCredential() != null &&
        (!mIsRedirect || RequestUtil.canShareCredential(mBaseUrl, mRemoteResource.getUri()))) {
      token = prepareAuthentication();
    }

    // The app-info access token is used only when the resource credential gave no token.
    if (token == null) {
      token = getOAuthAccessTokenForFetchingAppInfo();
    }

    // The header branch below uses the opposite isTokenInHeaderSupported test. isUseToken false
    // sends the token in neither place.
    if (token != null && isUseToken() && !isTokenInHeaderSupported()) {
      queryParams.add(new BasicNameValuePair(PARAM_TOKEN, token));
    }

    // A redirect parameter replaces the first existing parameter of the same name, matched
    // case-insensitively. For example, existing f=json and redirect F=pjson leave F=pjson appended
    // and f=json removed. A second duplicate already in the list would remain.
    if (!mRedirectParams.isEmpty()) {
      // Overwrite/add any params that were part of redirect url.
      for (Entry<String, String> entry : mRedirectParams.entrySet()) {
        for (Iterator<NameValuePair> iterator = queryParams.iterator(); iterator.hasNext();) {
          if (iterator.next().getName().equalsIgnoreCase(entry.getKey())) {
            iterator.remove();
            break;
          }
        }
        queryParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
      }
    }

    String url = buildUrl();

    // Encode the URL before the request is created.
    String encodedUrl = mIsRedirect ? RequestUtil.encodeUrl(mBaseUrl) : RequestUtil.encodeUrl(url);

    RequestConfiguration configuration = getRequestConfiguration();
    // Check if the RequestConfiguration specifies forcing POST requests.
    if (configuration != null && configuration.isForcePost()) {
      forcePost = true;
    }

    StringBuilder urlForGet = null;

    if (!forcePost) {
      urlForGet = new StringBuilder(encodedUrl);
      if (queryParams != null && !queryParams.isEmpty()) {
        String paramsString = URLEncodedUtils.format(queryParams, CHARSET);
        if (urlForGet.indexOf("?") < 0) { //$NON-NLS-1$
          urlForGet.append('?');
        } else {
          urlForGet.append('&');
        }
        urlForGet.append(paramsString);
      }
    }

    Request request;

    // urlForGet is null only when forcePost is true, and the || short-circuits before it is read.
    // A 150-character URL plus 1900 characters of encoded parameters gives 2051, which is over the
    // 2000 limit, so the request becomes a POST with a form body.
    if (forcePost || urlForGet.length() > HTTP_GET_LENGTH_LIMIT) {
      request = Request.createPost(encodedUrl);
      if (queryParams != null) {
        request = request.bodyForm(queryParams, Charset.forName(CHARSET));
      }
    } else {
      request = Request.createGet(urlForGet.toString());
    }

    if (token != null && isUseToken() && isTokenInHeaderSupported()) {
      request.addHeader(HEADER_TOKEN, String.format("Bearer %s", token));
    }

    // Local server URLs get no referer header.
    if (!RequestUtil.isLocalServerRequest(url)) {
      request.addHeader("referer", RequestUtil.getReferer(mRemoteResource.getCredential(), getRequestConfiguration()));
    }

    return request.applyRequestConfiguration(configuration);
  }

  protected Request createAttachmentRequest(List<NameValuePair> queryParams, CoreRequestAttachment coreRequest)
      throws IOException {

    // Unlike createRequest, this ignores isUseToken, redirects and forcePost. It posts the
    // multipart body to buildUrl without RequestUtil.encodeUrl.
    String token = null;

    if (mRemoteResource.getCredential() != null) {
      token = prepareAuthentication();
    }

    if (token != null && !isTokenInHeaderSupported()) {
      queryParams.add(new BasicNameValuePair(PARAM_TOKEN, token));
    }

    String url = buildUrl();
    MultipartHttpEntity multipartEntity = new MultipartHttpEntity(queryParams);

    // The whole attachment is held in memory as a byte array.
    multipartEntity.addFilePart(coreRequest.getParameterName(), coreRequest.getContentType(), coreRequest.getFileName(),
        coreRequest.getData().getByteArray());
    Request request = Request.createPostWithEntity(url, multipartEntity);

    if (token != null && isTokenInHeaderSupported()) {
      request.addHeader(HEADER_TOKEN, String.format("Bearer %s", token));
    }

    if (!RequestUtil.isLocalServerRequest(url)) {
      request.addHeader("referer", RequestUtil.getReferer(mRemoteResource.getCredential(), getRequestConfiguration()));
    }

    return request.applyRequestConfiguration(getRequestConfiguration());
  }

  /**
   * @return creates a list of query parameters with f=json
   */
  protected List<NameValuePair> createParamsWithFJson() {
    // A new list on each call, because callers append to it.
    List<NameValuePair> params = new ArrayList<>();
    params.add(PARAM_F_JSON);
    return params;
  }

  /**
   * Fetches an InputStream for the request.
   * 
   * @param responseListener a ResponseListener which is informed while reading the response. Pass {@code null} if you
   *          don't need to be updated when reading the response.
   * @return an InputStream for the response
   * @throws IOException
   */
  protected InputStream fetchStreamResponseWithRetries(ResponseListener responseListener) throws IOException {
    return (InputStream)fetchResponse(ResponseType.STREAM, responseListener);
  }

  /**
   * Fetches a string result for the request.
   * 
   * @return string result for the request
   * @throws IOException
   */
  protected String fetchStringResponseWithRetries() throws IOException {
    return (String)fetchResponse(ResponseType.STRING, null);
  }

  /**
   * Fetches a byte array for the request.
   * 
   * @return byte array for the request
   * @throws IOException
   */
  protected byte[] fetchByteResponseWithRetries() throws IOException {
    return (byte[])fetchResponse(ResponseType.BYTES, null);
  }

  /**
   * Fetches a HttpResponseHeadersAndBytes result for the request.
   */
  protected HttpResponseHeadersAndBytes fetchResponseHeadersAndBytesWithRetries() throws IOException {
    return (HttpResponseHeadersAndBytes)fetchResponse(ResponseType.HEADERS_AND_BYTES, null);
  }

  /**
   * Each type selects one ResponseFetcher method, and the casts in the fetch*WithRetries wrappers
   * depend on that pairing.
   */
  private enum ResponseType {
    BYTES, STREAM, STRING, HEADERS_AND_BYTES;
  }

  private Object fetchResponse(ResponseType responseType, ResponseListener responseListener) throws IOException {
    Object ret = null;
    boolean retry = true;
    Credential credential = mRemoteResource.getCredential();

    while (retry) {
      try {
        // The credential is re-read on every pass because challenge handling may replace it. Cache
        // validation below must apply to the credential actually sent on this attempt.
        credential = mRemoteResource.getCredential();
        // The request is rebuilt on each pass, so a changed base URL, credential or token is
        // picked up by the retry.
        Request request = generateRequest();
        switch (responseType) {
          case BYTES:
            ret = getResponseFetcher().fetchByteResponse(request);
            break;
          case STREAM:
            ret = getResponseFetcher().fetchStreamResponse(request, responseListener);
            break;
          case STRING:
            ret = getResponseFetcher().fetchStringResponse(request);
            break;
          case HEADERS_AND_BYTES:
            ret = getResponseFetcher().fetchResponseHeadersAndBytes(request);
            break;
          default:
            break;
        }
        // If the call succeeds and we have a credential, validate the cache entry.
        // Note: Empty/null credentials cannot be cached hence credential may be null
        // here.
        retry = false;
        // canCacheCredential is false when prepareAuthentication found auth type NONE, so a public
        // service never marks a credential as VALID.
        if (credential != null && canCacheCredential()) {
          CredentialCacheImpl.getInstance().validateCredential(mServerContext, credential,
              CredentialCacheValidity.VALID);
          // Also validate for owning system server context if we are dealing with a portal or federated service.
          String owningSystemContext = getOwningSystemContext();
          if (StringUtils.isNotEmpty(owningSystemContext) && isPortalRequest()) {
            CredentialCacheImpl.getInstance().validateCredential(owningSystemContext, credential,
                CredentialCacheValidity.VALID);
          }
        }
        // Catch any exceptions and fetch the appropriate authentication handler to handle the exception.
      } catch (IOException ioe) {
        // An auth failure marks the credential INVALID for this context before the challenge is
        // raised. Threads waiting in checkAndSetCachedCredential then stop waiting and do not
        // adopt it.
        if (credential != null && RequestUtil.isAuthException(ioe) && canCacheCredential()) {
          CredentialCacheImpl.getInstance().validateCredential(mServerContext, credential,
              CredentialCacheValidity.INVALID);
        }
        retry = issueAndHandleAuthChallenge(ioe);
        if (!retry) {
          // Before rethrowing, a credential still being validated for this context is resolved.
          // Other requests loop in checkAndSetCachedCredential while an entry is UNDETERMINED and
          // validating.
          if (credential != null && canCacheCredential()) {
            CredentialCacheImpl.getInstance().invalidateCredentialIfIsValidating(mServerContext, credential);
          }
          throw ioe;
        }
      }
    }

    return ret;
  }

  /**
   * Creates a {@link AuthenticationChallenge} for the {@link IOException} and handles the challenge according to the
   * result of the challenge issuance.
   *
   * @param exception the IOException that was generated during the failed connection attempt
   * @throws IOException 
   * @return {@code true} if retry connection attempt, else {@code false}
   */
  protected boolean issueAndHandleAuthChallenge(IOException exception) throws IOException {
    // Check limit against request configuration limit.
    if (++mFailureCount >= getRequestConfiguration().getMaxNumberOfAttempts()) {
      // The counter is pre-incremented before the check. With a maximum of 3 attempts, the first
      // failure makes it 1, the second 2, and the third reaches 3 and stops, so there are 3
      // attempts in total. Redirects and "ssl required" retries also use up an attempt.
      return false;
    }

    // If request redirect, set redirect flag and return true to retry with new
    // base url.
    if (isRedirect(exception)) {
      // isRedirect has already reset mBaseUrl, mServerContext and mHostname from the redirect
      // target. This flag makes createRequest send to mBaseUrl and apply the credential only where
      // it can be shared.
      mIsRedirect = true;

      return true;
    }

    // Check for ssl required before the auth exception check, since ssl is more restrictive.
    if (requiresSsl(exception)) {
      return true;
    }

    AuthenticationChallengeResponse response = null;

    // First, check to see if we got an exception that could actually represent a need to update
    // our credentials.
    if (RequestUtil.isAuthException(exception) && !EasyTrustManager.isPossibleMITMAttack(exception) &&
        !EasyTrustManager.isBlocked(exception)) {
      AuthenticationType authType = AuthenticationType.UNKNOWN;
      try {
        // If the auth type cannot be determined it stays UNKNOWN. That skips the token-reset and
        // cached-credential paths and goes straight to the challenge.
        authType = RequestUtil.getAuthenticationType(exception, mServerContext);
      } catch (IOException e) {
        // Do nothing here.
      }

      // We may have cached an authentication type of none for a request that has actually
      // undergone user authentication. Now that we have an auth exception, reinvestigate the
      // secured resource and potentially set the credential cache flag to true.
      if (authType != AuthenticationType.NONE) {
        setCanCacheCredential(true);
      }

      // An OAuthTokenRequest whose refresh token has expired skips the token reset, PKI and
      // cached-credential paths. determineChallengeType then raises an OAuth challenge for it.
      boolean isOauthAuthenticationTypeWithBadRefreshToken = false;
      if (this instanceof OAuthTokenRequest && authType == AuthenticationType.TOKEN
          && RequestUtil.isRefreshTokenExpiredException(exception)) {
        isOauthAuthenticationTypeWithBadRefreshToken = true;
      }

      // Clearing the stored token stops prepareAuthentication from reusing it from the credential,
      // so a new token can be generated without asking the user.
      if (!isOauthAuthenticationTypeWithBadRefreshToken && authType == AuthenticationType.TOKEN
          && RequestUtil.isTokenInvalidException(exception)
          && RequestUtil.isValidUserCredentialForTokenGeneration(mRemoteResource.getCredential())) {
        ((UserCredential)mRemoteResource.getCredential()).setToken(null);
        return true;
      }

      boolean isHostedServicePKISecured = false;
      if (!isOauthAuthenticationTypeWithBadRefreshToken && authType == AuthenticationType.TOKEN &&
          mServerRestInfo == null) {
        // A failed server-info fetch is ignored. mServerRestInfo stays null and the PKI check
        // below is skipped.
        try {
          fetchServerRestInfo();
        } catch (IOException e) {
          // Do nothing.
        }
        // A federated service whose owning system uses certificate auth continues with client
        // certificates and raises no challenge. A missing credential is replaced with an empty
        // CertificateCredential, so prepareAuthentication takes the certificate path on retry.
        if (mServerRestInfo != null && mServerRestInfo.isFederated(isPortalRequest())
            && (RequestUtil.getAuthCacheEntry(mServerRestInfo.getOwningSystemUrl()) == AuthenticationType.CERTIFICATE
                || mRemoteResource.getCredential() instanceof CertificateCredential)) {
          // Create a new CertificateCredential with an empty client keystore and no
          // password.
          if (mRemoteResource.getCredential() == null) {
            mRemoteResource.setCredential(new CertificateCredential(null, null, null));
          }
          // Tell the auth manager that we are continuing after applying the client cert.
          response = new AuthenticationChallengeResponse(
              AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT, null);
          // Retry the connection with the newly populated client keystore.
          isHostedServicePKISecured = true;
        }
      }

      if (!isHostedServicePKISecured) {
        // Try to match the result with the authentication type to see if we should exit.
        if (!isOauthAuthenticationTypeWithBadRefreshToken &&
            (authType == AuthenticationType.TOKEN || authType == AuthenticationType.HTTP
                || authType == AuthenticationType.CERTIFICATE)) {
          // If it's an iwa federated system, return true for another token attempt.
          if (isIwaWebTierFederatedAuthentication(authType, exception) == true) {
            return true;
          }
          if (checkAndSetCachedCredential(authType)) {
            return true;
          }
        }

        // With no challenge handler, or challenges turned off in the configuration, the failure is
        // final.
        if (AuthenticationManagerImpl.getAuthenticationChallengeHandler() == null ||
            !getRequestConfiguration().isIssueAuthenticationChallenge()) {
          return false;
        }

        // Determine type of AuthenticationChallenge.
        AuthenticationChallenge.Type challengeType = determineChallengeType(exception, authType);

        mChallenge = new AuthenticationChallenge(challengeType, exception, this.mRemoteResource, mFailureCount,
            mServerRestInfo == null ? null : RequestUtil.getHostname(mServerRestInfo.getOwningSystemUrl()),
            mServerRestInfo == null ? false : mServerRestInfo.isFederated(isPortalRequest()), false);

        // Issue challenge and process response.
        response = AuthenticationManagerImpl.issue(mChallenge);

        // A null response from the handler is treated the same as a cancel.
        if (response == null) {
          response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
        }
      }

      // If there is a response, use it.
      switch (response.getAction()) {
        case CONTINUE_WITH_CREDENTIAL:
          Credential credential = (Credential)response.getParam();
          // Do a basic authentication process here in order for the request to
          // process.
          if (authType == AuthenticationType.HTTP && credential instanceof UserCredential) {
            try {
              HttpHandler.auth(mHostname, credential);
            } catch (final IOException e) {
              // Lets the error return to the caller.
            }
          }

          // Update the credential cache validator.
          CredentialCacheImpl.getInstance().cacheCredential(mServerContext, credential);
          // Update the request credential.
          mRemoteResource.setCredential(credential);
          // Return true and retry.
          return true;

        case CONTINUE_WITH_SELF_SIGNED_RESPONSE:
          final SelfSignedResponse ssr = (SelfSignedResponse)response.getParam();
          // Update certificate validator and immediately return the current trust status
          // of the certificate.
          EasyTrustManager.handleChallengeResponse(exception, ssr);
          // The request is retried only if the user trusted the certificate.
          return ssr.isTrusted();

        case CONTINUE_AFTER_APPLYING_CLIENT_CERT:
          Credential certificateCredential = (Credential)response.getParam();
          // The PKI branch passes a null param, so in that case nothing is cached and the retry
          // uses the credential already set.
          if (certificateCredential != null) {
            CredentialCacheImpl.getInstance().cacheCredential(mServerContext, certificateCredential);
            mRemoteResource.setCredential(certificateCredential);
          }
          return true;

        default:
          // Server-info and token requests stop retrying for good once a challenge is cancelled.
          // The count is raised to the limit here, and the parent request copies it back minus
          // one. For example, with a limit of 5 the sub-request holds 5, the parent takes 4, and
          // the parent's own next increment reaches 5, so it stops too.
          if (this instanceof ServerRestInfoRequest || this instanceof TokenRequest) {
            // Do not trigger request retries during authentication calls - indicate an absolute failure when
            // a cancellation response is received.
            mFailureCount = getRequestConfiguration().getMaxNumberOfAttempts();
          }
          // A plain cancellation throws CancellationException, which is unchecked. It leaves
          // fetchResponse without going through its catch block, because that block only handles
          // IOException.
          if (response.getAuthenticationError() instanceof IOException) {
            throw (IOException)response.getAuthenticationError();
          } else {
            throw new CancellationException("User cancelled authentication challenge");
          }
      }
    }
    // Non-auth failures, and those flagged as a possible MITM or blocked by EasyTrustManager, are
    // not retried.
    return false;
  }

  /**
   * For a federated service, the owning system's cache entry is checked first, and this service's
   * entry only if there is none. Returns true when the resource credential was replaced by a
   * cached one that is worth retrying.
   */
  private boolean checkAndSetCachedCredential(AuthenticationType authType) throws IOException {
    boolean ret = false;
    if (authType == AuthenticationType.TOKEN) {
      // Ensure that we have the service info for group checking and/or token fetching.
      fetchServerRestInfo();
    }

    // Check to see if a new valid cached credential shows up. For a federated service the
    // owning system's cache entry is checked before the service's own entry.
    CredentialCacheValue cachedValue = null;

    String owningSystemServerContext = null;
    // If the service is part of a federation, retrieve the cached credential
    // first against the owning system.
    if (mServerRestInfo != null && mServerRestInfo.isFederated(isPortalRequest())) {
      try {
        owningSystemServerContext = RequestUtil.getServerContext(new URL(mServerRestInfo.getOwningSystemUrl()));
        cachedValue = CredentialCacheImpl.getInstance().getCredentialCacheValue(owningSystemServerContext);
      } catch (MalformedURLException e) {
        // Do nothing.
      }
    }

    if (cachedValue == null) {
      cachedValue = CredentialCacheImpl.getInstance().getCredentialCacheValue(mServerContext);
    }

    Credential credential = mRemoteResource.getCredential();
    // Validate if the cached credential doesn't equal the request credential.
    if (cachedValue != null && !cachedValue.getCredential().equals(credential)) {
      // The entry's monitor makes the validity test and the claim atomic. Only the first thread
      // that finds the entry UNDETERMINED and not validating claims it and retries with the cached
      // credential. Other threads block in wait() below until the entry is no longer both
      // UNDETERMINED and validating.
      synchronized (cachedValue) {
        // If the cached credential for the service is not validated and not currently
        // validating, update the credential to be the cached credential and set flag
        // to true.
        if (cachedValue.getValidity() == CredentialCacheValidity.UNDETERMINED && !cachedValue.isValidating()) {
          cachedValue.setIsValidating(true);
          credential = cachedValue.getCredential();
          ret = true;
        } else {
          // If the cached credential was determined invalid previously OR is currently
          // in the middle of testing- verify that an updated credential is good.
          while (cachedValue.getValidity() == CredentialCacheValidity.UNDETERMINED && cachedValue.isValidating()) {
            // An interrupt does not end the wait; the loop checks its condition again and waits
            // again.
            try {
              cachedValue.wait();
            } catch (final InterruptedException e) {
              // Do nothing.
            }
          }

          final CredentialCacheValidity validity = cachedValue.getValidity();
          // If it is valid, update the credential and set the flag to true.
          if (validity == CredentialCacheValidity.VALID) {
            credential = cachedValue.getCredential();
            ret = true;
          } else if (validity == CredentialCacheValidity.INVALID) {
            // If it is invalid, remove the credential if it is associated with the
            // cached entry.
            CredentialCacheImpl.getInstance().removeCredential(mServerContext, credential);
          }
        }
      }
    }

    if (ret) {
      // If we were able to use a valid cached credential but the cached credential
      // for this portal has the same reference as the cached credential for the
      // federated service, we must duplicate the credential in order to maintain the
      // credential associations in the credential cache.
      if (owningSystemServerContext != null
          && CredentialCacheImpl.getInstance().getCredentialCacheValue(owningSystemServerContext) != null
          && credential.equals(CredentialCacheImpl.getInstance().getCredentialCacheValue(owningSystemServerContext)
              .getCredential())) {
        Credential credentialCopy = credential.copy();
        mRemoteResource.setCredential(credentialCopy);

      } else {
        mRemoteResource.setCredential(credential);
      }
    }

    return ret;
  }

  private boolean isIwaWebTierFederatedAuthentication(AuthenticationType authType, IOException exception)
      throws IOException {

    // For TOKEN this fetches server info as a side effect, and its IOException propagates out of
    // issueAndHandleAuthChallenge.
    if (authType == AuthenticationType.TOKEN) {
      // Ensure that we have the service info for group checking and/or token fetching.
      fetchServerRestInfo();
    }

    // A federated service whose user credential has no token yet and which reports that a
    // token is required is treated as IWA web tier authentication.
    return mServerRestInfo != null && mServerRestInfo.isFederated(isPortalRequest())
        && mRemoteResource.getCredential() instanceof UserCredential
        && ((UserCredential)mRemoteResource.getCredential()).getToken() == null
        && RequestUtil.isTokenRequiredException(exception);
  }

  /**
   * Matches a 403 whose message contains "ssl required" in any case, for either exception type.
   * Only mBaseUrl is rewritten to https; mServerContext and mHostname keep their earlier values.
   */
  private boolean requiresSsl(IOException e) {
    boolean ret = false;

    if (e instanceof JsonEmbeddedException) {
      final JsonEmbeddedException jee = (JsonEmbeddedException)e;
      if (jee.getCode() == HttpURLConnection.HTTP_FORBIDDEN
          && jee.getMessage().toLowerCase().contains("ssl required")) { //$NON-NLS-1$
        ret = true;
      }
    } else if (e instanceof HttpResponseException) {
      final HttpResponseException hre = (HttpResponseException)e;
      if (hre.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN
          && hre.getMessage().toLowerCase().contains("ssl required")) { //$NON-NLS-1$
        ret = true;
      }
    }

    // If ssl required was detected- update the baseUrl property
    if (ret) {
      mBaseUrl = RequestUtil.https(mBaseUrl);
    }

    return ret;
  }

  /**
   * Only a 301 or 302 with a non-empty message counts as a redirect. Old redirect parameters are
   * cleared first so they do not carry over. A malformed target makes setupBaseUrl throw
   * IllegalArgumentException.
   */
  private boolean isRedirect(IOException e) {
    boolean ret = false;
    if (e instanceof HttpResponseException) {
      final int statusCode = ((HttpResponseException)e).getStatusCode();
      if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
        if (StringUtils.isNotEmpty(e.getMessage())) {
          mRedirectParams.clear();
          final String redirectUrl = RequestUtil.getRedirectUrl(mBaseUrl, (HttpResponseException)e, mRedirectParams);
          // Resets the base URL and server context and hostname properties based on
          // the redirect url.
          setupBaseUrl(redirectUrl);
          ret = true;
        }
      }
    }

    return ret;
  }

  // Determine the type of AuthenticationChallenge to raise by checking all possible values.
  // The checks order is important.
  private AuthenticationChallenge.Type determineChallengeType(IOException e, AuthenticationType authType) {
    // Set the initial Type.
    AuthenticationChallenge.Type ret = AuthenticationChallenge.Type.UNKNOWN;

    // Try determining self-signed certificate, not trusted certificate or so.
    if (e instanceof SSLException && !EasyTrustManager.isConnectionAbortedException(e)) {
      // PKI exception from a Linux portal.
      if (RequestUtil.isLinuxPortalPKIException(e) && authType == AuthenticationType.CERTIFICATE) {
        ret = AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE;
      } else {
        ret = AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE;
      }
    } else if (e instanceof HttpResponseException || e instanceof JsonEmbeddedException) {
      int statusCode = e instanceof HttpResponseException ? ((HttpResponseException)e).getStatusCode()
          : ((JsonEmbeddedException)e).getCode();
      // A 403 from HttpResponseException always becomes a certificate challenge. So a 403 reaches
      // the OAuth test below only from a JsonEmbeddedException when the auth type is not
      // CERTIFICATE.
      if (((statusCode == HttpURLConnection.HTTP_FORBIDDEN)
          || (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && authType.equals(AuthenticationType.CERTIFICATE)))
          && (e instanceof HttpResponseException ||
              (e instanceof JsonEmbeddedException && authType.equals(AuthenticationType.CERTIFICATE)))) {
        // A required client certificate was not provided.
        ret = AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE;
      } else {
        // Try determining Identity challenge.
        ret = AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;

        // Other status codes keep USER_CREDENTIAL_CHALLENGE. Once set to OAuth below, the type is
        // never reset.
        if (statusCode == 499 || statusCode == 403 || statusCode == 498) {
          boolean supportsOauth = false;
          // Always issue oauth credential challenge if token expired HttpResponseException while exchanging
          // refresh token.
          if (this instanceof OAuthTokenRequest && RequestUtil.isRefreshTokenExpiredException(e)) {
            ret = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
          }

          // Check oauth configuration
          OAuthConfiguration oAuthConfig = null;
          try {
            oAuthConfig = AuthenticationManager.getOAuthConfiguration(mHostname);
          } catch (MalformedURLException e1) {
          }

          if (this instanceof ServerRestInfoRequest &&
              mRemoteResource instanceof Portal &&
              oAuthConfig != null &&
              mRemoteResource.getCredential() instanceof OAuthTokenCredential) {
            // For portal (not enterprise) we are getting self info, and oauth configuration is added,
            // means portal supports oauth.
            supportsOauth = true;
          }

          if (this instanceof PortalRequest) {
            // Portal request stores if it supports oauth.
            supportsOauth = ((PortalRequest)this).isSupportsOauth();
          } else if (mServerRestInfo != null && StringUtils.isNotEmpty(mServerRestInfo.getOwningSystemUrl())) {
            try {
              if (oAuthConfig == null) {
                oAuthConfig = AuthenticationManager.getOAuthConfiguration(mServerRestInfo.getOwningSystemUrl());
              }
              if (oAuthConfig != null) {
                // Get portal self info
                PortalInfo info = new PortalInfoRequest(mRemoteResource, mServerRestInfo.getOwningSystemUrl())
                    .execute();
                supportsOauth = info != null && info.isSupportsOAuth();
              }
            } catch (IOException e1) {
            }
          }

          // An OAuth challenge needs both OAuth support and a registered OAuth configuration.
          if (supportsOauth && oAuthConfig != null) {
            ret = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
          }
        }
      }
    }

    return ret;
  }

  /**
   * Creates a list of {@link NameValuePair} objects for the query parameters in a GET or POST request.
   * 
   * @param params a map of params to convert in the form of name / value pairs.
   * @return a list of name value pairs
   */
  public static List<NameValuePair> createParams(Map<String, String> params) {
    // A null map gives an empty list. Entries with a null or empty key or a null value are
    // dropped, while empty-string values are kept.
    final List<NameValuePair> retVal = new ArrayList<>();
    if (params == null) {
      return retVal;
    }
    for (final Entry<String, String> param : params.entrySet()) {
      final String key = param.getKey();
      final String value = param.getValue();
      if (StringUtils.isNotEmpty(key) && value != null) {
        retVal.add(new BasicNameValuePair(key, value));
      }
    }
    return retVal;
  }

  /**
   * Utility method fetching and update the download URL with authentication if required.
   * 
   * @param url the url to re-write
   * @param credential the credential to use
   * @return the updated url
   * @throws IOException 
   */
  public static String createDownloadUrl(String url, Credential credential) throws IOException {
    // For a token-secured URL with no credential, a 499 challenge is raised first so the user can
    // supply one. That call may throw CancellationException. The token is appended without URL
    // encoding. Any other auth type returns the URL unchanged.
    String ret = url;
    Map<String, String> requestParams = new HashMap<>();
    requestParams.put("f", "json");
    UrlRequest request = new UrlRequest(new UnknownRemoteResource(url, credential, null), null, requestParams, false);
    
    AuthenticationType type = RequestUtil.getServiceAuthenticationType(url, false);
    if (type == AuthenticationType.TOKEN) {
      // unauthorized if get token request fails.
      if (credential == null) {
        request.issueAndHandleAuthChallenge(
            JsonEmbeddedException.fromJson("{\"error\":{\"code\":499,\"message\":\"Unauthorized access\",\"details\":[]}}"));
      }   
      // Fetch the token and add it as a query parameter.
      String token = request.prepareAuthentication();
      if (StringUtils.isNotEmpty(token)) {
        if (url.contains("?")) {
          ret = String.format("%s&token=%s", url, token);
        } else {
          ret = String.format("%s?token=%s", url, token);
        }
      }
    }
    
    return ret;
  }

  /**
   * Prepares authentication of the remote resource for the request. Depending upon the service authentication type and
   * resource credentials, this method may result in the generation of a token or the direct application of credentials
   * to sign the HTTP request using Basic steps or client certificates.
   * 
   * @throws IOException if an error occurs while fetching an authentication URL to be used for fetching the service
   *           authentication type or generating a token.
   * @return the token if it is available, else {@code null}
   */
  protected String prepareAuthentication() throws IOException {
    // Server-info requests use NONE so that fetching the info does not trigger token generation
    // and recurse. NONE also turns off credential caching for this request; only an auth exception
    // in issueAndHandleAuthChallenge turns it back on.
    String ret = null;
    AuthenticationType authType = null;
    // Requests for server info do not propagate user credentials.
    if (this instanceof ServerRestInfoRequest) {
      authType = AuthenticationType.NONE;
    } else {
      // Try retrieving the authentication type auth cache value.
      authType = RequestUtil.getServiceAuthenticationType(mBaseUrl, isUseAuthTypeTokenRatherThanNone());
    }

    // If the authentication type is none, make sure to mark the credential cache flag as false.
    if (authType == AuthenticationType.NONE) {
      setCanCacheCredential(false);
    }

    // Ensure that we have the service info for group checking and/or token fetching.
    if (authType == AuthenticationType.TOKEN && mServerRestInfo == null) {
      fetchServerRestInfo();
    }

    Credential credential = mRemoteResource.getCredential();
    // Check for and extract the client key store credential if needed.
    if (credential != null) {
      if (credential instanceof CertificateCredential) {
        HttpHandler.extractPrivateKeyAndSetItToClientKeystore(((CertificateCredential)credential).getInternal());
      }

      // Retrieve a token if the service requires one; for HTTP authentication apply the
      // credentials directly.
      String tokenServiceUrl = mServerRestInfo == null ? null : mServerRestInfo.getAuthInfo().getTokenServicesUrl();
      // If the service is federated with an owning system, generate a federated credential
      // based on the parameters.
      if (mServerRestInfo != null && mServerRestInfo.isFederated(isPortalRequest())) {
        // The wrapper is local to this call; the resource keeps its original credential.
        credential = new FederatedCredential(mServerRestInfo.getOwningSystemUrl(), credential);
      }

      if (credential instanceof OAuthTokenCredential && authType == AuthenticationType.TOKEN) {
        OAuthTokenCredential oAuthCredential = (OAuthTokenCredential)credential;
        oAuthCredential.exchangeRefreshToken();
        // The token is refreshed once its expiration is at or before now.
        if (oAuthCredential.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
          ret = oAuthCredential.refreshToken();
        } else {
          ret = oAuthCredential.getAccessToken();
        }
      } else if (authType == AuthenticationType.TOKEN) {
        // Reuse cached token for user credential.
        Token token = CredentialCacheImpl.getInstance().getCachedToken(mServerContext, mRemoteResource.getCredential());
        if (token == null && credential instanceof UserCredential) {
          // Reuse existing token of user credential of token type
          token = ((UserCredential)credential).getToken();
        }
        if (token == null) {
          FederatedCredential federatedCredential = credential instanceof FederatedCredential
              ? (FederatedCredential)credential : null;
          TokenRequest tokenRequest = new TokenRequest(mRemoteResource, mHostname, tokenServiceUrl,
              federatedCredential);
          // The token request starts from this request's failure count, so attempts made while
          // fetching a token use up the same limit.
          tokenRequest.mFailureCount = mFailureCount;
  
          try {
            token = tokenRequest.execute();
          } catch (final IOException e) {
            // Persists any failure changes to the failure count.
            mFailureCount = tokenRequest.mFailureCount - 1;
            throw e;
          }
        }

        if (token != null) {
          ret = token.getToken();
        }
      } else if (authType == AuthenticationType.HTTP) {
        HttpHandler.auth(mHostname, credential);
      }
    }

    return ret;
  }

  /**
   * Fetches the server rest info object. Caches the result in the mServerRestInfo class property.
   * 
   * @throws IOException if there was an error during the fetching of the server rest info
   */
  private void fetchServerRestInfo() throws IOException {
    // Avoid recursive calls if requesting rest info or executing token request.
    if (!(this instanceof ServerRestInfoRequest) && !(this instanceof TokenRequest) &&
        mServerRestInfo == null) {

      // The instanceof guard prevents recursion. The result is kept for the life of this request,
      // and a failure leaves it null so that a later call fetches again.
      ServerRestInfoRequest req = new ServerRestInfoRequest(mRemoteResource,
          getRestInfoUrl(mBaseUrl, mHostname));
      // The server-info request starts from this request's failure count, so its retries use up
      // the same attempt limit.
      req.mFailureCount = mFailureCount;
      try {
        mServerRestInfo = req.execute();
      } catch (final IOException e) {
        // Persists any failure changes to the failure count.
        mFailureCount = req.mFailureCount - 1;
        throw e;
      }
    }
  }

  private String getRestInfoUrl(String baseUrl, String serverContextUrl) throws IOException {
    if (isPortalRequest() && !(this instanceof PortalCustomRequest)) {
      return serverContextUrl + "/sharing/rest/info"; //$NON-NLS-1$
    } else {
      String checkUrl = baseUrl.toLowerCase(Locale.ENGLISH);
      int rsIndex = checkUrl.indexOf("/rest/services/"); //$NON-NLS-1$
      int srIndex = checkUrl.indexOf("/sharing/rest"); //$NON-NLS-1$
      if (rsIndex > 0) {
        return baseUrl.substring(0, rsIndex) + "/rest/info"; //$NON-NLS-1$
      } else if (srIndex > 0) {
        return baseUrl.substring(0, srIndex) + "/sharing/rest/info"; //$NON-NLS-1$
      } else {
        // Going to look for any rest/ or mapserver, wmsserver, imageserver, kmlserver and parse.
        boolean containsRest = false, containsMapServer = false, containsImageServer = false,
            containsWmsServer = false, containsKmlServer = false;
        // checkUrl is lower case, so the lower-case piece names match any case in the original
        // URL.
        String[] pathPieces = new URL(checkUrl).getPath().split("/"); //$NON-NLS-1$
        for (final String piece : pathPieces) {
          if ("rest".equals(piece)) //$NON-NLS-1$
            containsRest = true;
          else if ("mapserver".equals(piece))//$NON-NLS-1$
            containsMapServer = true;
          else if ("imageserver".equals(piece))//$NON-NLS-1$
            containsImageServer = true;
          else if ("wmsserver".equals(piece))//$NON-NLS-1$
            containsWmsServer = true;
          else if ("kmlserver".equals(piece))//$NON-NLS-1$
            containsKmlServer = true;
        }
        // Either /rest or a mapserver|imageserver combined with wmsserver|kmlserver needs to appear.
        if (containsRest || (containsMapServer && containsWmsServer) || (containsImageServer && containsWmsServer) ||
            (containsMapServer && containsKmlServer)) {
          return serverContextUrl + "/rest/info"; //$NON-NLS-1$
        } else {
          return serverContextUrl + "/info"; //$NON-NLS-1$
        }
      }
    }
  }

  protected RequestConfiguration getRequestConfiguration() {
    RequestConfiguration ret = mRemoteResource.getRequestConfiguration();

    // If the remote resource does not have its own defined request configuration, set it to the global instance.
    if (ret == null) {
      // A resource without its own configuration uses the global one.
      ret = RequestConfiguration.getGlobalRequestConfiguration();
    }

    return ret;
  }

  private static String sLocalServerUrl;

  /**
   * Sets the base request local server URL.
   * 
   * @param localServerUrl the local server URL
   */
  public static void setLocalServerUrl(String localServerUrl) {
    sLocalServerUrl = localServerUrl;
  }

  /**
   * Retrieves the local server URL as set by setLocalServerUrl.
   * 
   * @return the local server URL
   */
  public static String getLocalServerUrl() {
    return sLocalServerUrl;
  }

  /**
   * Returns null when there is no server info, no owning-system URL, or a malformed one.
   */
  private String getOwningSystemContext() {
    String owningSystemContext = null;
    String owningSystemUrl = mServerRestInfo != null ? mServerRestInfo.getOwningSystemUrl() : null;
    if (StringUtils.isNotEmpty(owningSystemUrl)) {
      try {
        owningSystemContext = RequestUtil
            .getServerContext(new URL(StringUtils.trimTrailingSlash(owningSystemUrl)));
      } catch (MalformedURLException e) {
        // Do nothing.
      }
    }

    return owningSystemContext;
  }

  protected boolean canCacheCredential() {
    return mCanCacheCredential;
  }

  private void setCanCacheCredential(boolean canCacheCredential) {
    this.mCanCacheCredential = canCacheCredential;
  }

  private boolean isUseAuthTypeTokenRatherThanNone() {
    return mUseAuthTypeTokenRatherThanNone;
  }

  /**
   * @param useAuthTypeTokenRatherThanNone
   */
  public void setUseAuthTypeTokenRatherThanNone(boolean useAuthTypeTokenRatherThanNone) {
    this.mUseAuthTypeTokenRatherThanNone = useAuthTypeTokenRatherThanNone;
  }

  /**
   * A request counts as a portal request if it is a PortalRequest or its URL contains
   * "/sharing/rest" in any case.
   */
  private boolean isPortalRequest() {
    return (this instanceof PortalRequest ||
        mBaseUrl.toLowerCase(Locale.ROOT).contains("/sharing/rest"));
  }

  private boolean isUseToken() {
    return mUseToken;
  }

  /**
   * @param useToken
   */
  public void setUseToken(boolean useToken) {
    this.mUseToken = useToken;
  }

  /**
   * @return oauth access token
   */
  public String getOAuthAccessTokenForFetchingAppInfo() {
    return mOAuthAccessToken;
  }

  /**
   * @param oAuthAccessToken
   */
  public void setOAuthAccessTokenForFetchingAppInfo(String oAuthAccessToken) {
    this.mOAuthAccessToken = oAuthAccessToken;
  }

  /**
   * Hosts in the set always get the token as a query parameter. A non-portal request whose server
   * info is not yet fetched also returns false.
   */
  protected boolean isTokenInHeaderSupported() {
    // Some servers don't support token in header.
    if (HOSTS_NOT_SUPPORTING_AUTHORIZTION_HEADER.contains(RequestUtil.getNormalizedHostname(mBaseUrl))) {
      return false;
    }

    // Token can be in the header for portal requests
    // if portal is running 5.1 or higher.
    if (this instanceof PortalRequest) {
      String restVersion = ((PortalRequest)this).getPortalVersion();
      if (StringUtils.isNotEmpty(restVersion) && StringUtils.compareVersions(restVersion, "5.1") >= 0) {
        return true;
      }
    } else if (mServerRestInfo != null) {
      // Token can be in the header if arcgis server is 10.5.1 or higher.
      String restVersion = mServerRestInfo.getFullVersion();
      if (StringUtils.isNotEmpty(restVersion) && StringUtils.compareVersions(restVersion, "10.5.1") >= 0) {
        return true;
      }
    }
    return false;
  }
}
