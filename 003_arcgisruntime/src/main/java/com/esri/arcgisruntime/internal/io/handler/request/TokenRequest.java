package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.conn.ConnectTimeoutException;
import com.esri.arcgisruntime.internal.httpclient.conn.HttpHostConnectException;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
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

public class TokenRequest extends BaseRequest {

	private static final String TOKEN_ENDPOINT = "%s/sharing/rest/generateToken";

	// Alternate token endpoint, tried when the primary one fails.
	private static final String ALT_ENDPOINT = "%s/tokens/generateToken";

	// When set, used as the token URL instead of the endpoints above.
	private final String mTokenServiceUrl;
	private final FederatedCredential mFederatedCredential;

	private static final Object LOCK = new Object();

	public static final int DEFAULT_TOKEN_EXPIRATION_VALUE = 0;
	// 24 hrs in min
	public static final int MAX_TOKEN_EXPIRATION_INTERVAL = 1440;

	private static int sExpiration = DEFAULT_TOKEN_EXPIRATION_VALUE;

	// client should take care of this exception
	public TokenRequest(RemoteResource remoteResource, String baseUrl, String tokenServiceUrl,
			FederatedCredential federatedCredential) throws IllegalArgumentException {
		super(remoteResource, baseUrl);
		if (mRemoteResource.getCredential() == null) {
			throw new IllegalArgumentException("Credentials must not be null");
		}

		mTokenServiceUrl = tokenServiceUrl;
		mFederatedCredential = federatedCredential;
	}

	@Override
	public Token execute() throws IOException {
		// first, try the cache
		final CredentialCacheImpl credentialCache = CredentialCacheImpl.getInstance();
		Token token = credentialCache.getCachedToken(mServerContext, mRemoteResource.getCredential());

		if (token == null) {
			// we want to block concurrent generate token requests
			synchronized (LOCK) {
				// we are inside the lock, check the cache again
				// so the blocked threads do not start a request after
				// they've acquired the lock
				token = credentialCache.getCachedToken(mServerContext, mRemoteResource.getCredential());
				if (token == null) {
					String response = null;

					boolean isSuccess = false;
					String endpoint = TOKEN_ENDPOINT;
					boolean isHTTPS = true;
					boolean isAlreadyAuthed = false;

					while (!isSuccess) {
						// This is a bit hacky, but if our first requests ends
						// up
						// in an authentication exchange we must be certain we
						// do not overwrite the invalid credentials
						Credential requestAuthCredential = mRemoteResource.getCredential();

						try {
							Request request = generateRequest(endpoint, isHTTPS);
							response = BaseRequest.getResponseFetcher().fetchStringResponse(request);
							isSuccess = true;
						} catch (IOException e) {

							boolean generateTokenFailed = true;

							if (e instanceof HttpResponseException) {

								HttpResponseException exception = (HttpResponseException) e;
								int statusCode = exception.getStatusCode();
								if (statusCode == 404) {
									ProtocolAndEndpointAction action = changeProtocolAndEndpoint(isHTTPS, endpoint);
									generateTokenFailed = action.isRetry();
									isHTTPS = action.isHttps();
									endpoint = action.getEndpoint();

								} else if (statusCode == 401) {
									if (isAlreadyAuthed) {
										generateTokenFailed = issueAndHandleAuthChallenge(e);
										isAlreadyAuthed = false;
									} else {
										// before we retry a request, we should
										// handle any unauthorized exceptions by the HttpHandler
										if (HttpHandler.auth(mHostname, requestAuthCredential)) {
											isAlreadyAuthed = true;
										} else {
											generateTokenFailed = issueAndHandleAuthChallenge(e);
										}
									}
								} else if (statusCode == 403) {
									generateTokenFailed = issueAndHandleAuthChallenge(e);
								} else {
									generateTokenFailed = false;
								}

							} else if (e instanceof HttpHostConnectException
									|| e instanceof ConnectTimeoutException) {
								ProtocolAndEndpointAction action = changeProtocolAndEndpoint(isHTTPS, endpoint);
								generateTokenFailed = action.isRetry();
								isHTTPS = action.isHttps();
								endpoint = action.getEndpoint();

							} else if (e instanceof SocketException) {
								// fall back from https to http
								if (!isHTTPS || !isHttpFallbackAllowed()) {
									// already switched from the https endpoint,
									// or the server was addressed over https,
									// don't try again
									generateTokenFailed = false;
								}
								isHTTPS = false;
							} else {
								// if there is a problem with the username or
								// password then mark the credential as invalid
								if (RequestUtil.isAuthException(e)) {
									CredentialCacheImpl.getInstance().validateCredential(mServerContext,
											requestAuthCredential, CredentialCacheImpl.CredentialCacheValidity.INVALID);
								}
								generateTokenFailed = issueAndHandleAuthChallenge(e);
							}
							if (!generateTokenFailed) {
								throw e;
							}
						}
					}

					token = JsonHelper.fromJson(response, Token.class);

					if (token != null) {

						Credential requestCredential = mRemoteResource.getCredential();
						if (requestCredential instanceof TokenCredential) {
							((TokenCredential) requestCredential).setToken(token);
						}
					}
				}
			}
		}

		return token;
	}

