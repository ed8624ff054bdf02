/*
 * Obtains an ArcGIS token by POSTing credentials to a generateToken endpoint and parsing the JSON
 * reply into a Token. execute first checks the credential cache, then takes a process-wide lock,
 * checks again, and loops over request attempts, switching endpoint and protocol on 404 or
 * connection failures and routing 401, 403 and auth errors to challenge handling. The form body
 * depends on the credential type: a user credential sends its name and password, while a federated
 * credential first gets a portal token, by OAuth refresh or a nested TokenRequest, and records the
 * portal credential as valid in the cache. A static expiration interval, shared by every instance,
 * is added to each request when positive.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.UnknownRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.HttpHandler;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;
import com.esri.arcgisruntime.internal.security.Token;
import com.esri.arcgisruntime.internal.bridge.JsonHelper;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.util.List;

import org.apache.hc.client5.http.ConnectTimeoutException;
import org.apache.hc.client5.http.HttpHostConnectException;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

/**
 * Creates a token to authenticate with ArcGIS tokens.
 */
public class TokenRequest extends BaseRequest {

    /**
     * Both endpoints are format strings whose %s is filled by buildUrl with the schemed host.
     * changeProtocolAndEndpoint compares the current endpoint to these constants with equals, so
     * the loop variable must always hold one of them and never a formatted URL.
     */
    private static final String TOKEN_ENDPOINT = "%s/sharing/rest/generateToken";
    private static final String ALT_ENDPOINT = "%s/tokens/generateToken";

    /**
     * When non-empty, this URL is posted to as-is, bypassing buildUrl, and any 404 or connection
     * failure ends the retry loop instead of trying fallbacks.
     */
    private final String mTokenServiceUrl;
    /**
     * When non-null, this takes precedence over the resource's credential in getCredential, which
     * drives both the URL host and the form fields.
     */
    private final FederatedCredential mFederatedCredential;

    /**
     * Static, so token fetches from all TokenRequest instances are serialized. Java monitors are
     * reentrant, so the nested TokenRequest run from generateFormFields on the same thread can
     * enter this lock again without deadlocking.
     */
    private static final Object LOCK = new Object();

    /**
     * Zero means no expiration field is sent, because generateFormFields adds it only when
     * sExpiration is positive.
     */
    public final static int DEFAULT_TOKEN_EXPIRATION_VALUE = 0;
    /**
     * 60 * 24 = 1440 minutes, the upper clamp applied by setTokenExpirationInterval.
     */
    public final static int MAX_TOKEN_EXPIRATION_INTERVAL = 60 * 24; // One day
    private static int sExpiration = DEFAULT_TOKEN_EXPIRATION_VALUE;
    /**
     * Only affects whether a successfully tokenized TokenCredential is marked VALID in the cache;
     * the nested federating request passes false.
     */
    private final boolean mIsCachingToken;

    /**
     * Immutable triple returned by changeProtocolAndEndpoint, telling the retry loop whether to
     * continue and with which protocol and endpoint.
     */
    private class ProtocolAndEndpointAction {
        private final boolean mRetry;
        private final boolean mHttps;
        private final String mEndpoint;

        public ProtocolAndEndpointAction(boolean retry, boolean https, String endpoint) {
            mRetry = retry;
            mHttps = https;
            mEndpoint = endpoint;
        }

        public boolean isRetry() {
            return mRetry;
        }

        public boolean isHttps() {
            return mHttps;
        }

        public String getEndpoint() {
            return mEndpoint;
        }
    }

    /**
     * Create a POST request for ArcGIS auth tokens
     *
     * @param resource            the remote resource to authenticate against
     * @param baseUrl             the base URL (server context) of the remote resource
     * @param tokenServiceUrl     an optional override for the default token generation endpoint
     * @param federatedCredential the federated credential, may be null
     * @param isCachingToken      whether the credential is marked valid in the credential cache once a token is obtained
     * @throws IllegalArgumentException Thrown if the credentials are null.
     */
    public TokenRequest(RemoteResource resource, String baseUrl, String tokenServiceUrl,
        FederatedCredential federatedCredential, boolean isCachingToken)
        throws IllegalArgumentException {

        // The credential check runs after the base constructor has set up the remote resource, so
        // a resource without a credential is rejected before any field of this class is assigned.
        super(null, resource, baseUrl);
        if (mRemoteResource.getCredential() == null) {
            throw new IllegalArgumentException("Credentials must not be null");
        }
        mTokenServiceUrl = tokenServiceUrl;
        mFederatedCredential = federatedCredential;
        mIsCachingToken = isCachingToken;
    }

