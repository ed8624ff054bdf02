package com.esri.arcgisruntime.internal.io.http;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.HttpHost;
import com.esri.arcgisruntime.internal.httpclient.HttpResponse;
import com.esri.arcgisruntime.internal.httpclient.auth.AuthSchemeProvider;
import com.esri.arcgisruntime.internal.httpclient.auth.AuthScope;
import com.esri.arcgisruntime.internal.httpclient.auth.Credentials;
import com.esri.arcgisruntime.internal.httpclient.auth.NTCredentials;
import com.esri.arcgisruntime.internal.httpclient.auth.UsernamePasswordCredentials;
import com.esri.arcgisruntime.internal.httpclient.client.CredentialsProvider;
import com.esri.arcgisruntime.internal.httpclient.client.HttpClient;
import com.esri.arcgisruntime.internal.httpclient.client.config.RequestConfig;
import com.esri.arcgisruntime.internal.httpclient.client.protocol.HttpClientContext;
import com.esri.arcgisruntime.internal.httpclient.config.Registry;
import com.esri.arcgisruntime.internal.httpclient.config.RegistryBuilder;
import com.esri.arcgisruntime.internal.httpclient.conn.socket.ConnectionSocketFactory;
import com.esri.arcgisruntime.internal.httpclient.conn.socket.PlainConnectionSocketFactory;
import com.esri.arcgisruntime.internal.httpclient.conn.ssl.SSLConnectionSocketFactory;
import com.esri.arcgisruntime.internal.httpclient.impl.auth.BasicSchemeFactory;
import com.esri.arcgisruntime.internal.httpclient.impl.auth.DigestSchemeFactory;
import com.esri.arcgisruntime.internal.httpclient.impl.auth.NTLMSchemeFactory;
import com.esri.arcgisruntime.internal.httpclient.impl.client.BasicCredentialsProvider;
import com.esri.arcgisruntime.internal.httpclient.impl.client.CloseableHttpClient;
import com.esri.arcgisruntime.internal.httpclient.impl.client.HttpClientBuilder;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.DefaultProxyRoutePlanner;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.DefaultRoutePlanner;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.PoolingHttpClientConnectionManager;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.SystemDefaultRoutePlanner;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.handler.CertificateHostnameVerifier;
import com.esri.arcgisruntime.internal.io.handler.RequestConfigs;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.KeyStore;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Holds one shared client and its TLS setup in static fields. Each setter calls initClient, so
 * later requests pick up the new settings. Contexts and credentials are cached per host name.
 */
public class HttpClientManager {

	// sUserAgent - the user-agent to use for http requests.
	private static String sUserAgent;

	private static DefaultRoutePlanner sRoutePlanner;

	// Holds cached credentials for various hosts.
	// The key is host name, value is credential store for this host.
	private static final ConcurrentHashMap<String, CredentialsProvider> sHttpCredCache;
	// Holds cached client contexts for various hosts.
	// The key is host name, value contains the context with details for auth/caching. Each host will have just one value in the cache.
	private static final ConcurrentHashMap<String, HttpClientContext> sContextCache;

	// http client for requests
	private static CloseableHttpClient sClient;

	private static SSLConnectionSocketFactory sSslConnectionSocketFactory;
	private static Registry<ConnectionSocketFactory> sSslSocketConnectionRegistry;
	private static PoolingHttpClientConnectionManager sConnectionManager;

	// for client-side cert authentications
	private static KeyStore sClientStore;
	private static KeyStore sTrustStore;
	private static String sClientPass;
	static {
		sHttpCredCache = new ConcurrentHashMap<String, CredentialsProvider>(4, 0.75f, 4);
		sContextCache = new ConcurrentHashMap<String, HttpClientContext>(4, 0.75f, 4);
		sUserAgent = ArcGISRuntimeEnvironment.getAPILabel();
		sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
	}

	/**
	 * Builds the client only on first use. After that, only the setters and resetCaches rebuild
	 * it.
	 */
	private static synchronized HttpClient getClient() throws IOException {
		if (sClient == null)
			initClient();

		return sClient;
	}