	private ProtocolAndEndpointAction changeProtocolAndEndpoint(boolean isHTTPS, String endpoint) {
		boolean retry = true;

		boolean updatedIsHTTPS = isHTTPS;
		String updatedEndpoint = endpoint;

		if (StringUtils.isNotEmpty(mTokenServiceUrl)) {
			// there are no endpoint for this scenario
			retry = false;
		} else if (isHTTPS && TOKEN_ENDPOINT.equals(endpoint)) {
			// retry with the alternate endpoint
			updatedEndpoint = ALT_ENDPOINT;
		} else if (isHTTPS && ALT_ENDPOINT.equals(endpoint)) {
			if (isHttpFallbackAllowed()) {
				updatedIsHTTPS = false;
				// try using HTTP
				updatedEndpoint = TOKEN_ENDPOINT;
			} else {
				// the server was addressed over https, do not switch to http
				retry = false;
			}
		} else if (!isHTTPS && TOKEN_ENDPOINT.equals(endpoint)) {
			updatedEndpoint = ALT_ENDPOINT;
		} else if (!isHTTPS && ALT_ENDPOINT.equals(endpoint)) {
			retry = false;
		}

		return new ProtocolAndEndpointAction(retry, updatedIsHTTPS, updatedEndpoint);
	}

	@Override
	protected Request generateRequest() throws IOException {
		return generateRequest(TOKEN_ENDPOINT, true);
	}

	private Request generateRequest(String endpoint, boolean https) throws IOException {
		String url;
		if (StringUtils.isNotEmpty(mTokenServiceUrl)) {
			url = mTokenServiceUrl;
		} else {
			url = buildUrl(endpoint, https);
		}

		Request request = Request.createPost(url).bodyForm(generateFormFields());
		return request.applyRequestConfiguration(getRequestConfiguration());
	}

	private String buildUrl(String endpoint, boolean https) {
		String baseUrl = mBaseUrl;
		Credential credential = getCredential();
		if (credential instanceof FederatedCredential) {
			baseUrl = ((FederatedCredential) credential).getFederatingUrl();
		}

		String url = https ? RequestUtil.https(baseUrl) : RequestUtil.http(baseUrl);

		// build the token endpoint
		url = String.format(endpoint, url);
		return url;
	}

	private boolean isHttpFallbackAllowed() {
		String baseUrl = mBaseUrl;
		Credential credential = getCredential();
		if (credential instanceof FederatedCredential) {
			baseUrl = ((FederatedCredential) credential).getFederatingUrl();
		}
		return baseUrl == null || !baseUrl.trim().regionMatches(true, 0, "https:", 0, 6);
	}

	@Override
	protected String buildUrl() {
		throw new UnsupportedOperationException("TokenRequest has a specific scheme for building URLs. "
				+ "This method should never be called by BaseRequest");
	}