    @Override
    public Token execute() throws IOException {

        // NOTE: token request can be re-tried if there are captured authentication challenges. Failure to
        // do so will result in failure for the resource request which triggered the authentication
        // synchronized on a shared lock to ensure we only request the required
        // token once.
        Token t = null;
        // Fast path outside the lock: a token already cached for this server context and
        // credential is returned without contacting the server.
        Token token = CredentialCacheImpl.getInstance().getCachedToken(mServerContext,
            mRemoteResource.getCredential());
        if(token != null) {
            return token;
        }
        // Checked again under the lock because another thread may have fetched and cached the
        // token while this one waited.
        synchronized (LOCK) {
            // execute the request
            token = CredentialCacheImpl.getInstance().getCachedToken(mServerContext,
                mRemoteResource.getCredential());
            if(token != null) {
                t = token;
                return t;
            }

            String json = null;
            // set up url and fail-over endpoints
            boolean retry = true;
            // Attempts start with HTTPS on the sharing/rest endpoint; didAuth records whether HTTP
            // authentication was just tried after a 401.
            String endpoint = TOKEN_ENDPOINT;
            boolean https = true;
            boolean didAuth = false;
            while (retry) {
                // Read on every pass because challenge handling in a previous pass may have
                // replaced the resource's credential.
                Credential credential = mRemoteResource.getCredential();
                try {
                    Request request = generateRequest(endpoint, https);
                    json = getResponseFetcher().fetchStringResponse(request);
                    retry = false;
                } catch (IOException e) {
                        if (e instanceof HttpResponseException) {
                            HttpResponseException hre = (HttpResponseException)e;
                            int statusCode = hre.getStatusCode();
                            // A 404 moves to the next endpoint/protocol pair, the same fallback
                            // used for connection failures below.
                            if (statusCode == 404) {
                                ProtocolAndEndpointAction action = changeProtocolAndEndpoint(https, endpoint);
                                retry = action.isRetry();
                                https = action.isHttps();
                                endpoint = action.getEndpoint();
                            } else if (statusCode == 401) {
                                // the first 401 attempts HTTP auth and retries; a failed auth or a repeated 401 issues a challenge
                                if(didAuth) {
                                    // auth, prompting user and/or capturing challenge if needed
                                    retry = issueAndHandleAuthChallenge(e);
                                    // Reset so that, after the challenge, a further 401 tries HTTP
                                    // authentication once more before challenging again. Trace:
                                    // first 401 with auth success keeps retry true; second 401
                                    // issues the challenge.
                                    didAuth = false;
                                } else {
                                    // retry is still true here, so a successful HTTP auth simply
                                    // repeats the request; only a failed auth falls through to the
                                    // challenge.
                                    didAuth = HttpHandler.auth(mHostname, credential);
                                    if (!didAuth) {
                                        retry = issueAndHandleAuthChallenge(e);
                                    }
                                }
                            } else if (statusCode == 403) {
                                // A 403 skips HTTP auth and goes straight to the challenge.
                                retry = issueAndHandleAuthChallenge(e);
                            } else {
                                // Any other status code ends the loop, and the exception is
                                // rethrown below.
                                retry = false;
                            }
                        } else if (e instanceof HttpHostConnectException || e instanceof ConnectTimeoutException) {
                            // Host unreachable or connect timeout walk the same endpoint/protocol
                            // sequence as a 404.
                            ProtocolAndEndpointAction action = changeProtocolAndEndpoint(https, endpoint);
                            retry = action.isRetry();
                            https = action.isHttps();
                            endpoint = action.getEndpoint();
                        } else if (e instanceof SocketException) {
                            // First socket failure over HTTPS retries the same endpoint over HTTP
                            // with retry left true; a second one over HTTP stops.
                            if (https == false) {
                                retry = false;
                            }
                            https = false;
                        } else {
                            // For remaining errors, an authentication failure marks this
                            // credential INVALID in the cache before the challenge decides whether
                            // to retry.
                            if (RequestUtil.isAuthException(e, this)) {
                                CredentialCacheImpl.getInstance().validateCredential(mServerContext, credential,
                                    CredentialCacheImpl.CredentialCacheValidity.INVALID);
                            }
                            retry = issueAndHandleAuthChallenge(e);
                        }
                        // The loop leaves normally only through a successful fetch; every other
                        // stop rethrows the exception of that attempt.
                        if (!retry) {
                            throw e;
                        }
                    }
                }
            t = JsonHelper.fromJson(json, Token.class);
            if (t != null) {
                Credential credential = mRemoteResource.getCredential();
                // assign token back to the credential
                if(credential instanceof TokenCredential) {
                    ((TokenCredential)credential).setToken(t);
                    if(mIsCachingToken) {
                        CredentialCacheImpl.getInstance().validateCredential(mServerContext, credential,
                            CredentialCacheImpl.CredentialCacheValidity.VALID);
                    }
                }
            }
            // May be null if JsonHelper could not map the response to a Token.
            return t;
        }
    }

