package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.io.ServerRestInfo;
import com.esri.arcgisruntime.internal.io.UnknownRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.EasyTrustManager;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.security.AuthenticationManagerImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.ArcGISKeyStoreException;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalUser;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.cert.CertPathValidatorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

public final class RequestUtil {

	// authentication types cached by server context
	private static final ServerContextConcurrentHashMap<AuthenticationType> sAuthCache = new ServerContextConcurrentHashMap<>(
			4, 0.75f, 4);

	// URL path constants
	private static final String URL_SEPARATOR = "/";
	private static final String SHARING_REST = "/sharing/rest";

	// Various parts of URLs related constants
	private static final String SERVICES = "services";
	private static final String MOBILE = "mobile";
	private static final String SHARING = "sharing";
	private static final String ARCGIS_OUTPUT = "arcgisoutput";
	private static final String ARCGIS_JOBS = "arcgisjobs";

	private static final String URL_PREFIX_HTTP = "http://";
	private static final String URL_PREFIX_HTTPS = "https://";
	private static final String ARCGIS_DOT_COM = "arcgis.com";
	private static final String ARCGIS_ONLINE_DOT_COM = "arcgisonline.com";

	public static final String HEADER_REFERER = "referer";

	// changes http://... -> https://...
	// changes xxx -> https://xxx
	/**
	 * Returns the url with an HTTPS protocol, replacing http:// or adding
	 * https:// when no protocol is present.
	 *
	 * @param url
	 *            the url to check
	 * @return the url with the https:// protocol, or the url unchanged if it
	 *         already has another protocol
	 */
	public static String https(String url) {
		String ret = url;
		if (url.startsWith("http://")) {
			ret = url.replace("http://", "https://");
		} else if (!url.contains("://")) {
			ret = "https://" + url;
		}
		return ret;
	}

	/**
	 *
	 * @param url the URL to investigate
	 * @return true if the url start with http:// and has host of arcgis.com or arcgisonline.com, false otherwise
	 */
	public static boolean schemeShouldBeHttps (String url) {
		boolean shouldBeHttps = false;

		// The scheme test ignores case, but the host must still parse. A malformed URL gives an
		// empty host and so false.
		if (url.toLowerCase(Locale.ENGLISH).startsWith(URL_PREFIX_HTTP)) {
			String host = getNormalizedHostname(url);
			boolean isAgol = host.endsWith(ARCGIS_DOT_COM) ||
				host.endsWith(ARCGIS_ONLINE_DOT_COM);

			if (isAgol) {
				shouldBeHttps = true;
			}
		}

		return shouldBeHttps;
	}

	/**
	 * Checks if the request url is https
	 *
	 * @param url
	 *            the url to check
	 * @return true if the request is https, false otherwise, by definition any
	 *         url not starting with https:// is not https
	 */
	protected static boolean isHttps(String url) {
		return url.startsWith("https://");
	}

	/**
	 * Ensures that is an http protocol
	 *
	 * @param url
	 *            the request to ensure
	 * @return url without https:// and with http:// replacing it
	 */
	protected static String http(String url) {
		String ret = url;
		if (url.startsWith("https://")) {
			ret = url.replace("https://", "http://");
		} else if (!url.contains("://")) {
			ret = "http://" + url;
		}
		return ret;
	}

	/**
	 * Checks if the request url is http
	 *
	 * @param url
	 *            the url to check
	 * @return true if the request is http, false otherwise, by definition any
	 *         url not starting with http:// is not http
	 */
	protected static boolean isHttp(String url) {
		return url.startsWith("http://");
	}

