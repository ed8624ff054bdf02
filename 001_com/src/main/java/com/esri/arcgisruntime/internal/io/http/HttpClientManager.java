package com.esri.arcgisruntime.internal.io.http;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.d.a.k;
import com.esri.arcgisruntime.internal.d.a.n;
import com.esri.arcgisruntime.internal.d.b.h;
import com.esri.arcgisruntime.internal.d.b.i;
import com.esri.arcgisruntime.internal.d.e.b.a;
import com.esri.arcgisruntime.internal.d.i.b.l;
import com.esri.arcgisruntime.internal.d.i.c.j;
import com.esri.arcgisruntime.internal.d.i.c.p;
import com.esri.arcgisruntime.internal.d.i.c.r;
import com.esri.arcgisruntime.internal.d.n_2;
import com.esri.arcgisruntime.internal.d.s;
import com.esri.arcgisruntime.internal.io.ProxiedCredential;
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

	private static j sRoutePlanner;

	// Holds cached credentials for various hosts.
	// The key is host name, value is credential store for this host.
	private static final ConcurrentHashMap<String, h> sHttpCredCache;
	// Holds cached client contexts for various hosts.
	// The key is host name, value contains the context with details for auth/caching. Each host will have just one value in the cache.
	private static final ConcurrentHashMap<String, com.esri.arcgisruntime.internal.d.b.e.a> sContextCache;

	// http client for requests
	private static com.esri.arcgisruntime.internal.d.i.b.e sClient;

	private static com.esri.arcgisruntime.internal.d.e.c.f sSslConnectionSocketFactory;
	private static com.esri.arcgisruntime.internal.d.d.d<a> sSslSocketConnectionRegistry;
	private static p sConnectionManager;

	// for client-side cert authentications
	private static KeyStore sClientStore;
	private static KeyStore sTrustStore;
	private static String sClientPass;
	static {
		sHttpCredCache = new ConcurrentHashMap<String, h>(4, 0.75f, 4);
		sContextCache = new ConcurrentHashMap<String, com.esri.arcgisruntime.internal.d.b.e.a>(4, 0.75f, 4);
		sUserAgent = ArcGISRuntimeEnvironment.getAPILabel();
		sRoutePlanner = new r(ProxySelector.getDefault());
	}

	/**
	 * Builds the client only on first use. After that, only the setters and resetCaches rebuild
	 * it.
	 */
	private static i getClient() throws IOException {
		if (sClient == null)
			initClient();

		return sClient;
	}

	/**
	 * Reads the key stores, user agent and route planner at build time. Changing any of them has
	 * no effect until this runs again.
	 */
	static void initClient() throws IOException {
		SSLContext sslContext;

		// The default context is used only when both stores are null. A client store alone, or a
		// trust store alone, goes to createSslContext, which accepts null for either.
		if (sClientStore == null && sTrustStore == null) {
			sslContext = SslContextFactory.createDefaultSslContext();
		} else {
			sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);
		}

		sSslConnectionSocketFactory = new com.esri.arcgisruntime.internal.d.e.c.f(sslContext, new SslHostnameVerifier());

		sSslSocketConnectionRegistry = com.esri.arcgisruntime.internal.d.d.e.a()
				.a("http", com.esri.arcgisruntime.internal.d.e.b.c.a())
				.a("https", sSslConnectionSocketFactory)
				.b();

		sConnectionManager = new p(sSslSocketConnectionRegistry);
		sConnectionManager.a(50);
		sConnectionManager.b(50);

		sClient = l.a()
				.a(sSslConnectionSocketFactory)
				.b()
				.a(sConnectionManager)
				.a(SublayerObjectType.getDefaultRequestConfig())
				.a(sUserAgent)
				.a(createAuthRegistry())
				.a(sRoutePlanner)
				.c();
	}

	/**
	 * An empty host restores the system default ProxySelector. The client is rebuilt so later
	 * requests use the new route planner.
	 */
	public static void setProxy(String host, int port, String scheme) throws IOException {
		if (StringUtils.isEmpty(host))
			sRoutePlanner = new r(ProxySelector.getDefault());
		else {
			n_2 proxyHost = new n_2(host, port, scheme);
			sRoutePlanner = new com.esri.arcgisruntime.internal.d.i.c.i(proxyHost);
		}

		initClient();
	}

	public static s execute(final HttpRequestBuilder builder) throws IOException {
		// The cache key is the host alone, so the same host on different ports or schemes shares
		// one cached context.
		final com.esri.arcgisruntime.internal.d.b.e.a context = getHostContext(builder.getRequest().i().getHost());

		final com.esri.arcgisruntime.internal.d.b.a.a requestConfig = builder.getRequestConfig();
		if (requestConfig != null) {
			// This context is the object getHostContext just stored in sContextCache, so this call
			// also changes the cached entry.
			context.a(requestConfig);
		}

		s response = getClient().a(builder.getRequest(), context);

		return response;
	}

	private static com.esri.arcgisruntime.internal.d.b.e.a getHostContext(String host) {
		com.esri.arcgisruntime.internal.d.b.e.a context = null;

		boolean useExistingContext = true;
		context = sContextCache.get(host);
		if (context == null) {
			// Locks on sHttpCredCache, not sContextCache. The second read makes sure only one
			// thread creates the first context for a host.
			synchronized (sHttpCredCache) {
				context = sContextCache.get(host);
				if (context == null) {
					useExistingContext = false;
					context = com.esri.arcgisruntime.internal.d.b.e.a.a();

					// if we have credentials stored for this host, use them
					h credStore = getCredentials(host);
					if (credStore != null) {
						context.a(credStore);
					}
				}
			}
		}

		// a cached context is not used directly: its state is copied into a new context object
		if (useExistingContext) {
			// create a copy of the context before using it to make requests.
			final com.esri.arcgisruntime.internal.d.b.e.a copiedContext = com.esri.arcgisruntime.internal.d.b.e.a.a();
			copiedContext.a(context.j());
			copiedContext.a(context.h());
			copiedContext.a(context.i());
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
	public static h getCredentials(final String host) {
		// Returns null when nothing is stored for the host. It never creates a store.
		h credStore = sHttpCredCache.get(host);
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
		} else if (credential instanceof ProxiedCredential) {
			final Credential proxiedCredential = ((ProxiedCredential)credential).getCredential();
			if (proxiedCredential instanceof UserCredential) {
				userCredential = (UserCredential) proxiedCredential;
			}
		}

		// Reached for any other credential type, and for a ProxiedCredential that does not wrap a
		// UserCredential.
		if (userCredential == null) {
			return false;
		}

		// A malformed URI throws MalformedURLException, which is an IOException.
		URL url = new URL(requestUri);
		String host = url.getHost();
		int port = url.getPort();

		// URL.getPort returns -1 when the URI has no explicit port, and -1 is passed on as is.
		final com.esri.arcgisruntime.internal.d.a.e authScope = new com.esri.arcgisruntime.internal.d.a.e(host, (port != -1) ? port : -1,
				com.esri.arcgisruntime.internal.d.a.e.b, com.esri.arcgisruntime.internal.d.a.e.c);
		// Differs from authScope only in the last argument, so the same username and password are
		// stored under both scopes.
		final com.esri.arcgisruntime.internal.d.a.e ntlmAuthScope = new com.esri.arcgisruntime.internal.d.a.e(host, (port != -1) ? port : -1,
				com.esri.arcgisruntime.internal.d.a.e.b, "ntlm");
		final com.esri.arcgisruntime.internal.d.a.p userPwdCred = new com.esri.arcgisruntime.internal.d.a.p(userCredential.getUsername(),
				userCredential.getPassword());


		final n ntlmCredential = new n(userCredential.getUsername(), userCredential.getPassword(),
				host, null);

		// Keyed by host only. The port goes into the scopes, not into the cache key.
		h credStore = sHttpCredCache.get(host);
		if (credStore != null) {
			// nothing to do if the same username and password are already stored
			k currentCredentials = credStore.a(authScope);
			// When both compared values equal those of the new credential, the store and the host
			// context are left unchanged.
			if (currentCredentials != null) {
				if (currentCredentials.a().equals(userPwdCred.a()) &&
						currentCredentials.b().equals(userPwdCred.b())) {
					return true;
				}
			}
		} else {
			credStore = createCredentialStore();
		}

		credStore.a();
		credStore.a(authScope, userPwdCred);
		credStore.a(ntlmAuthScope, ntlmCredential);
		sHttpCredCache.put(host, credStore);

		// apply the credential store to the host's context
		getHostContext(host).a(credStore);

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

	private static com.esri.arcgisruntime.internal.d.d.d<com.esri.arcgisruntime.internal.d.a.d> createAuthRegistry() {
		return com.esri.arcgisruntime.internal.d.d.e.a()
				.a("Basic", new com.esri.arcgisruntime.internal.d.i.a.c())
				.a("Digest", new com.esri.arcgisruntime.internal.d.i.a.e())
				.a("NTLM", new com.esri.arcgisruntime.internal.d.i.a.l())
				.b();
	}

	private static h createCredentialStore() {
		return new com.esri.arcgisruntime.internal.d.i.b.d();
	}
}