    /**
     * Fallback sequence without a custom URL: HTTPS+TOKEN, then HTTPS+ALT, then HTTP+TOKEN, then
     * HTTP+ALT, after which retry is false. With a custom token service URL there is never a
     * fallback.
     */
    private ProtocolAndEndpointAction changeProtocolAndEndpoint(boolean https, String endpoint) {

        boolean retRetry = true;
        boolean retHttps = https;
        String retEndpoint = endpoint;

        if (StringUtils.isNotEmpty(mTokenServiceUrl)) {
            retRetry = false;
        } else if (https && TOKEN_ENDPOINT.equals(endpoint)) {
            retRetry = true;
            retEndpoint = ALT_ENDPOINT;
        } else if (https && ALT_ENDPOINT.equals(endpoint)) {
            retHttps = false;
            retRetry = true;
            retEndpoint = TOKEN_ENDPOINT;
        } else if (https == false && TOKEN_ENDPOINT.equals(endpoint)) {
            retRetry = true;
            retEndpoint = ALT_ENDPOINT;
        } else if (https == false && ALT_ENDPOINT.equals(endpoint)) {
            retRetry = false;
        }

        return new ProtocolAndEndpointAction(retRetry, retHttps, retEndpoint);
    }

    @Override
    protected Request generateRequest() throws IOException {
        // Default request used through the base class: primary endpoint over HTTPS.
        return generateRequest(TOKEN_ENDPOINT, true /* https */);
    }

    private Request generateRequest(String endpoint, boolean https) throws IOException {
        // A custom token service URL ignores both endpoint and protocol, which is why
        // changeProtocolAndEndpoint stops retrying when one is set.
        final String url = StringUtils.isNotEmpty(mTokenServiceUrl) ? mTokenServiceUrl
            : buildUrl(endpoint, https /* https */);
        // Credentials travel in a form-encoded POST body, then the resource's request
        // configuration is applied to the request.
        final Request request = Request.createPost(url).bodyForm(generateFormFields());
        return request.applyRequestConfiguration(getRequestConfiguration());
    }

    private String buildUrl(String endpoint, boolean https) {
        String hostWithoutScheme = mBaseUrl;
        Credential credential = getCredential();
        // For a federated credential the token is generated on the federating portal, not on the
        // resource's own base URL.
        if (credential instanceof FederatedCredential) {
            FederatedCredential federatedCredential = (FederatedCredential)credential;
            hostWithoutScheme = federatedCredential.getFederatingUrl();
        }
        final String scheme = https ? RequestUtil.https(hostWithoutScheme) : RequestUtil.http(hostWithoutScheme);
        return String.format(endpoint, scheme);
    }