	protected static boolean isAuthException(IOException e,
			BaseRequest baseRequest) {
		boolean ret = false;
		if (e instanceof JsonEmbeddedException) {
			int statusCode = ((JsonEmbeddedException) e).getCode();
			String errorMessage = ((JsonEmbeddedException) e).getMessage();
			String errorDetails = Arrays.toString(((JsonEmbeddedException) e).getDetails());

			// Status 200 counts only when both the message and the details name the credential
			// problem.
			switch (statusCode) {
			case 200:
				if ((errorMessage != null) && (errorMessage.toLowerCase().contains(
							"not authorized")) && (errorDetails != null) &&
					(errorDetails.toLowerCase().contains("invalid credentials"))) {
					ret = true;
				}
				break;
			case 400:
				if ((errorMessage != null) &&
						(errorMessage.toLowerCase().contains("unable to generate token")))
				{
					ret = true;
				} else if ((errorDetails != null) && ((errorDetails.toLowerCase().contains("unauthorized access")) ||
						(errorDetails.toLowerCase().contains("invalid username or password"))))
				{
					ret = true;
				}
				break;
			case 401: // authenticate yourself
			case 498: // invalid token
			case 499: // need token
				ret = true;
				break;
			case 403:
				// a portal counts this as an authentication error only when no
				// user and no credential are present; otherwise it is one only
				// if the server is not federated
				RemoteResource remoteResource = baseRequest
						.getRemoteResource();
				if (remoteResource instanceof Portal) {
					Portal portal = (Portal) remoteResource;
					PortalUser portalUser = portal.getUser();
					Credential portalCredential = portal.getCredential();
					ret = portalUser == null && portalCredential == null;
				} else {
					ServerRestInfo restInfo = baseRequest.getServerRestInfo();
					boolean isFederated = restInfo != null
							&& restInfo.isFederated(baseRequest
									.isPortalRequest());
					ret = !isFederated;
				}
				break;
			default:
				break;
			}
		} else if (e instanceof SSLException) {
			// SSLProtocolException - This is an SSL loss of handshake when PKI
			// is required no cert is presented. Can also occur if there is some
			// issue accessing the keystore
			// SSLPeerUnverifiedException - The certificate is not valid
			// SSLException - Any other error
			ret = true;
		} else if (e instanceof HttpResponseException) {
			HttpResponseException hre = (HttpResponseException) e;
			switch (hre.getStatusCode()) {
			case 401:
			case 403:
			case 498:
			case 499:
				ret = true;
				break;
			default:
				break;
			}
		} else if (e instanceof ArcGISKeyStoreException) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns the host name from a complete URL
	 *
	 * @param surl
	 *         the URL to parse
	 * @return the protocol followed by the server context, or null if surl is null or empty
	 *
	 * @throws IllegalArgumentException   if surl is malformed
	 */
	public static String getHostname (String surl) {
		if (StringUtils.isEmpty(surl)) {
			return null;
		}

		String ret = surl;

		try {
			URL url = new URL(surl);
			String serverContext = getServerContext(url);
			ret = url.getProtocol() + "://" + serverContext;
		}
		catch (MalformedURLException me) {
			// The message is kept, but the cause passed on is the cause of the
			// MalformedURLException, not the exception itself.
			throw new IllegalArgumentException(me.getMessage(), me.getCause());
		}

		return ret;
	}

	/**
	 * @param surl The URL to parse
	 * @return A string containing the server context section of the URL.
	 * <br/>Examples of possible server contexts (`ports` are optional):
	 * <br/>hostname:port/arcgis
	 * <br/>hostname:port/portal
	 * <br/>hostname:port/someOtherWebApp
	 * <br/>null if surl is null or empty
	 */
	public static String getServerContext(URL surl) {
		// A URL with no port reports -1, so no ":port" is added in that case.
		if (surl == null || surl.toExternalForm().length() == 0) {
			return null;
		}
		String path = surl.getPath();
		// The path starts with "/", so pieces[0] is empty and pieces[1] is the first path part.
		// Trailing empty parts are dropped, so "/arcgis/" gives two pieces.
		String pieces[] = path.toLowerCase().split(URL_SEPARATOR);
		StringBuilder sb = new StringBuilder(surl.getHost());

		String port = surl.getPort() > -1 ? ":" + surl.getPort() : "";
		sb.append(port);

		// Paths with fewer than three pieces are appended whole. "/arcgis" gives "host/arcgis",
		// and an empty path leaves the host alone.
		if (pieces.length < 3) {
			// not very common for a URL to have fewer parts, but just append
			// what is there to append anyway...
			if(!path.startsWith(URL_SEPARATOR) && !path.isEmpty()) {
				sb.append(URL_SEPARATOR);
			}
			sb.append(path);
		} else if ((!path.contains(SERVICES) &&
			!path.contains(ARCGIS_OUTPUT) &&
			!path.contains(ARCGIS_JOBS)) ||
			path.contains(SHARING_REST))
		{
			// mobile paths and sharing/rest paths below a web app keep the
			// first path part; anything else is the host alone
			if ((!path.contains(SHARING) && pieces[2].equals(MOBILE)) ||
				(path.contains(SHARING_REST) && !pieces[1].equals(SHARING)))
			{
				if(!pieces[1].startsWith(URL_SEPARATOR) && !pieces[1].isEmpty()) {
					sb.append(URL_SEPARATOR);
				}
				sb.append(pieces[1]);
			}
		} else {
			/*
			Case 1) http://hostname/path/rest/services/path/serviceName[:Port]/serviceType
			Case 2) http://hostname/path/rest/services[:Port]/serviceName/serviceType
			Case 3) http://hostname/path/rest/arcgisoutput/path/serviceName[:Port]/GPServer/jobs/jobid/attachment
			Case 4) http://hostname/path/rest/arcgisjobs/path/serviceName[:Port]/GPServer/jobs/jobid/attachment/fileName
			 */
			if (!pieces[1].startsWith(URL_SEPARATOR) && !pieces[1].isEmpty()) {
				sb.append(URL_SEPARATOR);
			}
			sb.append(pieces[1]);
		}

		return sb.toString();
	}

	/**
	 * Determines if the URL requires authentication, using the cached
	 * authentication type or a request to the service.
	 *
	 * @param url
	 *            the url to check for authentication requirement
	 * @return true if authentication is required, false otherwise
	 * @throws java.io.IOException
	 *             if an I/O exception of some sort has occurred
	 */
	protected static boolean requiresAuthentication(String url)
			throws IOException {
		AuthenticationType type = getServiceAuthenticationType(url, false);
		return type != AuthenticationType.NONE
				&& type != AuthenticationType.UNKNOWN;
	}

	public static AuthenticationType getAuthCacheEntry(String url)
			throws IOException {
		return sAuthCache.get(getServerContext(new URL(url)));
	}

	/**
	 * Determines the type of authentication a service requires
	 *
	 * @param url
	 *            the url to check authentication requirements for
	 * @param useAuthTypeTokenWhenUnsecured
	 *            if true, token authentication is returned when no or an
	 *            unknown authentication type is found
	 * @return the type of authentication required
	 * @throws java.io.IOException
	 *             server cannot be reached due to network or some other error
	 */
	public static AuthenticationType getServiceAuthenticationType(String url, boolean useAuthTypeTokenWhenUnsecured)
			throws IOException {
		if (StringUtils.isEmpty(url)) {
			throw new IllegalArgumentException(
					"Must pass in a non-null, non empty string for service URL");
		}
		String serverContext = getServerContext(new URL(url));
		AuthenticationType ret = sAuthCache.get(serverContext);
		// A cached NONE is not returned here, so that a caller passing true can still turn it into
		// TOKEN below. Entries are keyed by server context, so one probe covers every service
		// under it.
		if (ret != null && ret != AuthenticationType.NONE) {
			return ret;
		}
		// The lock serializes probes, and the map is read again because another thread may have
		// cached this server context while this one waited.
		synchronized (sAuthCache) {
			// check again
			ret = sAuthCache.get(serverContext);
			if (ret == null) {
				// request the service info to check if this service needs
				// authentication or not.
				String requestUrl = (url.contains("?")) ? url + "&f=json" : url
						+ "?f=json";
				String response = null;
				IOException exception = null;
				try {
					// the response is only read if the content length is
					// at most 1500 bytes
					response = makeRequestToDetermineAuthType(requestUrl);
				} catch (IOException e) {
					exception = e;
					// Possible interception and blocked hosts are rethrown without asking the
					// user. Other untrusted hosts go to the authentication manager as a
					// self-signed challenge.
					if (EasyTrustManager.isUntrustedHostException(e)) {
						if (EasyTrustManager.isPossibleMITMAttack(e) || EasyTrustManager.isBlocked(e)) {
							throw e;
						}
						/*
						 * This section of code uses the AuthenticationManager
						 * to handle self-signed certificate events.
						 */
						RemoteResource unknown = new UnknownRemoteResource(
								url, null, null);
						AuthenticationChallenge challenge = new AuthenticationChallenge(
								AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE,
								exception,
								unknown,
								0);
						AuthenticationChallengeResponse challengeResponse = AuthenticationManagerImpl
								.issue(challenge);
						if (challengeResponse == null) {
							throw exception;
						} else {
							// Any action other than continuing leaves the first exception in
							// place. It is rethrown later, because getAuthenticationType does not
							// treat untrusted-host SSL errors as certificate auth.
							if (challengeResponse.getAction() == AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE) {
								SelfSignedResponse ssr = (SelfSignedResponse) challengeResponse
										.getParam();
								if (ssr.isTrusted()) {
									// retry the request now that the host
									// is trusted
									try {
										response = makeRequestToDetermineAuthType(requestUrl);
									} catch (IOException e2) {
										exception = e2;
									}
								} else {
									throw exception;
								}
							}
						}
					}
					// Redirects are followed until the latest failure is not a 301 or 302, or its target
					// is empty or was visited already. A successful retry clears the exception and ends
					// the loop.
					List<String> visitedRedirectUrls = new ArrayList<String>();
					while (isRedirectException(exception)) {
						String redirectUrl = getRedirectUrl(requestUrl,
								(HttpResponseException) exception, null, false);
						if (StringUtils.isNotEmpty(redirectUrl) && !visitedRedirectUrls.contains(redirectUrl)) {
							visitedRedirectUrls.add(redirectUrl);
							try {
								response = makeRequestToDetermineAuthType(redirectUrl);
								// was able to recover, so clear this exception
								// some 400, 401, 403 json errors will be thrown in
								// checkJsonException call after this point
								exception = null;
							} catch (IOException e2) {
								exception = e2;
							}
						} else {
							break;
						}
					}
				}
				if (exception == null) {
					try {
						// throw exceptions from 200 error responses
						checkJsonException(response);
					} catch (IOException e) {
						exception = e;
					}
				}
				// An oversized body yields an empty string, not null. A reachable server that
				// sends more than 1500 bytes without an error therefore counts as NONE.
				if (exception == null && response != null) {
					ret = AuthenticationType.NONE;
				} else {
					ret = getAuthenticationType(exception, null);
				}
			}

			// This override is cached at the next step. Later calls for the same server context
			// then get TOKEN even when they pass false.
			if (useAuthTypeTokenWhenUnsecured && (ret == null || ret == AuthenticationType.NONE || ret == AuthenticationType.UNKNOWN))
			{
				ret = AuthenticationType.TOKEN;
			}

			if (ret != AuthenticationType.UNKNOWN) {
				sAuthCache.put(serverContext, ret);
			}
		}
		return ret;
	}

	private static String makeRequestToDetermineAuthType(String requestUrl) throws IOException
	{
		String responseString = "";

		// The response only arrives through the callback, and a lambda cannot assign a local, so a
		// one-element array holds it.
		final ClassicHttpResponse[] httpResponse = {null};

		Request request = Request.createGet(requestUrl);

		try (InputStream inputStream = BaseRequest.getResponseFetcher()
				.fetchStreamResponse(request,
						response -> httpResponse[0] = response)) {

			long contentLength = getContentLength(httpResponse[0]);

			// A length that stays unknown (negative) is read in full. For example, "size=2048" in
			// Content-Disposition gives 2048, which is over the limit, so the request is aborted
			// and "" is returned.
			if (contentLength <= 1500l) {
				responseString = ResponseFetcher.responseToString(httpResponse[0]);
			} else {
				request.abort();
			}
		}

		return responseString;
	}

	public static long getContentLength(ClassicHttpResponse httpResponse) {
		long contentLength = 0l;
		if (httpResponse != null) {
			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {
				contentLength = entity.getContentLength();
				if (contentLength < 0) {
					Header[] contentDispositionHeaders = httpResponse
							.getHeaders("Content-Disposition");

					// get the content length from the content disposition if
					// available
					if (contentDispositionHeaders != null && contentDispositionHeaders.length > 0) {
						String contentDispositionHeaderValue = contentDispositionHeaders[0].getValue();

						if (contentDispositionHeaderValue != null) {
							// parse the string for the size
							Pattern p = Pattern.compile("size=(\\d*)");
							Matcher m = p.matcher(contentDispositionHeaderValue);
							if (m.find()) {
								String size = m.group(1);

								if (StringUtils.isNotEmpty(size)) {
									try {
										contentLength = Long.parseLong(size);
									} catch (NumberFormatException e) {

									}
								}
							}
						}
					}
				}
			}
		}
		return contentLength;
	}

	public static boolean isRedirectException(IOException e) {
		boolean ret = false;
		if (e instanceof HttpResponseException) {
			int statusCode = ((HttpResponseException) e).getStatusCode();
			if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY
					|| statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
				ret = true;
			}
		}
		return ret;
	}

