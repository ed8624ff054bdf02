/*
 * Base for HTTP requests against a remote resource: subclasses supply buildRequest and getUrl, and
 * the fetch methods run them through a retry loop that returns bytes, a stream, a string or
 * headers plus bytes. Each attempt rebuilds the request, so a token, redirect parameter or HTTPS
 * upgrade found after a failure takes effect on the next try. Each failure goes to shouldRetry,
 * which counts attempts against the configured maximum and then tries, in order, a redirect, an
 * SSL upgrade and an authentication challenge. Credential outcomes are recorded per host in the
 * shared credential cache, and lazily loaded server info decides federation and token handling.
 */
package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.auth.CredentialCache;
import com.esri.arcgisruntime.internal.auth.CredentialCache.CachedCredential;
import com.esri.arcgisruntime.internal.auth.CredentialCache.CredentialValidity;
import com.esri.arcgisruntime.internal.auth.InternalAuthManager;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.httpcore.RequestParam;
import com.esri.arcgisruntime.internal.httpcore.client.utils.UrlEncoder;
import com.esri.arcgisruntime.internal.httpcore.message.BasicRequestParam;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.network.ProxiedCredential;
import com.esri.arcgisruntime.internal.network.RequestContext;
import com.esri.arcgisruntime.internal.network.ServerRestInfo;
import com.esri.arcgisruntime.internal.io.http.HttpClientManager;
import com.esri.arcgisruntime.internal.io.http.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.network.http.SelfSignedCertificateHandler;
import com.esri.arcgisruntime.internal.network.http.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.network.http.request.portal.PortalRequest;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.Token;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public abstract class BaseRequest<T> {
  /**
   * Shared "f=json" parameter; getDefaultParams puts this same instance at the head of each new
   * list.
   */
  protected static final RequestParam JSON_PARAM = new BasicRequestParam("f", "json");
  protected final RemoteResource remoteResource;
  /**
   * Normalized request URL; setUrl replaces it on a redirect and upgradeToSsl rewrites it to
   * https, so subclasses building from it in getUrl see the latest value.
   */
  protected String url;
  protected AuthenticationChallenge authChallenge;
  /**
   * Key for the credential cache; baseUrl below is the protocol, "://" and this host, used for
   * token requests, HTTP credentials and OAuth lookups.
   */
  protected String host;
  protected String baseUrl;
  /**
   * Attempts made so far; shouldRetry increments it before comparing with the configured maximum,
   * and nested server-info and token requests start from it and copy it back.
   */
  protected int attemptCount = 0;
  /**
   * Loaded at most once by loadServerInfo; stays null until then, and also after a failed load, so
   * a later call tries again.
   */
  private ServerRestInfo mServerRestInfo;
  /**
   * Handed to UrlUtils.resolveRedirect on a 301 or 302; buildFormRequest applies whatever it holds
   * to every later attempt.
   */
  private final Map<String, String> mRedirectParams = new HashMap<>();
  /**
   * One fetcher shared by every request of every subclass.
   */
  private static ResponseFetcher mResponseFetcher = new ResponseFetcher();

  public abstract T load() throws IOException;

  /**
   * Wraps load in a task, hands it to the shared AsyncExecutor and returns that same task as the
   * future, so the caller does not block.
   */
  public ListenableFuture<T> loadAsync() {
    ListenableFutureTask<T> task = new ListenableFutureTask<>(new Callable<T>() {
      @Override
      public T call() throws IOException {
        return BaseRequest.this.load();
      }
    });
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  protected abstract HttpRequestBuilder buildRequest() throws IOException;

  protected abstract String getUrl();

  /**
   * Falls back to the resource's URI when url is null; setUrl then rejects a null, empty or
   * malformed result with IllegalArgumentException.
   */
  public BaseRequest(RemoteResource remoteResource, String url) throws IllegalStateException {
    Preconditions.checkNotNull(remoteResource, "remoteResource");
    this.remoteResource = remoteResource;
    url = url != null?url:remoteResource.getUri();
    this.setUrl(url);
  }

  /**
   * Derives host and baseUrl from the normalized URL each time the URL is set, so they follow it
   * on a redirect.
   */
  private void setUrl(String url) {
    if(url != null && !url.isEmpty()) {
      this.url = StringUtils.normalizeUrl(url);

      try {
        URL parsedUrl = new URL(this.url);
        this.host = UrlUtils.getHost(parsedUrl);
        this.baseUrl = parsedUrl.getProtocol() + "://" + this.host;
      } catch (MalformedURLException ex) {
        throw new IllegalArgumentException(ex.getMessage(), ex.getCause());
      }
    } else {
      throw new IllegalArgumentException("URL must not be null or empty");
    }
  }

  protected static ResponseFetcher getResponseFetcher() {
    return mResponseFetcher;
  }

  /**
   * Builds a GET, or a form POST when forced or when the URL with its query would run past 2000
   * characters. A token is fetched only when the resource has a credential, and it is added to the
   * caller's list, which is changed in place.
   */
  protected HttpRequestBuilder buildFormRequest(List<RequestParam> params, boolean forcePost) throws IOException {
    String token = null;
    if(this.remoteResource.getCredential() != null) {
      token = this.fetchToken();
    }

    if(token != null) {
      params.add(new BasicRequestParam("token", token));
    }

    // parameters carried over from a redirect replace any of the same name
    if(!this.mRedirectParams.isEmpty()) {
      for(Map.Entry<String, String> entry : this.mRedirectParams.entrySet()) {
        Iterator<RequestParam> paramIterator = params.iterator();

        while(paramIterator.hasNext()) {
          RequestParam param = paramIterator.next();
          // Names match without regard to case and only the first match is removed, so each
          // redirect parameter ends up once unless the list already held duplicates.
          if(param.getName().equalsIgnoreCase(entry.getKey())) {
            paramIterator.remove();
            break;
          }
        }

        params.add(new BasicRequestParam(entry.getKey(), entry.getValue()));
      }
    }

    String requestUrl = UrlUtils.normalizeUrl(this.getUrl());
    RequestConfiguration requestConfiguration = this.getRequestConfiguration();
    // The configuration can force a POST where the caller asked for GET, but it cannot turn a
    // forced POST back into a GET.
    if(requestConfiguration != null && requestConfiguration.isForcePost()) {
      forcePost = true;
    }

    StringBuilder urlBuilder = null;
    if(!forcePost) {
      urlBuilder = new StringBuilder(requestUrl);
      if(params != null && !params.isEmpty()) {
        String query = UrlEncoder.encode(params, "UTF-8");
        // Uses '&' when the URL already has a query, e.g. "…/query?where=1" plus "f=json" gives
        // "…/query?where=1&f=json".
        if(urlBuilder.indexOf("?") < 0) {
          urlBuilder.append('?');
        } else {
          urlBuilder.append('&');
        }

        urlBuilder.append(query);
      }
    }

    // long URLs are sent as a form post instead of a GET
    HttpRequestBuilder builder;
    // urlBuilder is non-null here because forcePost is false; the 2000 limit counts the whole URL
    // including the encoded query.
    if(!forcePost && urlBuilder.length() <= 2000) {
      builder = HttpRequestBuilder.newGet(urlBuilder.toString());
    } else {
      // The POST goes to the bare URL with the parameters in a UTF-8 form body, so a query too
      // long for a GET still reaches the server.
      builder = HttpRequestBuilder.newPost(requestUrl);
      if(params != null) {
        builder = builder.withForm(params, Charset.forName("UTF-8"));
      }
    }

    String referer = this.getReferer();
    if(referer != null) {
      builder.addHeader("referer", referer);
    }

    // The same configuration that may have forced the POST above is attached to the request.
    return builder.setConfiguration(requestConfiguration);
  }

  /**
   * Always a POST whose body is built from the parameters plus one attachment; unlike
   * buildFormRequest it adds no redirect parameters, applies no length check and does not
   * normalize the URL.
   */
  protected HttpRequestBuilder buildAttachmentRequest(List<RequestParam> params, CoreRequestAttachment attachment) throws IOException {
    String token = null;
    if(this.remoteResource.getCredential() != null) {
      token = this.fetchToken();
    }

    if(token != null) {
      params.add(new BasicRequestParam("token", token));
    }

    String url = this.getUrl();
    AttachmentFormEntity entity = new AttachmentFormEntity(params);
    // The part's data, name, file name and MIME type all come from the core attachment object.
    entity.addAttachment(attachment.getData(), attachment.getName(), attachment.getFileName(), attachment.getContentType().getMimeType());
    HttpRequestBuilder builder = HttpRequestBuilder.newPostWithBody(url, entity);
    String referer = this.getReferer();
    if(referer != null) {
      builder.addHeader("referer", referer);
    }

    return builder.setConfiguration(this.getRequestConfiguration());
  }

  /**
   * Returns a new mutable list on each call, so callers can add to it without touching other
   * requests.
   */
  protected List<RequestParam> getDefaultParams() {
    List<RequestParam> params = new ArrayList<>();
    params.add(JSON_PARAM);
    return params;
  }

  /**
   * Each fetch method runs the retry loop with a response type and casts the Object it returns to
   * the type the fetcher produces for that case; only the stream case uses a listener.
   */
  protected InputStream fetchStream(ResponseListener responseListener) throws IOException {
    Object result = this.executeWithRetry(BaseRequest.ResponseType.STREAM, responseListener);
    return (InputStream)result;
  }

  protected String fetchString() throws IOException {
    Object result = this.executeWithRetry(BaseRequest.ResponseType.STRING, null);
    return (String)result;
  }

  protected byte[] fetchBytes() throws IOException {
    Object result = this.executeWithRetry(BaseRequest.ResponseType.BYTES, null);
    return (byte[])result;
  }

  protected HeadersAndBytesResponse fetchHeadersAndBytes() throws IOException {
    Object result = this.executeWithRetry(BaseRequest.ResponseType.HEADERS_AND_BYTES, null);
    return (HeadersAndBytesResponse)result;
  }

  /**
   * Loops until an attempt succeeds or shouldRetry returns false, and in that case rethrows the
   * last IOException. The credential is read again on each pass because a challenge, or the reuse
   * of a cached credential, may have replaced it on the resource.
   */
  private Object executeWithRetry(BaseRequest.ResponseType responseType, ResponseListener responseListener) throws IOException {
    boolean needsRetry = true;

    Object tempResult = null;
    Credential credential = this.remoteResource.getCredential();

    while(needsRetry) {
      try {
        // Read before building so that the validity recorded below belongs to the credential this
        // attempt used.
        credential = this.remoteResource.getCredential();
        HttpRequestBuilder request = this.buildRequest();
        switch(responseType) {
        case BYTES:
          tempResult = getResponseFetcher().fetchBytes(request);
          break;
        case STREAM:
          tempResult = getResponseFetcher().fetchStream(request, responseListener);
          break;
        case STRING:
          tempResult = getResponseFetcher().fetchString(request);
          break;
        case HEADERS_AND_BYTES:
          tempResult = getResponseFetcher().fetchHeadersAndBytes(request);
          break;
        default:
          break;
        }

        needsRetry = false;
        if(credential != null) {
          // A success marks the credential valid for this host in the shared cache, which
          // tryReuseCredential reads.
          CredentialCache.getInstance().updateValidity(this.host, credential, CredentialValidity.VALID);
        }
      } catch (IOException ex) {
        // Only authentication errors mark the credential invalid; other failures leave its cached
        // validity as it was.
        if(credential != null && UrlUtils.isAuthenticationError(ex)) {
          CredentialCache.getInstance().updateValidity(this.host, credential, CredentialValidity.INVALID);
        }

        // shouldRetry may change the URL, the credential or the attempt count before it returns
        // true.
        needsRetry = this.shouldRetry(ex);
        if(!needsRetry) {
          throw ex;
        }
      }
    }

    return tempResult;
  }

  /**
   * Counts this failure first: with a maximum of 3, the first failure makes the count 1, the
   * second 2, and the third reaches 3 and returns false before any recovery is tried. After that,
   * the first of redirect, SSL upgrade or auth challenge that applies decides the result.
   */
  protected boolean shouldRetry(IOException e) throws IOException {
    if(++this.attemptCount >= this.getRequestConfiguration().getMaxNumberOfAttempts()) {
      return false;
    }

    if(this.handleRedirect(e)) {
      return true;
    }

    if(this.upgradeToSsl(e)) {
      return true;
    }

    // A certificate that the self-signed handler has already accepted or rejected raises no new
    // challenge, and the configuration can turn challenges off entirely.
    if(UrlUtils.isAuthenticationError(e) && !SelfSignedCertificateHandler.isAcceptedCertificate(e) && !SelfSignedCertificateHandler.isRejectedCertificate(e)
        && this.getRequestConfiguration().isIssueAuthenticationChallenge()) {
      return this.handleAuthenticationChallenge(e);
    }

    return false;
  }

  /**
   * Turns an auth failure into a retry decision. A federated server whose owning system uses
   * certificates gets a client-certificate continuation; token or HTTP services first try a cached
   * credential; otherwise the auth manager is asked. Returns true only when its response lets the
   * request continue.
   */
  private boolean handleAuthenticationChallenge(IOException e) throws IOException {
    AuthenticationType authenticationType = AuthenticationType.UNKNOWN;

    try {
      // If the type cannot be determined it stays UNKNOWN, and the challenge path below still
      // runs.
      authenticationType = UrlUtils.getAuthenticationType(e, this.host);
    } catch (IOException ignored) {
      ;
    }

    AuthenticationChallengeResponse response = null;
    boolean certApplied = false;
    // Server info is loaded here only for token services that have none yet; a failed load leaves
    // it null and skips the certificate shortcut.
    if(authenticationType == AuthenticationType.TOKEN && this.mServerRestInfo == null) {
      try {
        this.loadServerInfo();
      } catch (IOException ignored) {
        ;
      }

      // a federated server whose owning system uses PKI gets a placeholder credential and the client certificate
      if(this.mServerRestInfo != null && this.mServerRestInfo.isFederated(this instanceof PortalRequest) && UrlUtils.lookupAuthenticationType(this.mServerRestInfo.getOwningSystemUrl()) == AuthenticationType.CERTIFICATE) {
        this.remoteResource.setCredential(new UserCredential("arcgis", "arcgis"));
        response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT, null);
        certApplied = true;
      }
    }

    if(!certApplied) {
      // A reused cached credential means a retry without asking the auth manager.
      if((authenticationType == AuthenticationType.TOKEN || authenticationType == AuthenticationType.HTTP) && this.tryReuseCredential()) {
        return true;
      }

      AuthenticationChallenge.Type challengeType = this.getChallengeType(e);
      // The challenge carries the attempt count and, when server info is known, the owning portal
      // URL and the federation flag.
      this.authChallenge = new AuthenticationChallenge(challengeType, e, this.remoteResource, this.attemptCount, this.mServerRestInfo == null?null:UrlUtils.getPortalUrl(this.mServerRestInfo.getOwningSystemUrl()), this.mServerRestInfo == null?false:this.mServerRestInfo.isFederated(this instanceof PortalRequest));
      response = InternalAuthManager.handleChallenge(this.authChallenge);
      // A null response from the handler is treated as a cancel.
      if(response == null) {
        response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
      }
    }

    switch(response.getAction()) {
    case CONTINUE_WITH_CREDENTIAL:
      Credential credential = (Credential)response.getParam();
      // HTTP user credentials are also registered with the HTTP client for the base URL; a failure
      // there is ignored and the credential is still cached and applied.
      if(authenticationType == AuthenticationType.HTTP && credential instanceof UserCredential) {
        try {
          HttpClientManager.applyCredential(this.baseUrl, credential);
        } catch (IOException ignored) {
          ;
        }
      }

      // Caching the credential for this host and setting it on the resource lets the next
      // attempt's buildRequest use it.
      CredentialCache.getInstance().put(this.host, credential);
      this.remoteResource.setCredential(credential);
      return true;
    case CONTINUE_WITH_SELF_SIGNED_RESPONSE:
      SelfSignedResponse selfSignedResponse = (SelfSignedResponse)response.getParam();
      SelfSignedCertificateHandler.applySelfSignedResponse(e, selfSignedResponse);
      // Retries only if the certificate was marked trusted.
      return selfSignedResponse.isTrusted();
    case CONTINUE_AFTER_APPLYING_CLIENT_CERT:
      return true;
    default:
      // loadServerInfo copies this count back minus one, so its caller's next shouldRetry reaches
      // the same maximum and stops instead of retrying.
      if(this instanceof ServerInfoRequest) {
        this.attemptCount = this.getRequestConfiguration().getMaxNumberOfAttempts();
      }

      return false;
    }
  }

  /**
   * Looks for a cached credential, under the owning system's host for a federated server and
   * otherwise under this host, and applies it only if it differs from the resource's current one
   * and is not invalid. Returns true when a credential was set on the resource; a failure while
   * loading server info propagates.
   */
  private boolean tryReuseCredential() throws IOException {
    boolean applyToMap = false;
    this.loadServerInfo();
    CachedCredential cache = null;
    if(this.mServerRestInfo != null && this.mServerRestInfo.isFederated(this instanceof PortalRequest)) {
      try {
        String owningHost = UrlUtils.getHost(new URL(this.mServerRestInfo.getOwningSystemUrl()));
        cache = CredentialCache.getInstance().get(owningHost);
      } catch (MalformedURLException ignored) {
        ;
      }
    }

    if(cache == null) {
      cache = CredentialCache.getInstance().get(this.host);
    }

    Credential credential = this.remoteResource.getCredential();
    if(cache != null && !cache.getCredential().equals(credential)) {
      synchronized(cache) {
        // only one request validates a cached credential; the others wait for its result
        if(cache.getValidity() == CredentialValidity.UNDETERMINED && !cache.isValidating()) {
          // This request takes the undetermined credential and tries it on its next attempt, while
          // other requests wait on the entry.
          cache.setValidating(true);
          credential = cache.getCredential();
          applyToMap = true;
        } else {
          // Waits on the entry's monitor while its validity is undetermined; an interrupt restores
          // the thread's interrupt flag and surfaces as InterruptedIOException.
          while(cache.getValidity() == CredentialValidity.UNDETERMINED && cache.isValidating()) {
            try {
              cache.wait();
            } catch (InterruptedException ex) {
              Thread.currentThread().interrupt();
              throw new InterruptedIOException(ex.getMessage());
            }
          }

          CredentialValidity validity = cache.getValidity();
          if(validity == CredentialValidity.VALID) {
            credential = cache.getCredential();
            applyToMap = true;
          } else if(validity == CredentialValidity.INVALID) {
            // An invalid cached credential is removed, and applyToMap stays false, so the caller
            // goes on to a fresh challenge.
            CredentialCache.getInstance().remove(this.host, cache.getCredential());
          }
        }
      }
    }

    if(applyToMap) {
      this.remoteResource.setCredential(credential);
    }

    return applyToMap;
  }

  /**
   * Switches the URL to https when the service answers with a JSON error whose code is 403 and
   * whose message is "ssl required", compared without regard to case.
   */
  private boolean upgradeToSsl(IOException e) {
    boolean upgraded = false;
    if(e instanceof JsonEmbeddedException) {
      JsonEmbeddedException ex = (JsonEmbeddedException)e;
      if(ex.getCode() == 403 && ex.getMessage().equalsIgnoreCase("ssl required")) {
        upgraded = true;
        this.url = UrlUtils.toHttps(this.url);
      }
    }

    return upgraded;
  }

  /**
   * Follows a 301 or 302 whose exception message is non-empty, passing that message to the
   * resolver together with the current URL; setUrl then recomputes host and baseUrl.
   */
  private boolean handleRedirect(IOException e) {
    boolean redirected = false;
    if(e instanceof HttpResponseException) {
      int statusCode = ((HttpResponseException)e).getStatusCode();
      if((statusCode == 301 || statusCode == 302) && StringUtils.isNotEmpty(e.getMessage())) {
        this.setUrl(UrlUtils.resolveRedirect(this.url, e.getMessage(), this.mRedirectParams));
        redirected = true;
      }
    }

    return redirected;
  }

  /**
   * Maps the failure to a challenge type. SSL exceptions give a self-signed challenge and an HTTP
   * 403 gives a certificate challenge. Other HTTP or JSON errors give a user-credential challenge,
   * raised to OAuth for a 499 or a JSON 403 when OAuth is both configured and supported; any other
   * exception gives UNKNOWN.
   */
  private AuthenticationChallenge.Type getChallengeType(IOException e) {
    AuthenticationChallenge.Type challengeType = AuthenticationChallenge.Type.UNKNOWN;
    if(!(e instanceof SSLHandshakeException) && !(e instanceof SSLException)) {
      if(e instanceof HttpResponseException || e instanceof JsonEmbeddedException) {
        int statusCode = e instanceof HttpResponseException?((HttpResponseException)e).getStatusCode():((JsonEmbeddedException)e).getCode();
        if(statusCode == 403 && e instanceof HttpResponseException) {
          challengeType = AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE;
        } else {
          challengeType = AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;
          if(statusCode == 499 || statusCode == 403) {
            boolean supportsOAuth = false;
            OAuthConfiguration oAuthConfiguration = null;

            try {
              // The OAuth configuration is looked up for this server's base URL first, and for the
              // owning system only if none was found.
              oAuthConfiguration = AuthenticationManager.getOAuthConfiguration(this.baseUrl);
            } catch (MalformedURLException ignored) {
              ;
            }

            if(this instanceof PortalRequest) {
              supportsOAuth = ((PortalRequest)this).supportsOAuth();
            } else if(this.mServerRestInfo != null && StringUtils.isNotEmpty(this.mServerRestInfo.getOwningSystemUrl())) {
              try {
                if(oAuthConfiguration == null) {
                  oAuthConfiguration = AuthenticationManager.getOAuthConfiguration(this.mServerRestInfo.getOwningSystemUrl());
                }

                if(oAuthConfiguration != null) {
                  // Asks the owning portal whether it supports OAuth, using the same resource; any
                  // failure leaves OAuth off.
                  PortalInfo portalInfo = (new PortalInfoRequest(this.remoteResource, this.mServerRestInfo.getOwningSystemUrl())).load();
                  supportsOAuth = portalInfo != null && portalInfo.isSupportsOAuth();
                }
              } catch (IOException ignored) {
                ;
              }
            }

            if(supportsOAuth && oAuthConfiguration != null) {
              challengeType = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
            }
          }
        }
      }
    } else {
      challengeType = AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE;
    }

    return challengeType;
  }

  /**
   * Skips entries whose key is null or empty or whose value is null, e.g. {"where":"1=1","x":null}
   * gives one parameter. A null map gives an empty list that callers may add to.
   */
  public static List<RequestParam> toParams(Map<String, String> params) {
    List<RequestParam> requestParams = new ArrayList<>();
    if(params == null) {
      return requestParams;
    } else {
      Iterator<Map.Entry<String, String>> entryIterator = params.entrySet().iterator();

      while(entryIterator.hasNext()) {
        Map.Entry<String, String> param = entryIterator.next();
        String key = param.getKey();
        String value = param.getValue();
        if(StringUtils.isNotEmpty(key) && value != null) {
          requestParams.add(new BasicRequestParam(key, value));
        }
      }

      return requestParams;
    }
  }

  /**
   * Returns url unchanged unless it points to a token-secured service; otherwise it fetches a
   * token and appends it, e.g. "…/MapServer" with token abc gives "…/MapServer?token=abc", and a
   * URL that already has "?" gets "&token=abc".
   */
  public static String appendToken(String url, Credential credential) throws IOException {
    String token = url;
    TokenGenerationRequest request = new TokenGenerationRequest(new RequestContext(url, credential, null), null, true);
    if(UrlUtils.getAuthenticationType(url) == AuthenticationType.TOKEN) {
      if(credential == null) {
        // without a credential, raise an authentication challenge to obtain one
        request.shouldRetry(JsonEmbeddedException.fromJson("{\"error\":{\"code\":499,\"message\":\"Unauthorized access\",\"details\":[]}}"));
      }

      String loweredToken = request.fetchToken();
      if(url.contains("?")) {
        token = String.format("%s&token=%s", new Object[]{url, loweredToken});
      } else {
        token = String.format("%s?token=%s", new Object[]{url, loweredToken});
      }
    }

    return token;
  }

  /**
   * Only a UserCredential that carries a referer yields one; any other credential, or none, gives
   * null and no header is sent.
   */
  protected String getReferer() {
    String referer = null;
    Credential credential = this.remoteResource.getCredential();
    if(credential instanceof UserCredential) {
      UserCredential userCredential = (UserCredential)credential;
      if(userCredential.getReferer() != null) {
        referer = userCredential.getReferer();
      }
    }

    return referer;
  }

  /**
   * Produces the token for the current attempt, or null. For a federated server the credential is
   * wrapped for the owning system. OAuth credentials supply their access token, refreshed once
   * expired; other token services use a cached token or request one; HTTP services register the
   * credential with the HTTP client and return null.
   */
  protected String fetchToken() throws IOException {
    String auth = null;
    AuthenticationType authenticationType = UrlUtils.getAuthenticationType(this.url);
    this.loadServerInfo();
    Credential credential = this.remoteResource.getCredential();
    if(credential != null) {
      String federatedServer = this.mServerRestInfo == null?null:this.mServerRestInfo.getAuthInfo().getTokenServicesUrl();
      if(this.mServerRestInfo != null && this.mServerRestInfo.isFederated(this instanceof PortalRequest)) {
        credential = new ProxiedCredential(this.mServerRestInfo.getOwningSystemUrl(), credential);
      }

      if(credential instanceof OAuthTokenCredential && authenticationType == AuthenticationType.TOKEN) {
        OAuthTokenCredential token = (OAuthTokenCredential)credential;
        // A token whose expiry equals the current time counts as expired and is refreshed.
        if(token.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
          auth = token.refreshToken();
        } else {
          auth = token.getAccessToken();
        }
      } else if(authenticationType == AuthenticationType.TOKEN) {
        Token serviceToken = TokenRequest.getCachedToken(this.remoteResource);
        if(serviceToken == null) {
          ProxiedCredential request = credential instanceof ProxiedCredential?(ProxiedCredential)credential:null;
          TokenRequest tokenRequest = new TokenRequest(this.remoteResource, this.baseUrl, 0, federatedServer, request);
          tokenRequest.attemptCount = this.attemptCount;

          try {
            serviceToken = tokenRequest.execute();
          } catch (IOException ex) {
            // The nested request started from this count, and on failure the count is copied back
            // minus one because this request's shouldRetry adds one for the same failure. Example:
            // with a maximum of 3, a token request that fails at 3 leaves this request at 2, and
            // its next shouldRetry reaches 3 and stops.
            this.attemptCount = tokenRequest.attemptCount - 1;
            throw ex;
          }
        }

        if(serviceToken != null) {
          auth = serviceToken.getToken();
        }
      } else if(authenticationType == AuthenticationType.HTTP) {
        HttpClientManager.applyCredential(this.baseUrl, credential);
      }
    }

    return auth;
  }

  /**
   * Loads server info at most once per request; it is skipped when this request is itself a
   * server-info or token request, so those never start a nested server-info load.
   */
  private void loadServerInfo() throws IOException {
    if(!(this instanceof ServerInfoRequest) && !(this instanceof TokenRequest) && this.mServerRestInfo == null) {
      ServerInfoRequest request = new ServerInfoRequest(this.remoteResource, UrlUtils.getServerInfoUrl(this.url, this.baseUrl, this instanceof PortalRequest));
      request.attemptCount = this.attemptCount;

      try {
        this.mServerRestInfo = request.execute();
      } catch (IOException ex) {
        // Copied back minus one for the same reason as in fetchToken, so the nested load and this
        // request share one attempt limit.
        this.attemptCount = request.attemptCount - 1;
        throw ex;
      }
    }

  }

  /**
   * The resource's own configuration takes precedence, and the global one is the fallback.
   */
  protected RequestConfiguration getRequestConfiguration() {
    RequestConfiguration configuration = this.remoteResource.getRequestConfiguration();
    if(configuration == null) {
      configuration = RequestConfiguration.getGlobalRequestConfiguration();
    }

    return configuration;
  }

  /**
   * Selects which fetcher method executeWithRetry calls, and so the runtime type of its result.
   */
  private static enum ResponseType {
    BYTES,
    STREAM,
    STRING,
    HEADERS_AND_BYTES;

    private ResponseType() {
    }
  }
}