    /**
     * The base class version is not supported; URLs come from the two-argument buildUrl, which
     * needs the endpoint and protocol chosen by the retry loop.
     */
    @Override
    protected String buildUrl() {
        // never expect this to be called
        throw new UnsupportedOperationException(
            "TokenRequest has a specific scheme for building URLs. This method should never be called by BaseRequest");
    }

    private Iterable<NameValuePair> generateFormFields() throws IOException {

        List<NameValuePair> nameValuePairs = createParamsWithFJson();
        Credential credential = getCredential();
        // A plain user credential sends username, password and a referer derived from the
        // credential and request configuration.
        if (credential instanceof UserCredential) {
            nameValuePairs.add(new BasicNameValuePair("username", credential.getUsername()));
            nameValuePairs.add(new BasicNameValuePair("password", ((UserCredential)credential).getPassword()));
            final String referer = RequestUtil.getReferer(credential, getRequestConfiguration());
            nameValuePairs.add(new BasicNameValuePair("referer", referer));
        } else if (credential instanceof FederatedCredential) {
                FederatedCredential federatedCredential = (FederatedCredential)credential;
            Credential credentialToCache = null;
            // An OAuth federating credential supplies its (refreshed if needed) access token
            String token = "";
            // An OAuth federating credential is replaced by the portal credential already cached
            // for the federating portal, if any; the cast assumes that cached credential is an
            // OAuthTokenCredential.
            if (federatedCredential.getFederatingCredential() instanceof OAuthTokenCredential) {
                OAuthTokenCredential oauthCredential = (OAuthTokenCredential)federatedCredential.getFederatingCredential();
                Credential portalOauthCredential = null;
                CredentialCacheImpl.CredentialCacheValue credentialCacheValue = findPortalCredentialCacheValue(
                        federatedCredential);;
                if(credentialCacheValue != null && credentialCacheValue.getCredential() != null) {
                    portalOauthCredential = credentialCacheValue.getCredential();
                    oauthCredential = (OAuthTokenCredential)portalOauthCredential;
                    // A cached credential that is still being validated is re-recorded below so
                    // its validity becomes VALID.
                    if(credentialCacheValue.isValidating()) {
                        credentialToCache = credentialCacheValue.getCredential();
                    }
                }
                // The access token is read after the refresh check, so it reflects any refresh
                // that happened.
                boolean tokenHasChanged = oauthCredential.checkTokensAndRefresh();
                token = oauthCredential.getAccessToken();
                // With no cached portal credential, a copy of the federating OAuth credential is
                // cached instead.
                if(portalOauthCredential == null) {
                    credentialToCache = oauthCredential.copy();
                }
                // When the cached portal credential's token was refreshed, the resource gets a
                // copy of it so later requests carry the new token.
                if(tokenHasChanged && portalOauthCredential != null) {
                   mRemoteResource.setCredential(portalOauthCredential.copy());
                }
            } else if (federatedCredential.getFederatingCredential() instanceof UserCredential) {
                // The nested request targets the federating URL with no base URL, no federated
                // credential and no caching, and runs under LOCK on this thread.
                TokenRequest request = new TokenRequest(new UnknownRemoteResource(federatedCredential.getFederatingUrl(),
                    federatedCredential.getFederatingCredential(), getRequestConfiguration()), null, mTokenServiceUrl, null, false);
                Token t = request.execute();
                token = t.getToken();
                Credential remoteResourceCredential = mRemoteResource.getCredential();
                // Challenge handling in the nested request may have swapped in a different user
                // credential; if its username or password differs from the resource's, both the
                // resource and the federated credential adopt a fresh UserCredential built from
                // it.
                if(remoteResourceCredential instanceof UserCredential) {
                    if(request.getCredential() instanceof UserCredential) {
                        if(token != null) {
                            UserCredential remoteResourceUserCredential = (UserCredential)remoteResourceCredential;
                            String newUserName = request.getCredential().getUsername();
                            String newPassword = ((UserCredential)request.getCredential()).getPassword();
                            if(!newUserName.equals(remoteResourceUserCredential.getUsername())) {
                                Credential newUserCredential = new UserCredential(newUserName, newPassword);
                                mRemoteResource.setCredential(newUserCredential);
                                federatedCredential.setFederatingCredential(newUserCredential);
                            } else if(!newPassword.equals(remoteResourceUserCredential.getPassword())) {
                                Credential newUserCredential = new UserCredential(newUserName, newPassword);
                                mRemoteResource.setCredential(newUserCredential);
                                federatedCredential.setFederatingCredential(newUserCredential);
                            }
                        }
                    }
                }
                // Cache the portal credential, reusing an already cached one if it is being validated
                CredentialCacheImpl.CredentialCacheValue credentialCacheValue = findPortalCredentialCacheValue(
                        federatedCredential);;
                if(credentialCacheValue != null && credentialCacheValue.getCredential() != null) {
                    if(credentialCacheValue.isValidating()) {
                        credentialToCache = credentialCacheValue.getCredential();
                    }
                } else {
                    // With no cached portal credential, a copy of the federating user credential
                    // is cached, and the token is copied onto it explicitly.
                    credentialToCache = federatedCredential.getFederatingCredential().copy();
                    ((UserCredential)credentialToCache).setToken(
                            ((UserCredential)federatedCredential.getFederatingCredential()).getToken());
                }
            }

            // token starts as the empty string, so a federating credential of neither OAuth nor
            // user type sends no token field.
            if (StringUtils.isNotEmpty(token)) {
                nameValuePairs.add(new BasicNameValuePair("token", token));
            }
            nameValuePairs.add(new BasicNameValuePair("serverUrl", mBaseUrl));
            // Recorded under the server context of the federating URL, the same key
            // findPortalCredentialCacheValue looks up.
            if(credentialToCache != null) {
                CredentialCacheImpl.getInstance().validateCredential(RequestUtil.getServerContext(new URL(federatedCredential.getFederatingUrl())),
                        credentialToCache, CredentialCacheImpl.CredentialCacheValidity.VALID);
            }
        }
        // Example: an interval of 60 adds expiration=60; the default 0 adds nothing and leaves the
        // lifetime to the server.
        if (sExpiration > 0) {
            nameValuePairs.add(new BasicNameValuePair("expiration", Integer.toString(sExpiration)));
        }

        return nameValuePairs;
    }