	public static String getRedirectUrl(String baseUrlString,
			HttpResponseException httpResponseException,
			Map<String, String> params, boolean removeParams) {
		// The redirect target is carried in the reason phrase.
		String redirectUrl = httpResponseException.getReasonPhrase();

		URL baseUrl = null;
		try {
			baseUrl = new URL(baseUrlString);
		} catch (MalformedURLException e)
		{

		}

		// on some servers when redirected, the entire host name is not present
		// in the redirect url, for access that redirected url a new url will
		// have to be made using baseUrl
		// for e.g redirectUrl = /arcgis/sharing/rest/portals
		if (!redirectUrl.startsWith("http") && baseUrl != null)
		{
			if (!redirectUrl.startsWith("/")) {
				redirectUrl = "/" + redirectUrl;
			}
			redirectUrl = baseUrl.getProtocol() + "://" + baseUrl.getHost()
					+ (baseUrl.getPort() > -1 ? ":" + baseUrl.getPort() : "")
					+ redirectUrl;
		}
		if (removeParams) {
			int index = redirectUrl.indexOf("?");
			// An index above 0 means there is text before "?". "/x?f=json&token=abc" gives params
			// {f=json, token=abc} and the URL "/x".
			if (index > 0) {
				// move the query parameters into params and strip them from
				// the url
				boolean splitUrlFromQueryParameters = true;
				if (params != null) {
					String after = redirectUrl.substring(index + 1);
					String[] args = after.split("&");

					for (String arg : args) {
						// arguments should look something like name=value
						String[] parts = arg.split("=", 2);
						// One argument without "=" aborts the split. Params are cleared and the
						// query stays on the URL, so values are never half moved.
						if (parts.length <= 1) {
							splitUrlFromQueryParameters = false;
							params.clear();
							break;
						}

						String key = parts[0];
						String val = (parts.length > 1) ? parts[1] : "";
						params.put(key, val);
					}
				}
				// When params is null the query is still stripped and its values are discarded.
				if (splitUrlFromQueryParameters) {
					redirectUrl = redirectUrl.substring(0, index);
				}
			}
		}
		return redirectUrl;
	}