	/**
	 * Reads the key stores, user agent and route planner at build time. Changing any of them has
	 * no effect until this runs again.
	 */
	static synchronized void initClient() throws IOException {
		SSLContext sslContext;

		// The default context is used only when both stores are null. A client store alone, or a
		// trust store alone, goes to createSslContext, which accepts null for either.
		if (sClientStore == null && sTrustStore == null) {
			sslContext = SslContextFactory.createDefaultSslContext();
		} else {
			sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);
		}

		sSslConnectionSocketFactory = new SSLConnectionSocketFactory(sslContext, new CertificateHostnameVerifier());

		sSslSocketConnectionRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", sSslConnectionSocketFactory)
				.build();

		sConnectionManager = new PoolingHttpClientConnectionManager(sSslSocketConnectionRegistry);
		sConnectionManager.setMaxTotal(50);
		sConnectionManager.setDefaultMaxPerRoute(50);

		sClient = HttpClientBuilder.create()
				.setSSLSocketFactory(sSslConnectionSocketFactory)
				.disableAutomaticRetries()
				.setConnectionManager(sConnectionManager)
				.setDefaultRequestConfig(RequestConfigs.getDefaultRequestConfig())
				.setUserAgent(sUserAgent)
				.setDefaultAuthSchemeRegistry(createAuthRegistry())
				.setRoutePlanner(sRoutePlanner)
				.build();
	}

	/**
	 * An empty host restores the system default ProxySelector. The client is rebuilt so later
	 * requests use the new route planner.
	 */
	public static void setProxy(String host, int port, String scheme) throws IOException {
		if (StringUtils.isEmpty(host))
			sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
		else {
			HttpHost proxyHost = new HttpHost(host, port, scheme);
			sRoutePlanner = new DefaultProxyRoutePlanner(proxyHost);
		}

		initClient();
	}

	public static HttpResponse execute(final HttpRequestBuilder builder) throws IOException {
		// The cache key is the host alone, so the same host on different ports or schemes shares
		// one cached context.
		final HttpClientContext context = getHostContext(builder.getRequest().getURI().getHost());

		final RequestConfig requestConfig = builder.getRequestConfig();
		if (requestConfig != null) {
			// This context is the object getHostContext just stored in sContextCache, so this call
			// also changes the cached entry.
			context.setRequestConfig(requestConfig);
		}

		HttpResponse response = getClient().execute(builder.getRequest(), context);

		return response;
	}

	private static HttpClientContext getHostContext(String host) {
		HttpClientContext context = null;

		boolean useExistingContext = true;
		context = sContextCache.get(host);
		if (context == null) {
			// Locks on sHttpCredCache, not sContextCache. The second read makes sure only one
			// thread creates the first context for a host.
			synchronized (sHttpCredCache) {
				context = sContextCache.get(host);
				if (context == null) {
					useExistingContext = false;
					context = HttpClientContext.create();

					// if we have credentials stored for this host, use them
					CredentialsProvider credStore = getCredentials(host);
					if (credStore != null) {
						context.setCredentialsProvider(credStore);
					}
				}
			}
		}

		// a cached context is not used directly: its state is copied into a new context object
		if (useExistingContext) {
			// create a copy of the context before using it to make requests.
			final HttpClientContext copiedContext = HttpClientContext.create();
			copiedContext.setAuthSchemeRegistry(context.getAuthSchemeRegistry());
			copiedContext.setCredentialsProvider(context.getCredentialsProvider());
			copiedContext.setAuthCache(context.getAuthCache());
			context = copiedContext;
		}

		// store the context in the cache
		sContextCache.put(host, context);

		// The returned object is also the cached entry, so changes the caller makes to it carry
		// into the next copy for this host.
		return context;
	}

	/**
	 * Returns credentials store for the host, if such exists.
	 *
	 * @param host host name
	 * @return Credential store for the host or null
	 */
	public static CredentialsProvider getCredentials(final String host) {
		// Returns null when nothing is stored for the host. It never creates a store.
		CredentialsProvider credStore = sHttpCredCache.get(host);
		if (credStore == null) {
			synchronized (sHttpCredCache) {
				credStore = sHttpCredCache.get(host);
			}
		}
		return credStore;
	}

	/**
	 * Sets username and password on credential store for the request uri provided.
	 *
	 * @param requestUri
	 *            Request uri to be used to create the auth scope
	 * @param credential
	 *            credential to apply; a user credential or a proxied user credential
	 * @return false if no user credential could be taken from the credential, true otherwise
	 */
	public static boolean applyCredential(String requestUri, Credential credential) throws IOException {

		// A null credential throws, unlike an unusable credential, which returns false.
		if (credential == null) {
			throw new IllegalArgumentException("Credentials cannot be null");
		}

		UserCredential userCredential = null;

		if (credential instanceof UserCredential) {
			userCredential = (UserCredential) credential;
		} else if (credential instanceof FederatedCredential) {
			final Credential proxiedCredential = ((FederatedCredential)credential).getFederatingCredential();
			if (proxiedCredential instanceof UserCredential) {
				userCredential = (UserCredential) proxiedCredential;
			}
		}

		// Reached for any other credential type, and for a FederatedCredential that does not wrap a
		// UserCredential.
		if (userCredential == null) {
			return false;
		}

		// A malformed URI throws MalformedURLException, which is an IOException.
		URL url = new URL(requestUri);
		String host = url.getHost();
		int port = url.getPort();

		// URL.getPort returns -1 when the URI has no explicit port, and -1 is passed on as is.
		final AuthScope authScope = new AuthScope(host, (port != -1) ? port : -1,
				AuthScope.ANY_REALM, AuthScope.ANY_SCHEME);
		// Differs from authScope only in the last argument, so the same username and password are
		// stored under both scopes.
		final AuthScope ntlmAuthScope = new AuthScope(host, (port != -1) ? port : -1,
				AuthScope.ANY_REALM, "ntlm");
		final UsernamePasswordCredentials userPwdCred = new UsernamePasswordCredentials(userCredential.getUsername(),
				userCredential.getPassword());


		final NTCredentials ntlmCredential = new NTCredentials(userCredential.getUsername(), userCredential.getPassword(),
				host, null);

		// Keyed by host only. The port goes into the scopes, not into the cache key.
		CredentialsProvider credStore = sHttpCredCache.get(host);
		if (credStore != null) {
			// nothing to do if the same username and password are already stored
			Credentials currentCredentials = credStore.getCredentials(authScope);
			// When both compared values equal those of the new credential, the store and the host
			// context are left unchanged.
			if (currentCredentials != null) {
				if (currentCredentials.getUserPrincipal().equals(userPwdCred.getUserPrincipal()) &&
						currentCredentials.getPassword().equals(userPwdCred.getPassword())) {
					return true;
				}
			}
		} else {
			credStore = createCredentialStore();
		}

		credStore.clear();
		credStore.setCredentials(authScope, userPwdCred);
		credStore.setCredentials(ntlmAuthScope, ntlmCredential);
		sHttpCredCache.put(host, credStore);

		// apply the credential store to the host's context
		getHostContext(host).setCredentialsProvider(credStore);

		return true;
	}

	/**
	 * Drops the stored credentials and contexts for every host, then rebuilds the client.
	 */
	public static void resetCaches() throws IOException {
		sHttpCredCache.clear();
		sContextCache.clear();
		initClient();
	}

	/**
	 * clientPass is used only when clientStore is non-null.
	 */
	public static void setKeyStores(KeyStore clientStore, String clientPass, KeyStore trustStore) throws IOException {
		sClientStore = clientStore;
		sClientPass = clientPass;
		sTrustStore = trustStore;

		initClient();
	}

	/**
	 * After this, initClient uses createDefaultSslContext.
	 */
	public static void clearKeyStores() throws IOException {
		sClientStore = null;
		sClientPass = null;
		sTrustStore = null;

		initClient();
	}

	/**
	 * The suffix is always added to the plain API label, never to an earlier suffix. An empty
	 * suffix restores the plain label.
	 */
	public static void setUserAgentSuffix(String suffix) throws IOException {
		sUserAgent = ArcGISRuntimeEnvironment.getAPILabel();
		if (StringUtils.isNotEmpty(suffix)) {
			sUserAgent = sUserAgent + " " + suffix;
		}
		initClient();
	}

	private static Registry<AuthSchemeProvider> createAuthRegistry() {
		return RegistryBuilder.<AuthSchemeProvider>create()
				.register("Basic", new BasicSchemeFactory())
				.register("Digest", new DigestSchemeFactory())
				.register("NTLM", new NTLMSchemeFactory())
				.build();
	}

	private static CredentialsProvider createCredentialStore() {
		return new BasicCredentialsProvider();
	}
}