    private CredentialCacheImpl.CredentialCacheValue findPortalCredentialCacheValue(FederatedCredential federatedCredential)
            throws IOException {
        // The key is the server context derived from the federating portal URL, so portal
        // credentials are shared across federated servers of that portal.
        String federatingPortalContext = RequestUtil.getServerContext(
                new URL(federatedCredential.getFederatingUrl()));
        CredentialCacheImpl.CredentialCacheValue credentialCacheValue =
            CredentialCacheImpl.getInstance().getCredentialCacheValue(federatingPortalContext);
        return credentialCacheValue;
    }

    private Credential getCredential() {
        // The federated credential, when given, overrides the resource's own credential for URL
        // building and form fields.
        return mFederatedCredential != null ? mFederatedCredential : mRemoteResource.getCredential();
    }

    /**
     * Set the expiration interval for the tokens generated for the application
     * @param minutes the duration of the token in minutes. An interval of 0 or less will set the
     *                expiration parameter to the default value. Any value greater than
     *                MAX_TOKEN_EXPIRATION_INTERVAL results in the maximum interval.
     */
    public static void setTokenExpirationInterval(int minutes) {

        // Example: 30 stays 30, 5000 becomes 1440, and 0 or -5 become 0, which sends no expiration
        // field.
        if (minutes > 0) {
            // clamp value to max interval
            sExpiration = Math.min(minutes, MAX_TOKEN_EXPIRATION_INTERVAL);
        } else {
            // set to default value
            sExpiration = DEFAULT_TOKEN_EXPIRATION_VALUE;
        }
    }

    /**
     * Get the expiration interval for the tokens generated for the application
     *
     * @return the expiration of the token in minutes.
     */
    public static int getTokenExpirationInterval() {
        // The value is static, so it applies to every TokenRequest built afterwards.
        return sExpiration;
    }

}