	/**
	 * Attempts to URL Encode a URL if it is not already encoded.
	 * A URL containing '%' is taken as already encoded and returned unchanged,
	 * as is a URL that cannot be parsed.
	 *
	 * @param inUrl -
	 *            Input Url.
	 * @return Encoded URL if not already encoded
	 */
	public static String encodeUrl(String inUrl) {
		String outUrl = inUrl;
		// The URI constructor quotes illegal characters per component. Any parse failure returns
		// the input unchanged.
		if (outUrl != null && !outUrl.contains("%")) {
			URL url = null;
			try {
				url = new URL(outUrl);
				// rebuild the url from its parts so the URI constructor
				// quotes illegal characters in each of them

				URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),
						url.getPort(), url.getPath(), url.getQuery(), url.getRef());

				outUrl = uri.toASCIIString();
			} catch (Exception e) {
			}
		}
		return outUrl;
	}

	protected static AuthenticationType getAuthenticationType(IOException e,
			String serverContext) throws IOException {
		AuthenticationType ret = AuthenticationType.UNKNOWN;
		if (e instanceof JsonEmbeddedException) {
			int esriCode = ((JsonEmbeddedException) e).getCode();
			// Order matters here. A 403 from a context already cached as CERTIFICATE stays
			// CERTIFICATE instead of falling through to TOKEN.
			if (esriCode == HttpStatus.SC_FORBIDDEN && serverContext != null
					&& AuthenticationType.CERTIFICATE.equals(sAuthCache.get(serverContext))) {
				ret = AuthenticationType.CERTIFICATE;
			} else if (e.getMessage().trim().contains("Unauthorized access")) {
				ret = AuthenticationType.TOKEN;
			} else if (esriCode == HttpStatus.SC_UNAUTHORIZED
					|| esriCode == 499
					|| esriCode == HttpStatus.SC_FORBIDDEN
					|| esriCode == 498) {
				ret = AuthenticationType.TOKEN;
			}
		} else if (e instanceof HttpResponseException) {
			HttpResponseException httpException = (HttpResponseException) e;
			int code = httpException.getStatusCode();
			if (code == HttpStatus.SC_UNAUTHORIZED) {
				if (serverContext != null
						&& sAuthCache.get(serverContext) == AuthenticationType.CERTIFICATE) {
					ret = AuthenticationType.CERTIFICATE;
				} else {
					ret = AuthenticationType.HTTP;
				}
			} else if (code == HttpStatus.SC_FORBIDDEN) {
				ret = AuthenticationType.CERTIFICATE;
			} else if (code == 499) {
				ret = AuthenticationType.TOKEN;
			} else if (code == HttpStatus.SC_NOT_FOUND) {
				ret = AuthenticationType.NONE;
			}
		} else if (e instanceof SSLException
				&& !EasyTrustManager.isUntrustedHostException(e)
				&& (e.getCause() == null || !(e.getCause().getCause() instanceof CertPathValidatorException))) {
			// SSLProtocolException - This is an SSL loss of handshake when PKI
			// is required no cert is presented. Can also occur if there is some
			// issue accessing the keystore
			// SSLPeerUnverifiedException - The certificate is not valid
			// SSLException - Any other error
			ret = AuthenticationType.CERTIFICATE;
		} else if (e instanceof ArcGISKeyStoreException) {
			ret = AuthenticationType.CERTIFICATE;
		} else if (e != null) {
			throw e;
		}

		// UNKNOWN is never cached, and a null server context skips caching here.
		// getServiceAuthenticationType passes null and stores the result itself.
		if (ret != AuthenticationType.UNKNOWN && serverContext != null) {
			sAuthCache.put(serverContext, ret);
		}
		return ret;
	}

	/**
	 * Clears the authentication cache.
	 */
	public static void clearAuthCache() {
		sAuthCache.clear();
	}

	/**
	 * Clears the authentication cache for a particular AuthenticationType.
	 *
	 * @param authType
	 *            the AuthenticationType to evict from the cache
	 */
	public static void clearAuthMap(AuthenticationType authType) {
		// Removal goes through the iterator so that matching entries can be dropped during the
		// walk.
		Iterator<Map.Entry<String, AuthenticationType>> iter = sAuthCache.entrySet().iterator();
		while (iter.hasNext()) {
			if (iter.next().getValue() == authType) {
				iter.remove();
			}
		}
	}

	/**
	 * Remove a specific authentication type cache entry
	 *
	 * @param serverContext
	 *            the serverContext for the entry to be removed from the cache
	 */
	public static void removeAuthCacheEntry(String serverContext)
	{
		Preconditions.checkNotEmpty(serverContext, "serverContext");
		sAuthCache.remove(serverContext);
	}

	public static void checkJsonException(String response) throws IOException {
		JsonEmbeddedException ret = null;
		// The marker must appear within the first 15 characters, so `{"error":{...` qualifies but
		// a body that mentions "error" later does not. Shorter bodies are never checked.
		if (response != null && response.length() > 14
				&& response.substring(0, 15).indexOf("\"error\"") > -1) {
			// check for requests that return a "successful" response (code 200)
			// but the resource actually returns an exception
			ret = JsonEmbeddedException.fromJson(response);
			if (ret != null) {
				ret.setResponseData(response.getBytes("UTF-8"));
			}
		}
		if (ret != null) {
			// A 404 is rethrown as an HTTP exception, which getAuthenticationType maps to NONE
			// rather than TOKEN.
			if (ret.getCode() == HttpStatus.SC_NOT_FOUND) {
				// don't know what request was being made, so construct a 404
				throw new HttpResponseException(404, ret.getMessage());
			}
			throw ret;
		}
	}

	public static void checkHtmlException(int statusCode, String response)
			throws IOException {
		if (response != null && response.length() > 0) {
			// The 401 test comes first, so a page showing a 401 marker is reported as 401 whatever
			// its status code.
			if (statusCode == HttpStatus.SC_UNAUTHORIZED
					|| response.contains("401 - Unauthorized")
					|| response.contains("HTTP Status 401")) {
				throw new HttpResponseException(HttpStatus.SC_UNAUTHORIZED,
						"Unauthorized: Access is denied due to invalid credentials.");
			} else if (statusCode == HttpStatus.SC_FORBIDDEN) {
				// convert this html error to a json error with code 403,
				// unless it reports a missing client certificate
				if (response.toLowerCase().contains("forbidden:")) {
					throw new HttpResponseException(
							HttpStatus.SC_FORBIDDEN,
							"Forbidden: Access is denied due to missing client certificate.");
				} else {
					throw getJsonTokenException();
				}
			} else if (statusCode == HttpStatus.SC_OK
					&& response.contains("403 - Forbidden")) {
				throw getJsonTokenException();
			} else if (statusCode == HttpStatus.SC_OK
					&& response.toLowerCase().contains("ssl required")) {
				throw new HttpResponseException(HttpStatus.SC_FORBIDDEN,
						"SSL Required.",
						response.getBytes("UTF-8"));
			} else if (statusCode == HttpStatus.SC_OK
					&& response.toLowerCase(Locale.ENGLISH).contains("credcollector/x509")) {
				throw new HttpResponseException(HttpStatus.SC_FORBIDDEN,
						"Client certificate required.");
			}
		}
	}

	public static JsonEmbeddedException getJsonTokenException() {
		// Code 403 makes isAuthException use its portal or federation test for this error.
		final String INVALID_TOKEN_JSON = "{\"error\":{\"code\":403,\"message\":\"You do not have permissions to access this resource or perform this operation.\",\"details\":[]}}";
		return JsonEmbeddedException.fromJson(INVALID_TOKEN_JSON);
	}

	public static List<NameValuePair> createParamsListFromMap(
			Map<String, String> parameters) {
		if (parameters == null) {
			throw new IllegalArgumentException(String.format(
					"Parameter %s must not be null", "parameters"));
		}
		// The list follows the map's iteration order, and null keys or values are passed through
		// as they are.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> curEntry : parameters.entrySet()) {
            params.add(new BasicNameValuePair(curEntry.getKey(), curEntry.getValue()));
        }
		return params;
	}

	public static boolean isRefreshTokenExpiredException(Exception exception) {
		if (exception instanceof JsonEmbeddedException) {
			int esriCode = ((JsonEmbeddedException) exception).getCode();
			if (exception.getMessage() != null) {
				// refresh_token or invalidated user session
				return (exception.getMessage().toLowerCase().contains("refresh_token") || exception.getMessage().toLowerCase().contains("user session invalidated")) && (esriCode == 498);
			}
		}
		return false;
	}

	public static boolean isTokenInvalidException(Exception exception) {
		if (exception instanceof JsonEmbeddedException) {
			int esriCode = ((JsonEmbeddedException) exception).getCode();
			return (esriCode == 498);
		}
		return false;
	}

	public static boolean isTokenRequiredException(Exception exception) {
		if (exception instanceof JsonEmbeddedException) {
			int esriCode = ((JsonEmbeddedException) exception).getCode();
			if (exception.getMessage() != null) {
				// This needs both code 499 and the "token required" text.
				return (exception.getMessage().toLowerCase().contains("token required") && esriCode == 499);
			}
		}
		return false;
	}

	/**
	 * Returns the referer
	 * @return the credential's referer if set, otherwise the referer header of the request configuration,
	 *         otherwise the user agent
	 */
	public static String getReferer(Credential credential, RequestConfiguration requestConfiguration)
	{
		// A credential's own referer wins, then the request configuration's referer header, then
		// the user agent.
		if (credential instanceof UserCredential && ((UserCredential) credential).getReferer() != null)
		{
			return ((UserCredential)credential).getReferer();
		} else {
			String referer = requestConfiguration == null ? null : requestConfiguration.getHeaders().get("referer");

			if (referer != null) {
				return referer;
			}
		}

		return ArcGISRuntimeEnvironment.getUserAgent();
	}

	public static boolean isLocalServerRequest(String requestUrl)
	{
		// Without a local server URL configured, no request counts as local.
		return !StringUtils.isEmpty(BaseRequest.getLocalServerUrl()) && requestUrl.startsWith(BaseRequest.getLocalServerUrl());
	}

	public static boolean allowReferrer(String requestUrl)
	{
		// Requests to the local server, or to openstreetmap.org, are sent without a referer.
		if (isLocalServerRequest(requestUrl) || requestUrl.contains("openstreetmap.org"))
		{
			return false;
		}

		return true;
	}

	/**
	 *
	 * @param credential the credential to check
	 * @return true if the argument is a username/password and the username and password strings are non-null.
	 */
	public static boolean isValidUserCredentialForTokenGeneration(Credential credential) {
		if (credential instanceof UserCredential) {
			UserCredential userCredential = (UserCredential) credential;
			return userCredential.getUsername() != null && userCredential.getPassword() != null;
		}
		return false;
	}

	/**
	 * Decides whether or not two URLs for the same tenant will use the same credential.
	 *
	 * @param url1 a url for a service associated with a tenant.
	 * @param url2 a url for a service associated with a tenant
	 * @return true if the host-names match or if both hosts are on arcgis.com.
	 */
	public static boolean canShareCredential(String url1, String url2)
	{
		String host1 = getNormalizedHostname(url1);
		String host2 = getNormalizedHostname(url2);

		if (host1.equals(host2)) {
			return true;
		}

		if (isOnArcGISDotCom(host1) && isOnArcGISDotCom(host2)) {
			return true;
		}

		return false;
	}

	/**
	 *
	 * @param surl an url to a service associated with a tenant
	 * @return the lower-case host without a leading "www." or "" if input surl is malformed.
	 */
	public static String getNormalizedHostname (String surl) {
		try {
			URL url = new URL(surl);
			String host = url.getHost().toLowerCase(Locale.ENGLISH);
			// could be a CNAME, so let's pretend it conforms
			if (host.startsWith("www.")) {
				host = host.substring(4);
			}
			return host;
		}
		catch (MalformedURLException me) {
			return "";
		}
	}

	/**
	 *
	 * @param host a hostname
	 * @return true if the host name ends in ".arcgis.com" or equals to "arcgis.com", false otherwise
	 */
	public static boolean isOnArcGISDotCom(String host)
	{
		// The leading dot keeps hosts such as "myarcgis.com" from matching.
		return host.equals(ARCGIS_DOT_COM) || host.endsWith("." + ARCGIS_DOT_COM);
	}

	/**
	 * Processes the username segment for a UserCredential. If the input username has the form domain\\user,
	 * it is returned as user@domain; otherwise it is returned unchanged.
	 * @param username a username
	 * @return a username in user@domain format
	 * @throws IllegalArgumentException if username is null or the empty string
	 */
	public static String processUsername(String username)
	{
		Preconditions.checkNotEmpty(username, "username");

		String[] split = username.split("\\\\", 2);
		if (split.length == 2)
		{
			return split[1] + "@" + split[0];
		}
		return username;
	}

	public static boolean isLinuxPortalPKIException(Exception ex)
	{
		if (ex instanceof SSLProtocolException && ex.getMessage() != null)
		{
			String error = ex.getMessage();
			// The check matches on the message text, in either of the alert spellings listed.
			return error.contains("ALERT_BAD_CERTIFICATE")
				|| error.contains("ALERT_CERTIFICATE_UNKNOWN")
				|| error.contains("alert certificate unknown");
		}
		return false;
	}
}
