package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.client.utils.URLEncodedUtils;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.ServerInfo;
import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.security.AccessToken;
import com.esri.arcgisruntime.internal.security.AuthenticationSettings;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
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
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * <p>
 * Base class for requests that go to a possibly authenticated URL.
 * </p>
 *
 * <ul>
 * <li>
 * Subclasses build the HTTP request; this class adds a token, redirect parameters and a referer header where
 * needed.</li>
 *
 * <li>
 * When a request fails, redirects (301 and 302) and "SSL required" responses are followed, and authentication errors
 * are handled by fetching tokens, reusing cached credentials or issuing an authentication challenge.</li>
 *
 * <li>
 * The request is retried until it succeeds or the configured maximum number of attempts is reached.</li>
 *
 * <li>
 * Successful and unsuccessful credentials are recorded in the credential cache.</li>
 * </ul>
 */
public abstract class AuthenticatedRequest<T> {
    /**
     * Asks for "f=json"; part of the default parameters of a request.
     *
     */
    protected static final NameValuePair JSON_FORMAT_PARAM = new BasicNameValuePair("f", "json");
    /**
     * Shared by all requests; set through setLocalServerUrl.
     */
    private static String sLocalServerUrl;
    protected final RemoteResource remoteResource;
    /**
     * The URL of the request, without trailing slash.
     */
    protected String requestUrl;
    /**
     * The authentication challenge that resulted in the request failing, if known. May be null.
     */
    protected AuthenticationChallenge authenticationChallenge;
    /**
     * The server address derived from the requestUrl.
     */
    protected String serverUrl;
    /**
     * The protocol and server portion of the requestUrl, e.g. "http://hostname:port".
     */
    protected String serverBaseUrl;
    /**
     * The number of exceptions encountered, useful for determining how many attempts have been made for the
     * request so far.
     */
    protected int attemptCount = 0;
    private ServerInfo mServerRestInfo;
    private final Map<String, String> mRedirectParams = new HashMap<String, String>();
    boolean redirected = false;
    // flag to indicate if the credential can be cached
    private boolean mCanCacheCredential = true;

    // Lets a subclass use token authentication when the server gives no directive
    // as to how to authorize a request.
    private boolean mUseAuthTypeTokenRatherThanNone;
    /**
     * One executor is shared by every request in the process.
     */
    private static RestRequestExecutor mResponseFetcher = new RestRequestExecutor();

    /**
     * Performs the request synchronously.
     *
     * @return the returned value of the request.
     * @throws IOException if the request fails
     */
    public abstract T performRequest() throws IOException;

    /**
     * Executes the request asynchronously. See {@link #performRequest() performRequest()}.
     *
     * @return a future for the return value of the request.
     */
    public ListenableFuture<T> executeAsync() {
        // performRequest runs on the shared executor. Its IOException is delivered through the
        // returned future instead of being thrown here.
        final ListenableFutureTask<T> task = new ListenableFutureTask<T>(new Callable<T>() {
            @Override
            public T call() throws IOException {
                return performRequest();
            }
        });
        AsyncExecutor.getInstance().execute(task);
        return task;
    }

    /**
     * Builds a <code>RequestBuilder</code> that represents the HTTP operation that is to be run against a URL.
     *
     * @return a builder representing the HTTP operation
     * @throws IOException in case there is any chance of failure
     */
    protected abstract RequestBuilder buildHttpRequest() throws IOException;

    /**
     * Returns the URL this request is sent to.
     *
     * @return the URL relevant to this request, minus parameters.
     */
    protected abstract String getRequestUrl();

    /**
     * Instantiates a new instance of {@code AuthenticatedRequest} which will fetch a remote resource at the
     * specified URL.
     *
     * @param remoteResource
     *            a {@link RemoteResource}
     * @param url
     *            the URL to the resource to fetch, or {@code null} to use the resource's URI
     * @throws IllegalStateException
     *             if remoteResource is {@code null}
     */
    public AuthenticatedRequest(RemoteResource remoteResource, String url) throws IllegalStateException {
        Preconditions.checkNotNull(remoteResource, "remoteResource");

        this.remoteResource = remoteResource;
        // A null url falls back to the resource's URI. An empty one is rejected by setUrl.
        setUrl(url != null ? url : this.remoteResource.getUri());
    }