	private Iterable<NameValuePair> generateFormFields() throws IOException {
		List<NameValuePair> nameValuePairs = createParamsWithFJson();

		String referer = "";

		Credential credential = getCredential();
		if (credential instanceof UserCredential) {
			nameValuePairs.add(new BasicNameValuePair("username", credential.getUsername()));
			nameValuePairs.add(new BasicNameValuePair("password", ((UserCredential) credential).getPassword()));
			referer = RequestUtil.getReferer(credential, getRequestConfiguration());
			nameValuePairs.add(new BasicNameValuePair("referer", referer));
		} else if (credential instanceof FederatedCredential) {
			FederatedCredential federatedCredential = (FederatedCredential) credential;
			String token = "";

			// We attempt to cache the created federating secrets during the
			// token exchange below.
			// The credentials being cached must correspond to the federating
			// portal url, which itself
			// is cached
			Credential portalCredentialToCache = null;

			if (federatedCredential.getFederatingCredential() instanceof OAuthTokenCredential) {
				// Prefer a credential for the federating portal that is
				// already in the cache.
				OAuthTokenCredential originalCredential = (OAuthTokenCredential) federatedCredential
						.getFederatingCredential();
				OAuthTokenCredential oauthTokenCredential = originalCredential;

				Credential existingCredential = findPortalCredentialInCache(federatedCredential);
				if (existingCredential != null) {
					oauthTokenCredential = (OAuthTokenCredential) existingCredential;
				}

				boolean refreshed = oauthTokenCredential.exchangeRefreshToken();
				if (oauthTokenCredential.getExpiration().getTimeInMillis() <= System.currentTimeMillis()) {
					// We always do an explicit refresh if our token is expired.
					token = oauthTokenCredential.refreshToken();
					refreshed = true;
				} else {
					token = oauthTokenCredential.getAccessToken();
				}
				if (existingCredential == null) {
					// cache the credential used for the federated login
					portalCredentialToCache = oauthTokenCredential.copy();
				}
				// the token changed, so give the resource a copy of the
				// cached portal credential
				if (refreshed && existingCredential != null) {
					mRemoteResource.setCredential(existingCredential.copy());
				}
			} else if (federatedCredential.getFederatingCredential() instanceof UserCredential) {
				TokenRequest tokenRequest = new TokenRequest(new UnknownRemoteResource(
						federatedCredential.getFederatingUrl(), federatedCredential.getFederatingCredential(),
						getRequestConfiguration()), null, mTokenServiceUrl, null);
				Token t = tokenRequest.execute();
				token = t.getToken();
				// Only cache the portal credential if none is cached yet.
				Credential existingCredential = findPortalCredentialInCache(federatedCredential);
				if (existingCredential == null) {
					portalCredentialToCache = federatedCredential.getFederatingCredential().copy();
					((UserCredential) portalCredentialToCache)
							.setToken(((UserCredential) federatedCredential.getFederatingCredential()).getToken());
				}
			}

			if (StringUtils.isNotEmpty(token)) {
				nameValuePairs.add(new BasicNameValuePair("token", token));
			}
			nameValuePairs.add(new BasicNameValuePair("serverUrl", mBaseUrl));

			if (portalCredentialToCache != null) {
				CredentialCacheImpl.getInstance().validateCredential(
						RequestUtil.getServerContext(new URL(federatedCredential.getFederatingUrl())),
						portalCredentialToCache, CredentialCacheImpl.CredentialCacheValidity.VALID);
			}
		}

		// set the token expiration interval
		if (sExpiration > DEFAULT_TOKEN_EXPIRATION_VALUE) {
			nameValuePairs.add(new BasicNameValuePair("expiration", Integer.toString(sExpiration)));
		}

		return nameValuePairs;
	}

	private Credential findPortalCredentialInCache(FederatedCredential federatedCredential) throws IOException {
		String federatingPortalContext = RequestUtil
				.getServerContext(new URL(federatedCredential.getFederatingUrl()));

		final CredentialCacheImpl credentialCache = CredentialCacheImpl.getInstance();
		CredentialCacheImpl.CredentialCacheValue portalCredentialCacheValue = credentialCache
				.getCredentialCacheValue(federatingPortalContext);

		if (portalCredentialCacheValue != null) {
			return portalCredentialCacheValue.getCredential();
		}
		return null;
	}

	private Credential getCredential() {
		return mFederatedCredential != null ? mFederatedCredential : mRemoteResource.getCredential();
	}

	/**
	 * Sets the expiration interval (in minutes) of an AGS token. The value is
	 * shared by all TokenRequests and is capped at
	 * MAX_TOKEN_EXPIRATION_INTERVAL; values of zero or less reset it to the
	 * default.
	 *
	 * @param tokenExpirationInterval
	 *            expiration interval in minutes.
	 */

	public static void setTokenExpirationInterval(int tokenExpirationInterval) {
		if (tokenExpirationInterval > DEFAULT_TOKEN_EXPIRATION_VALUE) {
			sExpiration = tokenExpirationInterval < MAX_TOKEN_EXPIRATION_INTERVAL ? tokenExpirationInterval
					: MAX_TOKEN_EXPIRATION_INTERVAL;
		} else {
			sExpiration = DEFAULT_TOKEN_EXPIRATION_VALUE;
		}
	}

	/**
	 * Returns the expiration interval (in min) of the AGS token.
	 *
	 * @return the expiration interval in minutes.
	 */

	public static int getTokenExpirationInterval() {
		return sExpiration;
	}

	private class ProtocolAndEndpointAction {

		private final boolean mRetry;
		private final boolean mHttps;
		private final String mEndpoint;

		public ProtocolAndEndpointAction(boolean retry, boolean isHTTPS, String endpoint) {
			super();
			mRetry = retry;
			mHttps = isHTTPS;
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
}