    /**
     * Sets the URL to the server and computes some components of it for later reuse.
     *
     * @param url
     *            the URL to the server
     * @throws IllegalArgumentException
     *             if the argument is not a valid URL
     */
    private void setUrl(String url) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("URL must not be null or empty");
        }
        // requestUrl has its trailing slash trimmed, and serverBaseUrl is the protocol plus
        // serverUrl. A malformed URL becomes an IllegalArgumentException that keeps the original
        // message.
        this.requestUrl = StringUtils.trimTrailingSlash(url);
        try {
            URL u = new URL(this.requestUrl);
            this.serverUrl = RestAuthHelper.getServerAddress(u);
            this.serverBaseUrl = u.getProtocol() + "://" + this.serverUrl;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e.getMessage(),e.getCause());
        }
    }

    protected static RestRequestExecutor getResponseFetcher() {
        return mResponseFetcher;
    }

    /**
     * Constructs and returns an HTTP request instance.
     */
    protected RequestBuilder createRequest(List<NameValuePair> params, boolean isForcePost) throws IOException {
        String token = null;
        // A token is added only before any redirect, or when the redirect stayed on the host of
        // the resource URI. This way a token is not sent to a different host that a 301 or 302
        // pointed to.
        if (remoteResource.getCredential() != null && (! this.redirected || RestAuthHelper.isSameHost(this.requestUrl,remoteResource.getUri()))) {
            token = getCredentialToken();
        }
        if (token != null) {
            params.add(new BasicNameValuePair("token", token));
        }

        // redirect parameters replace any existing parameter of the same name
        if (! mRedirectParams.isEmpty()) {
            for (Map.Entry<String, String> pair : mRedirectParams.entrySet()) {
                for (Iterator<NameValuePair> iterator = params.iterator(); iterator.hasNext(); ) {
                    NameValuePair param = iterator.next();
                    if (param.getName().equalsIgnoreCase(pair.getKey())) {
                        iterator.remove();
                        break;
                    }
                }
                params.add(new BasicNameValuePair(pair.getKey(), pair.getValue()));
            }
        }

        String unmodifiedRequestUrl = getRequestUrl();
        // After a redirect the stored requestUrl, which handleRedirect set, takes precedence over
        // the URL the subclass reports.
        String requestUrl = this.redirected ? RestAuthHelper.normalizeUrl(this.requestUrl) : RestAuthHelper.normalizeUrl(unmodifiedRequestUrl);

        final RequestConfiguration requestConfiguration = getRequestConfiguration();
        if (requestConfiguration != null && requestConfiguration.isForcePost()) {
            isForcePost = true;
        }

        RequestBuilder builder;
        StringBuilder urlWithParams = null;
        if (! isForcePost) {
            urlWithParams = new StringBuilder(requestUrl);
            if (params != null && ! params.isEmpty()) {
                String queryString = URLEncodedUtils.format(params, "UTF-8");
                if (urlWithParams.indexOf("?") < 0) {
                    urlWithParams.append('?');
                } else {
                    urlWithParams.append('&');
                }
                urlWithParams.append(queryString);
            }
        }

        // Use POST when forced or when the URL with parameters would be too long.
        if (isForcePost || urlWithParams.length() > 2000) {
            builder = RequestBuilder.post(requestUrl);
            if (params != null) {
                builder = builder.setFormParamsWithCharset(params, Charset.forName("UTF-8"));
            }
        } else {
            builder = RequestBuilder.get(urlWithParams.toString());
        }
        // The referer header is omitted for portal URLs, judged on the URL reported by the
        // subclass, not the redirected one.
        if (! RestAuthHelper.isPortalUrl(unmodifiedRequestUrl)) {
            builder.addHeader("referer", RestAuthHelper.getReferer(this.remoteResource.getCredential(), getRequestConfiguration()));
        }
        return builder.applyConfiguration(requestConfiguration);
    }

    /**
     * This always posts a multipart body to the URL reported by the subclass. It adds no redirect
     * parameters and includes the token whenever a credential is set.
     */
    protected RequestBuilder createAttachmentRequest(List<NameValuePair> params, CoreRequestAttachment attachment) throws IOException {
        String token = null;
        if (remoteResource.getCredential() != null) {
            token = getCredentialToken();
        }
        if (token != null) {
            params.add(new BasicNameValuePair("token", token));
        }

        String unmodifiedRequestUrl = getRequestUrl();

        MultipartHttpEntity body = new MultipartHttpEntity(params);
        body.addFilePart(attachment.getParameterName(), attachment.getContentType(),
                attachment.getFileName(), attachment.getData().getByteArray());

        final RequestBuilder builder = RequestBuilder.postWithEntity(unmodifiedRequestUrl, body);
        if (! RestAuthHelper.isPortalUrl(unmodifiedRequestUrl)) {
            builder.addHeader("referer", RestAuthHelper.getReferer(this.remoteResource.getCredential(), this.getRequestConfiguration()));
        }
        return builder.applyConfiguration(this.getRequestConfiguration());
    }

    /**
     * A helper to construct a list of parameters with the default parameters for a request.
     *
     * @return a non-null list of name value pairs
     */
    protected List<NameValuePair> getDefaultParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The returned list is new on each call, so callers may add to it; the f=json pair itself
        // is a shared constant.
        params.add(JSON_FORMAT_PARAM);
        return params;
    }

    /**
     * Requests the resource represented by this request as a stream.
     *
     * @param callback the callback passed on to the response fetcher
     * @return an input stream of the resource's bytes
     * @throws IOException              if the request fails
     */
    protected InputStream getStream(ResponseListener callback) throws IOException {
        return (InputStream) executeWithAuth(ResponseType.STREAM, callback);
    }

    /**
     * Sends a request to the server and returns a string.
     *
     * @return a string representing data returned from the server
     * @throws IOException              if the request fails
     */
    protected String getString() throws IOException {
        return (String) executeWithAuth(ResponseType.STRING, null);
    }

    /**
     * Sends a request to the server and returns the response as bytes
     *
     * @throws IOException if request handling fails
     */
    protected byte[] getBytes() throws IOException {
        return (byte[]) executeWithAuth(ResponseType.BYTES, null);
    }

    /**
     * Sends a request to the server and returns the response (headers and bytes)
     *
     * @throws IOException if request handling fails
     */
    protected HttpResponseHeadersAndBytes getHeadersAndBytes() throws IOException {
        return (HttpResponseHeadersAndBytes) executeWithAuth(ResponseType.HEADERS_AND_BYTES, null);
    }
    private enum ResponseType {
        BYTES,STREAM,STRING,HEADERS_AND_BYTES
    }

    private Object executeWithAuth(ResponseType responseType, ResponseListener callback) throws IOException {
        boolean isRequestIncomplete = true;
        Credential credential = this.remoteResource.getCredential();
        Object response = null;
        while (isRequestIncomplete) {
            try {
                // The credential is read again on every pass, because handleException may have
                // replaced it on the resource before the retry, and again once the request is
                // built, because a challenge during its token request may have replaced it too.
                credential = this.remoteResource.getCredential();
                RequestBuilder requestBuilder = buildHttpRequest();
                credential = this.remoteResource.getCredential();
                switch (responseType) {
                case BYTES:
                    response = getResponseFetcher().requestBytes(requestBuilder);
                    break;
                case STREAM:
                    response = getResponseFetcher().requestStream(requestBuilder, callback);
                    break;
                case STRING:
                    response = getResponseFetcher().requestString(requestBuilder);
                    break;
                case HEADERS_AND_BYTES:
                    response = getResponseFetcher().requestWithBody(requestBuilder);
                    break;
                }

                isRequestIncomplete = false;
                // Validity is recorded only for requests that may cache. getCredentialToken forbids
                // this when the server needs no authentication.
                if (credential != null && canCacheCredential()) {
                    CredentialCacheImpl.getInstance().updateValidity(serverUrl, credential,
                        CredentialCacheImpl.CredentialCacheValidity.VALID);

                    // may need to cache based on the ServerRestInfo content, if it differs from
                    // the server URL we derive from the requested URL.
                    String restInfoServerUrl = getRestInfoServerUrl();
                    // The owning system's server is also marked valid only when a subclass opts in
                    // and it resolves to a non-empty address.
                    if (StringUtils.isNotEmpty(restInfoServerUrl) && shouldCacheByRestInfo()) {
                        CredentialCacheImpl.getInstance().updateValidity(restInfoServerUrl, credential,
                                CredentialCacheImpl.CredentialCacheValidity.VALID);
                    }
                }
            } catch (IOException ioe) {
                // An authentication error marks the credential invalid for this server even when a
                // retry follows. markInvalid is called only once retries are exhausted or refused.
                if (credential != null && RestAuthHelper.isAuthenticationError(ioe) && canCacheCredential()) {
                    CredentialCacheImpl.getInstance().updateValidity(serverUrl, credential,
                        CredentialCacheImpl.CredentialCacheValidity.INVALID);
                }
                boolean canRetry = handleException(ioe);
                if (! canRetry) {
                    if (credential != null && canCacheCredential()) {
                        CredentialCacheImpl.getInstance().markInvalid(serverUrl, credential);
                    }
                    throw ioe;
                }
            }
        }

        return response;
    }

    /**
     * This method determines how to process an exception.
     *
     * @param e the exception to process.
     * @return <code>true</code> if the request should be attempted again or <code>false</code> otherwise.
     * @throws IOException if server information cannot be fetched
     */
    protected boolean handleException(IOException e) throws IOException {
        // The count is raised before the limit check, so with a maximum of 3 attempts the third
        // failure returns false and no fourth attempt is made.
        if (++this.attemptCount >= getRequestConfiguration().getMaxNumberOfAttempts()) {
            return false;
        }

        AuthenticationChallenge.Type challengeType = null;
        AuthenticationChallengeResponse challengeResponse = null;
        boolean redirect = handleRedirect(e);
        if (redirect) {
            this.redirected = true;
            return true;
        }
        // switch to HTTPS when the server requires SSL
        redirect = handleSslRequired(e);
        if (redirect) {
            return true;
        }
        // Hostname mismatches and rejected certificates are excluded, so a certificate problem
        // never prompts for user credentials.
        if (RestAuthHelper.isAuthenticationError(e) && ! SelfSignedTrustManager.isMismatchedHostname(e) && ! SelfSignedTrustManager.isCertificateRejected(e)) {
            if (! getRequestConfiguration().isIssueAuthenticationChallenge()) {
                return false;
            }

            AuthenticationType authType = AuthenticationType.UNKNOWN;

            // If the type cannot be resolved, it stays UNKNOWN and no token-specific handling
            // below applies.
            try {
                // don't rely on this value for certificate-based authentication (see below)
                authType = RestAuthHelper.resolveAuthType(e, this.serverUrl);
            } catch (IOException ex) {

            }

            // This turns caching back on when getCredentialToken had turned it off because the type
            // was NONE.
            if (authType != AuthenticationType.NONE) {
                setCanCacheCredential(true);
            }
            boolean sessionExpired = false;
            if (this instanceof OAuthTokenRequest) {
                if (authType == AuthenticationType.TOKEN && RestAuthHelper.isSessionInvalidated(e)) {
                    sessionExpired = true;
                }
            }

            // Clearing the token on the user credential lets the next attempt obtain a new one in
            // getCredentialToken rather than resending the rejected one.
            if (! sessionExpired && authType == AuthenticationType.TOKEN && RestAuthHelper.isInvalidTokenError(e) && RestAuthHelper.hasCredentials(this.remoteResource.getCredential())) {
                // invalid token: clear it, then continue to re-authenticate
                ((UserCredential) this.remoteResource.getCredential()).setToken(null);
                return true;
            }
            Credential scredential = null;
            boolean certificateApplied = false;

            // when certificate authentication is expected, skip the token request and
            // continue with the client certificate right away.
            if (! sessionExpired && authType == AuthenticationType.TOKEN && this.mServerRestInfo == null) {
                try {
                    this.fetchServerRestInfo();
                } catch (IOException ex) {
                    // pass
                }

                if (this.mServerRestInfo != null && this.mServerRestInfo.isOwningSystemUrlUsable(isSharingRequest())) {
                    // cert auth that is owned by sharing server, so expect client certificate
                    if (RestAuthHelper.getCachedAuthType(this.mServerRestInfo.getOwningSystemUrl()) == AuthenticationType.CERTIFICATE
                            || this.remoteResource.getCredential() instanceof CertificateCredential) {
                        if (this.remoteResource.getCredential() == null) {
                            // If no credential is set, a certificate credential with no values is
                            // installed so the retry still goes through the certificate path.
                            this.remoteResource.setCredential(new CertificateCredential(null, null, null));
                        }
                        certificateApplied = true;
                        challengeResponse = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT, null);
                    }
                }
            }

            if (! certificateApplied) {
                // tryCachedCredential runs only when canRetryWithToken is false. Either one
                // returning true retries without showing a challenge.
                if (! sessionExpired && (authType == AuthenticationType.TOKEN || authType == AuthenticationType.HTTP) && (canRetryWithToken(authType, e) || tryCachedCredential())) {
                    return true;
                }

                // notify what type of challenge there is
                challengeType = getChallengeType(e, authType);
                this.authenticationChallenge = new AuthenticationChallenge(challengeType, e, this.remoteResource, this.attemptCount,
                    this.mServerRestInfo == null ? null : RestAuthHelper.getServerRoot(this.mServerRestInfo.getOwningSystemUrl()),
                    this.mServerRestInfo == null ? false : this.mServerRestInfo.isOwningSystemUrlUsable(isSharingRequest()),
                    false);
                challengeResponse = AuthenticationSettings.handleChallenge(this.authenticationChallenge);

                // treat a missing response as a cancellation
                if (challengeResponse == null) {
                    challengeResponse = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
                }
            }
            switch (challengeResponse.getAction()) {
            case CONTINUE_WITH_CREDENTIAL:
                scredential = (Credential) challengeResponse.getParam();
                if (authType == AuthenticationType.HTTP && (scredential instanceof UserCredential)) {
                    try {
                        HttpClientManager.setCredentials(this.serverBaseUrl, scredential);
                    } catch (IOException e1) {
                        // Ignore
                    }
                }
                // The chosen credential is cached for this server before the retry, so it is also
                // offered to other requests to the same server.
                CredentialCacheImpl.getInstance().putCredential(this.serverUrl, scredential);
                this.remoteResource.setCredential(scredential);
                return true;

            case CONTINUE_WITH_SELF_SIGNED_RESPONSE:
                SelfSignedResponse resp = (SelfSignedResponse) challengeResponse.getParam();
                SelfSignedTrustManager.recordPendingCertificate(e, resp);
                // The request is retried only if the user trusted the certificate. It is recorded
                // as pending either way.
                return resp.isTrusted();

            case CONTINUE_AFTER_APPLYING_CLIENT_CERT:
                scredential = (Credential) challengeResponse.getParam();
                if (scredential != null) {
                    CredentialCacheImpl.getInstance().putCredential(this.serverUrl, scredential);
                    this.remoteResource.setCredential(scredential);
                }

                return true;

            default:
                // Nested info and token requests use up their attempt budget on cancellation.
                // Their callers copy the count back, so one cancelled challenge does not trigger a
                // second challenge from the outer request.
                if (this instanceof RestInfoRequest || this instanceof TokenRequest) {
                    this.attemptCount = getRequestConfiguration().getMaxNumberOfAttempts();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Queries the credential cache to obtain a cached credential and, if it is usable, stores it in the
     * RemoteResource of this request.
     *
     * @return true if a Credential was retrieved and was successfully applied to the originating RemoteResource.
     * @throws IOException is thrown if the fetchServerRestInfo method encounters a problem.
     */
    private boolean tryCachedCredential() throws IOException {
        boolean useCached = false;
        String restInfoServerUrl = null;
        CredentialCacheImpl.CacheEntry entry = null;
        this.fetchServerRestInfo();
        if (this.mServerRestInfo != null && this.mServerRestInfo.isOwningSystemUrlUsable(isSharingRequest())) {
            try {
                restInfoServerUrl = RestAuthHelper.getServerAddress(new URL(this.mServerRestInfo.getOwningSystemUrl()));
                entry = CredentialCacheImpl.getInstance().getCacheEntry(restInfoServerUrl);
            } catch (MalformedURLException e) {
            }

        }

        if (entry == null) {
            entry = CredentialCacheImpl.getInstance().getCacheEntry(this.serverUrl);
        }
        Credential credential = this.remoteResource.getCredential();
        // A cached credential is considered only when it differs from the one already in use,
        // because retrying with the same credential would fail the same way.
        if (entry != null && ! entry.getCredential().equals(credential)) {
            // Only one thread validates an undetermined cache entry: the first thread to find it
            // unvalidated claims it by setting the validating flag. Other threads wait on the
            // entry until its validity is no longer undetermined. An interrupt ends the wait.
            synchronized(entry) {
                if (entry.getValidity() == CredentialCacheImpl.CredentialCacheValidity.UNDETERMINED && ! entry.isValidating()) {
                    entry.setValidating(true);
                    credential = entry.getCredential();
                    useCached = true;
                } else {
                    while (entry.getValidity() == CredentialCacheImpl.CredentialCacheValidity.UNDETERMINED && entry.isValidating()) {
                        try {
                            entry.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException(e.getMessage());
                        }
                    }
                    CredentialCacheImpl.CredentialCacheValidity validity = entry.getValidity();
                    if (validity == CredentialCacheImpl.CredentialCacheValidity.VALID) {
                        credential = entry.getCredential();
                        useCached = true;
                    } else if (validity == CredentialCacheImpl.CredentialCacheValidity.INVALID) {
                        // The cached entry is invalid, so the pairing for this server and the
                        // cached credential is removed, and the cached credential is not applied.
                        CredentialCacheImpl.getInstance().removeCredential(this.serverUrl, entry.getCredential());
                    }
                }
            }
        }

        if (useCached) {
            // When the credential came from the owning system's cache entry, the resource gets a
            // copy rather than the cached instance.
            if (restInfoServerUrl != null && CredentialCacheImpl.getInstance().getCacheEntry(restInfoServerUrl) != null && credential.equals(CredentialCacheImpl.getInstance().getCacheEntry(restInfoServerUrl).getCredential())) {
                credential = credential.copy();

                this.remoteResource.setCredential(credential);
            } else {
                this.remoteResource.setCredential(credential);
            }
        }

        return useCached;
    }

    /**
     * This method determines if we can try the request again to issue a tokenRequest.
     *
     * @param authType the resolved authentication type
     * @param e the exception that caused the request to fail
     * @return true if a tokenRequest retry is possible.
     * @throws IOException the mServerInfo couldn't be fetched
     */
    private boolean canRetryWithToken(AuthenticationType authType, IOException e) throws IOException {

        this.fetchServerRestInfo();

        // A token retry needs a usable owning system, a user credential that has no token yet, and
        // either HTTP authentication or a server that reports that a token is required.
        if (this.mServerRestInfo != null && this.mServerRestInfo.isOwningSystemUrlUsable(isSharingRequest()) && (this.remoteResource.getCredential() instanceof UserCredential) &&
        ((UserCredential) this.remoteResource.getCredential()).getToken() == null && (authType == AuthenticationType.HTTP || RestAuthHelper.isTokenRequired(e))) {
            return true;
        }

        return false;
    }

    private boolean handleSslRequired(IOException e) {
        boolean redirect = false;
        if (e instanceof JsonEmbeddedException) {
            // A 403 whose message contains "ssl required", in any case, switches the request to
            // HTTPS. This is not marked as a redirect, so the token is still added.
            if (((JsonEmbeddedException) e).getCode() == 403 && ((JsonEmbeddedException) e).getMessage().toLowerCase().contains("ssl required")) {
                redirect = true;
            }
        } else if (e instanceof HttpResponseException) {
            if (((HttpResponseException) e).getStatusCode() == 403 && ((HttpResponseException) e).getMessage().toLowerCase().contains("ssl required")) {
                redirect = true;
            }
        }
        if (redirect) {
            this.requestUrl = RestAuthHelper.toHttps(this.requestUrl);
        }
        return redirect;
    }

    private boolean handleRedirect(IOException e) {
        boolean redirected = false;
        if (e instanceof HttpResponseException) {
            HttpResponseException httpResponseException = (HttpResponseException) e;
            int statusCode = httpResponseException.getStatusCode();
            // The location of a 301 or 302 comes in the exception message. An empty message is not
            // treated as a redirect. Parameters from the previous redirect are cleared first.
            if (statusCode == 301 || statusCode == 302) {
                if (StringUtils.isNotEmpty(e.getMessage())) {
                    this.mRedirectParams.clear();
                    String initialRequestUrl = this.requestUrl;
                    String locationHeader = e.getMessage();
                    // Query parameters of the location are moved into mRedirectParams, and setUrl
                    // recomputes the server fields for the new host.
                    this.setUrl(RestAuthHelper.parseQueryParams(initialRequestUrl, locationHeader, this.mRedirectParams));
                    redirected = true;
                }
            }
        }
        return redirected;
    }

    /**
     * A logical way to determine what type of authentication is needed.
     *
     * @param e
     *            the original exception.
     * @param authType
     *            fetches the type of authentication.
     * @return the logical <code>AuthenticationChallenge.Type</code> that best fits the
     *         challenge to be presented to the end user.
     */
    private AuthenticationChallenge.Type getChallengeType(IOException e, AuthenticationType authType) {
        AuthenticationChallenge.Type challengeType = AuthenticationChallenge.Type.UNKNOWN;
        if (e instanceof SSLHandshakeException || e instanceof SSLException) {
            // SSL failure: treat as a self-signed certificate
            challengeType = AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE;
        } else if (e instanceof HttpResponseException || e instanceof JsonEmbeddedException) {

            int code = (e instanceof HttpResponseException) ? ((HttpResponseException) e).getStatusCode() : ((JsonEmbeddedException) e).getCode();
            // A 403 that is an HTTP status always means a certificate challenge. A 403 embedded in
            // JSON means one only when the resolved type is CERTIFICATE.
            if (code == 403 && (e instanceof HttpResponseException || (e instanceof JsonEmbeddedException && authType.equals(AuthenticationType.CERTIFICATE)))) {
                // a 403 is treated as a certificate authentication challenge
                challengeType = AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE;
            } else {
                challengeType = AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;
                // Only these codes can produce an OAuth challenge; any other code stays a user
                // credential challenge.
                if (code == 499 || code == 403 || code == 498) {
                    boolean useOAuth = false;

                    if (this instanceof OAuthTokenRequest) {
                        boolean sessionExpired = RestAuthHelper.isSessionInvalidated(e);
                        if (sessionExpired) {
                            challengeType = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
                        }
                    }

                    OAuthConfiguration oauthConf = null;
                    try {
                        oauthConf = AuthenticationManager.getOAuthConfiguration(this.serverBaseUrl);
                    } catch (MalformedURLException e1) {
                        // Not interested
                    }

                    if (this instanceof RestInfoRequest) {
                        if (this.remoteResource instanceof Portal) {
                            if (oauthConf != null && this.remoteResource.getCredential() instanceof OAuthTokenCredential) {
                                // a portal with OAuth configured and an OAuth credential in use
                                useOAuth = true;
                            }
                        }
                    }
                    // For portal requests this replaces any decision made above with the portal's
                    // own OAuth support.
                    if (this instanceof PortalRequest) {
                        useOAuth = ((PortalRequest) this).isSupportsOauth();
                    } else if (this.mServerRestInfo != null && StringUtils.isNotEmpty(this.mServerRestInfo.getOwningSystemUrl())) {
                        try {
                            if (oauthConf == null) {
                                oauthConf = AuthenticationManager.getOAuthConfiguration(this.mServerRestInfo.getOwningSystemUrl());
                            }
                            if (oauthConf != null) {
                                // This makes an extra portal info request to the owning system.
                                // Its failure leaves the challenge as a user credential challenge.
                                PortalInfo portalInfo = new PortalInfoRequest(this.remoteResource, this.mServerRestInfo.getOwningSystemUrl()).performRequest();
                                useOAuth = portalInfo != null && portalInfo.isSupportsOAuth();
                            }
                        } catch (IOException ex) {

                        }
                    }

                    if (useOAuth && oauthConf != null) {
                        challengeType = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
                    }
                }
            }
        }
        return challengeType;
    }

    /**
     * Simple helper to convert a Map of strings to a list of name value pairs.
     *
     * @param map a map of values to convert to a parameter list
     * @return a non-null, but possibly empty list of parameters.
     */
    public static List<NameValuePair> toParams(Map<String, String> map) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        if (map == null) {
            return list;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty or null key or a null value are skipped. Empty values are
            // kept.
            if (! StringUtils.isNotEmpty(key) || value == null) {
                continue;
            }
            list.add(new BasicNameValuePair(key, value));
        }
        return list;
    }

    protected String getCredentialToken() throws IOException {
        String token = null;
        // If the request is a rest/info request we don't need the authentication type.
        AuthenticationType authType = this instanceof RestInfoRequest ? AuthenticationType.NONE : RestAuthHelper.fetchAuthType(this.requestUrl, useAuthTypeToken());
        if (authType == AuthenticationType.NONE) {
            this.setCanCacheCredential(false);
        }
        if (authType == AuthenticationType.TOKEN && this.mServerRestInfo == null) {
            this.fetchServerRestInfo();
        }

        Credential credential = this.remoteResource.getCredential();
        if (credential != null) {
            if (credential instanceof CertificateCredential) {
                HttpClientManager.loadClientCertificate(((CertificateCredential) credential).getInternal());
            }
            // The token services URL is read before the credential may be wrapped for the owning
            // system.
            String serverPortalUrl = this.mServerRestInfo == null ? null : this.mServerRestInfo.getAuthInfo().getTokenServicesUrl();
            if (this.mServerRestInfo != null && this.mServerRestInfo.isOwningSystemUrlUsable(this.isSharingRequest())) {
                credential = new FederatedCredential(this.mServerRestInfo.getOwningSystemUrl(), credential);
            }
            if (credential instanceof OAuthTokenCredential && authType == AuthenticationType.TOKEN) {
                OAuthTokenCredential tokenCredential = (OAuthTokenCredential) credential;
                // An expiration at or before the current time triggers a refresh instead of using
                // the stored access token.
                if (tokenCredential.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
                    // token expired, refresh it
                    token = tokenCredential.refreshToken();
                } else {
                    token = tokenCredential.getAccessToken();
                }
            } else if (authType == AuthenticationType.TOKEN) {
                // The cache is keyed by the resource's own credential, not by the federated
                // wrapper created above.
                AccessToken accessToken = CredentialCacheImpl.getInstance().getCachedToken(this.serverUrl, this.remoteResource.getCredential());
                if (accessToken == null && credential instanceof UserCredential) {
                    accessToken = ((UserCredential) credential).getToken();
                }
                if (accessToken == null) {
                    FederatedCredential tokenCredential = credential instanceof FederatedCredential ? (FederatedCredential) credential : null;
                    TokenRequest request = new TokenRequest(this.remoteResource, this.serverBaseUrl, 0, serverPortalUrl, tokenCredential);
                    request.attemptCount = this.attemptCount;
                    try {
                        accessToken = request.fetchToken();
                    } catch (IOException ioe) {
                        // The token request started from this request's count; one is subtracted
                        // because handleException adds one when this exception reaches it. If the
                        // token request set its count to the maximum after a cancelled challenge,
                        // this request then stops too. Example with a maximum of 5: the nested
                        // count is 5, this one becomes 4, and the next increment reaches 5.
                        this.attemptCount = request.attemptCount - 1;
                        throw ioe;
                    }
                }
                if (accessToken != null) {
                    token = accessToken.getToken();
                }
            } else if (authType == AuthenticationType.HTTP) {
                HttpClientManager.setCredentials(this.serverBaseUrl, credential);
            }
        }
        return token;
    }



    private void fetchServerRestInfo() throws IOException {
        // Info and token requests never fetch server info, so they do not start nested requests of
        // their own. A successful result is kept, so it is fetched at most once. A failure leaves
        // it null and it is tried again later.
        if (! (this instanceof RestInfoRequest) && ! (this instanceof TokenRequest) && this.mServerRestInfo == null) {
            String infoUrl = RestAuthHelper.getInfoUrl(this.requestUrl, this.serverBaseUrl, isSharingRequest());
            RestInfoRequest req = new RestInfoRequest(this.remoteResource, infoUrl);
            req.attemptCount = this.attemptCount;
            try {
                this.mServerRestInfo = req.getServerInfo();
            } catch (IOException ioe) {
                // Same adjustment as for the token request. A cancelled challenge during the info
                // request ends this request on its next handleException, not after further
                // attempts.
                this.attemptCount = req.attemptCount - 1;
                throw ioe;
            }
        }
    }

    /**
     * Gets the configuration from the remote resource or from global configuration parameters if the remote resource
     * doesn't have a configuration specified.
     *
     * @return the configuration
     */
    protected RequestConfiguration getRequestConfiguration() {
        // The resource's own configuration takes precedence; the global one is used only when none
        // is set.
        RequestConfiguration rc = this.remoteResource.getRequestConfiguration();
        if (rc == null) {
            rc = RequestConfiguration.getGlobalRequestConfiguration();
        }
        return rc;
    }

    /**
     * Sets the URL of the local server.
     */
    public static void setLocalServerUrl(String url) {
        AuthenticatedRequest.sLocalServerUrl = url;
    }

    public static String getLocalServerUrl() {
        return AuthenticatedRequest.sLocalServerUrl;
    }

    /**
     * This method determines the server URL of the owning system's resources and returns it.
     *
     * @return the owning system's resource server URL.
     */
    private String getRestInfoServerUrl() {

        String restInfoServerUrl = null;

        String owningSystemUrl = (this.mServerRestInfo != null) ? this.mServerRestInfo.getOwningSystemUrl() : null;
        if (StringUtils.isNotEmpty(owningSystemUrl)) {
            try {
                URL url = new URL(StringUtils.trimTrailingSlash(owningSystemUrl));
                restInfoServerUrl = RestAuthHelper.getServerAddress(url);
            } catch (MalformedURLException e) {
                // ignore
            }
        }

        return restInfoServerUrl;
    }

    /**
     * Subclasses return true to also record validity under the owning system's server address.
     */
    protected boolean shouldCacheByRestInfo() {
        return false;
    }

    protected boolean canCacheCredential() {
        return this.mCanCacheCredential;
    }

    private void setCanCacheCredential(boolean canCacheCredential) {
        this.mCanCacheCredential = canCacheCredential;
    }

    private boolean useAuthTypeToken() {
        return this.mUseAuthTypeTokenRatherThanNone;
    }

    public void setUseAuthTypeToken(boolean useToken) {
        this.mUseAuthTypeTokenRatherThanNone = useToken;
    }
    private boolean isSharingRequest() {
        // A request counts as a sharing request if it is a portal request or its URL contains
        // "/sharing/", case-insensitively.
        return this instanceof PortalRequest || this.requestUrl.toLowerCase(Locale.ROOT).contains("/sharing/");
    }

}
