package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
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
import com.esri.arcgisruntime.internal.httpclient.impl.client.cache.CacheConfig;
import com.esri.arcgisruntime.internal.httpclient.impl.client.cache.CachingHttpClients;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.DefaultProxyRoutePlanner;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.DefaultRoutePlanner;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.PoolingHttpClientConnectionManager;
import com.esri.arcgisruntime.internal.httpclient.impl.conn.SystemDefaultRoutePlanner;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtil;
import com.esri.arcgisruntime.internal.security.CertificateCredentialImpl;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ProxySelector;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Holds one shared HTTP client and the settings it is built from: key stores, route planner, proxy
 * credentials, and per-host credential and context caches. Every setter that changes a build
 * setting rebuilds the client, so requests made after it see the change.
 */
public class HttpHandler {

	private static CloseableHttpClient sClient;
	private static PoolingHttpClientConnectionManager sConnectionManager;
	private static KeyStore sClientStore;
	private static KeyStore sTrustStore;
	private static String sClientPass;
	/**
	 * Starts with the JVM default proxy selector, so system proxy settings apply until
	 * setProxyInfo names a host.
	 */
	private static DefaultRoutePlanner sRoutePlanner = new SystemDefaultRoutePlanner(
			ProxySelector.getDefault());
	private static SSLConnectionSocketFactory sSslConnectionSocketFactory;
	private static Registry<ConnectionSocketFactory> sSslSocketConnectionRegistry;
	private static CredentialsProvider sProxyCredProvider; // proxy auth provider
	/**
	 * True only while setProxyInfo stores proxy credentials, so only that auth call makes its
	 * provider the proxy provider.
	 */
	private static boolean sIsProxySecured = false;

/**
 * To cache the credentials so that we don't have to create a new provider and scheme every time we make a request.
 * Removes the need to hold on to credentials in each session.
 */
	private static final ConcurrentHashMap<String, CredentialsProvider> sHttpCredCache = new ConcurrentHashMap<>(4, .75F, 4); 
	/** To cache the request context. Credentials will be obtained from here in order to handle preemptive authentication */
	private static final ConcurrentHashMap<String, HttpClientContext> sContextCache = new ConcurrentHashMap<>(4, .75F, 4); 

	public static final String PKCS12 = "PKCS12";
	private static String sAdditionalUserAgentInfo;

	/**
	 * Built on first use, then reused until a setter calls buildClient again.
	 */
	private static HttpClient getClient() throws IOException {
		if (sClient == null) {
			buildClient();
		}
		return sClient;
	}

	/**
	 * The order matters: the client key store must exist before the SSL context is made, and the
	 * socket factory and registry must exist before the connection manager. The proxy provider may
	 * be null, and then no default credentials provider is set.
	 */
	static void buildClient() throws IOException {
		// An empty PKCS12 store is used when none was set, so the SSL context always receives a
		// client store.
		if (sClientStore == null) {
			sClientStore = createEmptyClientCertKeystore();
		}

		SSLContext context;
		context = SSLUtil.createSSLContext(sClientStore, sClientPass,
				sTrustStore);
		sSslConnectionSocketFactory = new SSLConnectionSocketFactory(context,
				new HostnameVerifier());
		sSslSocketConnectionRegistry = RegistryBuilder
				.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", sSslConnectionSocketFactory).build();

		// Only "http" and "https" are registered, so a URL with any other scheme has no socket
		// factory.
		sConnectionManager = new PoolingHttpClientConnectionManager(sSslSocketConnectionRegistry);
		// The per-route limit equals the total, so a single host can take all 50 pooled
		// connections.
		sConnectionManager.setMaxTotal(50);
		sConnectionManager.setDefaultMaxPerRoute(50);
		// A non-shared cache acts as a private client cache, so responses marked private may be
		// stored.
		CacheConfig cacheConfig = CacheConfig.custom().setSharedCache(false).build();

		// Retries are disabled, so a failed request reaches the caller after one attempt. Extra
		// user agent info is appended after two spaces.
		sClient = CachingHttpClients.custom().setCacheConfig(cacheConfig)
				.setSSLSocketFactory(sSslConnectionSocketFactory)
				.disableAutomaticRetries()
				.setConnectionManager(sConnectionManager)
				.setDefaultRequestConfig(NetworkDefaults.getDefaultRequestConfig())
				.setUserAgent(ArcGISRuntimeEnvironment.getUserAgent() + (StringUtils.isNotEmpty(sAdditionalUserAgentInfo) ? "  " + sAdditionalUserAgentInfo : ""))
				.setDefaultAuthSchemeRegistry(getAuthSchemeProviders())
				.setRoutePlanner(sRoutePlanner).setDefaultCredentialsProvider(sProxyCredProvider).build();
	}
	
	/**
	 * An empty host returns to system proxy selection, and an empty scheme becomes "http". A null
	 * credential leaves the earlier proxy credentials provider as it was.
	 */
	public static void setProxyInfo(String proxyHost, int proxyPort,
			String scheme, UserCredential credential) throws IOException {

		if (StringUtils.isEmpty(scheme)) {
			scheme = "http";
		}

		if (StringUtils.isEmpty(proxyHost)) {
			sRoutePlanner = new SystemDefaultRoutePlanner(
					ProxySelector.getDefault());
		} else {
			HttpHost proxyHttpHost = new HttpHost(proxyHost, proxyPort, scheme);
			sRoutePlanner = new DefaultProxyRoutePlanner(proxyHttpHost);
		}

		if (credential != null) {
			sIsProxySecured = true;
			try {
				auth(String.format("%s://%s:%d", scheme, proxyHost, proxyPort),
						credential);
			} finally {
				sIsProxySecured = false;
			}
		}

		// auth does not rebuild the client, so this rebuild is what applies the new route planner
		// and proxy provider.
		buildClient();

	}

	public static HttpResponse getResponse(Request request) throws IOException {
		// A URI without a host gives null, which checkContextCache rejects.
		HttpClientContext localContext = checkContextCache(request.getRequest().getURI().getHost());
		RequestConfig requestConfig = request.getRequestConfig();
		if (requestConfig != null) {
			// This is set on the context that is now cached, but later copies of that context do
			// not carry a request config over.
			localContext.setRequestConfig(requestConfig);
		}

		return getClient().execute(request.getRequest(), localContext);
	}

	/**
	 * Check to see if this context is already in the cache, if so returns a
	 * copy of it, otherwise creates a new one and checks if an http
	 * credentials provider is in the cache, if so sets that to the new context
	 * 
	 * @param hostname
	 *            the host to check for in the context cache
	 * @return the HttpClientContext (should not be null)
	 */
	private static HttpClientContext checkContextCache(String hostname) {
		Preconditions.checkNotNull(hostname, "hostname");
		boolean wasCached = true;
		HttpClientContext context = sContextCache.get(hostname);
		if (context == null) {
			// Double-checked under the same lock as checkHttpCredCache, so only one thread creates
			// the first context for a host. The lock is reentrant, so the nested call does not
			// block.
			synchronized (sHttpCredCache) {
				context = sContextCache.get(hostname);
				if (context == null) {
					wasCached = false;
					context = HttpClientContext.create();
					// set the http credentials provider if necessary
					CredentialsProvider provider = checkHttpCredCache(hostname);
					if (provider != null) {
						context.setCredentialsProvider(provider);
					}

				}
			} // end synchronized http cred cache block

		}
		if (wasCached) {
			// if this context existed in the cache already, store a copy to
			// avoid potential
			// threading issues with the context changing in between being
			// checked and used
			HttpClientContext oContext = HttpClientContext.create();
			// Only the scheme registry, credentials provider and cookie store are carried over.
			// The cookie store is shared with the earlier context, not copied.
			oContext.setAuthSchemeRegistry(context.getAuthSchemeRegistry());
			oContext.setCredentialsProvider(context.getCredentialsProvider());
			oContext.setCookieStore(context.getCookieStore());
			context = oContext;
		}
		// Runs on every call, so the cache always holds the context most recently handed out.
		sContextCache.put(hostname, context);
		return context;
	}

	/**
	 * Assist with thread safety. Get the provider associated with this host so
	 * the cache doesn't need to be synchronized
	 * 
	 * @param hostname
	 *            the host of this connection
	 * @return the http credentials provider for this connection
	 */
	public static CredentialsProvider checkHttpCredCache(String hostname) {
		// Returns null when no credentials were stored for the host, and then callers leave the
		// context's provider unset.
		CredentialsProvider provider = sHttpCredCache.get(hostname);
		if (provider == null) {
			synchronized (sHttpCredCache) {
				provider = sHttpCredCache.get(hostname);
			}
		}
		return provider;
	}

	// Only user credentials (directly or through a federated credential) are
	// handled here; client certificates are not.
	public static boolean auth(String surl, Credential creds) throws IOException {
		if (creds == null) {
			throw new IllegalArgumentException("Credentials cannot be null");
		}

		UserCredential credential = null;

		if (creds instanceof UserCredential) { // proxy credentials handled in NTLM or basic auth.
			credential = (UserCredential) creds;
		} else if (creds instanceof FederatedCredential) {
			final Credential federatingCred = ((FederatedCredential) creds)
					.getFederatingCredential();
			if (federatingCred instanceof UserCredential) {
				credential = (UserCredential) federatingCred;
			}
		}

		if (credential == null) {
			// Also reached for a federated credential whose federating credential is not a user
			// credential.
			return false; //for certificate credentials, configuration occurs in 
						  //extractPrivateKeyAndSetItToClientKeystore
		}

		// A malformed URL throws MalformedURLException, which is an IOException.
		URL url = new URL(surl);
		String host = url.getHost();
		int port = url.getPort();

		AuthScope as = new AuthScope(host, port != -1 ? port : -1, AuthScope.ANY_REALM, AuthScope.ANY_SCHEME);
		// The NTLM scope holds the NT form of the credentials, and the any-scheme scope holds the
		// plain form for Basic and Digest.
		AuthScope ntlmAS = new AuthScope(host, port != -1 ? port : -1, AuthScope.ANY_REALM, "NTLM");
		UsernamePasswordCredentials upc = new UsernamePasswordCredentials(
				credential.getUsername(), credential.getPassword());
		NTCredentials ntc = new NTCredentials(
				RequestUtil.processUsername(credential.getUsername()),
				credential.getPassword(), host, null);

		// cache the http user credentials for later requests on the same domain
		CredentialsProvider provider = sHttpCredCache.get(host);
		// The cache is keyed by bare host, so http and https, and every port on the same host,
		// share one provider.
		if (provider != null) {
			Credentials cachedUpc = provider.getCredentials(as);
			// If the user and password are unchanged, the method returns true without touching the
			// context or clearing cookies.
			if (cachedUpc != null
					&& cachedUpc.getUserPrincipal().equals(
							upc.getUserPrincipal())
					&& cachedUpc.getPassword().equals(upc.getPassword())) {
				// If we are the same, no need to update caches. We are good.
				return true;
			}
		} else {
			provider = getCredentialsProvider();
		}
		// clear the credentials off any existing provider
		provider.clear();
		provider.setCredentials(as, upc);
		provider.setCredentials(ntlmAS, ntc);

		if (sIsProxySecured) {
			// This takes effect only at the next buildClient, because this method does not
			// rebuild.
			sProxyCredProvider = provider;
		}
		sHttpCredCache.put(host, provider);

		// update the context for the same domain in case it had old
		// information
		HttpClientContext context = checkContextCache(host);
		// The context from checkContextCache is the cached one, so later requests to the host
		// start from this provider. Cookies are cleared so that the previous user's cookies are
		// not sent.
		context.setCredentialsProvider(provider);
		if (context.getCookieStore() != null) {
			context.getCookieStore().clear();
		}

		return true;
	}

	// clearauth()/client goes away must remove http auth too.
	public static void clearAuth() throws IOException {
		// sProxyCredProvider is not cleared, so the rebuilt client keeps the proxy credentials.
		sHttpCredCache.clear();
		sContextCache.clear();
		buildClient();
	}

	/**
	 * Removes the passed in server context from our internal cache... both http
	 * and https
	 * 
	 * @param serverContext
	 *            - the server context of url whose credential you want to
	 *            remove from cache. E.g. if your host name is "host" and your
	 *            url is http://host:8080/context/path/to/layer", then here the
	 *            serverContext string you should send is "host:8080/context"
	 */
	public static void removeCredentialFromHttpCredAndContextCache(
			String serverContext) {
		String host;
		try {
			host = new URL("http://" + serverContext).getHost();
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		// This method does not rebuild the client. Both caches are keyed by bare host, which
		// covers http and https.
		sHttpCredCache.remove(host);
		sContextCache.remove(host);
	}

	public static void setKeyStores(KeyStore clientStore, String clientPass,
			KeyStore trustStore) throws IOException {
		// A null client store is replaced with an empty one at build time, and a null trust store
		// is passed to SSLUtil as it is.
		sClientStore = clientStore;
		sClientPass = clientPass;
		sTrustStore = trustStore;
		buildClient();
	}

	public static void clearKeyStores() throws IOException {
		sClientStore = null;
		sClientPass = null;
		sTrustStore = null;
		buildClient();
	}

	// reset our client certificate key store
	public static void clearClientCertKeystore() throws IOException {
		// A new empty store discards every client certificate entry added so far.
		sClientStore = createEmptyClientCertKeystore();
		buildClient();
	}

	// remove certificate for server from client certificate keystore
	public static void removeCertFromClientKeystore(String alias)
			throws IOException {
		// A null alias is ignored. This method does not rebuild the client, unlike
		// setCertificateToClientKeystore.
		if (alias != null) {
			try {
				sClientStore.deleteEntry(alias);
			} catch (GeneralSecurityException gse) {
				throw new IOException(gse.getMessage(), gse);
			}
		}
	}

	
	/*
	 * This method extracts private key from a certificate credential and store it in key store.
	 * Only done once per credential.
	 * */
	public static void extractPrivateKeyAndSetItToClientKeystore(
			CertificateCredentialImpl certificateCredentialImpl)
			throws IOException {

		try {
		// Returns early when the credential is empty or is already in the client store, which
		// makes repeated calls cheap.
		if (certificateCredentialImpl.isEmpty() ||
				certificateCredentialImpl.isCredentialSetOnClientKeyStore()) {
			return;
		}
		
		// The PKCS12 file is read only while no private key has been extracted. Otherwise the key,
		// alias and chain already on the credential are used.
		if (certificateCredentialImpl.getPath() != null
				&& certificateCredentialImpl.getPrivateKey() == null) {
			KeyStore keystore;
			keystore = KeyStore.getInstance(PKCS12);
			
			FileInputStream fIn = null;
			char[] certificatePassword;
			KeyStore.PasswordProtection passwordProtection;

			try {
				fIn = new FileInputStream(certificateCredentialImpl.getPath());
				// A null password stays null and is used both to open the store and to read the
				// key.
				certificatePassword = certificateCredentialImpl.getPassword() == null ? null
						: certificateCredentialImpl.getPassword().toCharArray();
						
				passwordProtection = new KeyStore.PasswordProtection(certificatePassword);	
							
				keystore.load(fIn, passwordProtection
							.getPassword());

			} finally {
				if (fIn != null) {
					fIn.close();
				}
			}

			// Only the first alias holding a private key entry is used. If there is none, the
			// method returns without marking the credential, and the next call reads the file
			// again.
			Enumeration<String> aliases = keystore.aliases();
			String alias;
			KeyStore.Entry entry;
			while (aliases.hasMoreElements()) {
				alias = aliases.nextElement();			
				
				entry =  keystore.getEntry(alias,	passwordProtection);

				if (entry instanceof KeyStore.PrivateKeyEntry) {
					
						PrivateKey key = (PrivateKey) keystore.getKey(alias,
								certificatePassword);
						Certificate[] certificateChain = keystore
								.getCertificateChain(alias);

						certificateCredentialImpl.setAlias(alias);
						certificateCredentialImpl.setPrivateKey(key);
						certificateCredentialImpl
								.setCertificateChain(certificateChain);

						// This also rebuilds the client, so the next TLS handshake can present the
						// key.
						setCertificateToClientKeystore(alias, key, certificateChain);
						certificateCredentialImpl
								.setCredentialSetOnClientKeyStore(true);
						return;
					} // end if

				} // end while

		}else  {	
			setCertificateToClientKeystore(certificateCredentialImpl.getAlias(), certificateCredentialImpl.getPrivateKey(), certificateCredentialImpl.getCertificateChain());
			certificateCredentialImpl
					.setCredentialSetOnClientKeyStore(true);
		
		}

		} catch (Exception e) {
			// A bad password, a bad file format or a missing file all reach the caller as an
			// IOException, with the original exception as the cause.
			if (e instanceof IOException) {
				throw (IOException) e;
			} else {
				IOException exception = new IOException(e.getMessage(), e);
				throw exception;
			}
		}

	}
	
	public static void setCertificateToClientKeystore(String certificateAlias, Key key, Certificate[] chain) throws IOException{

			try {
				// An existing entry under the same alias is replaced.
				sClientStore.setKeyEntry(certificateAlias, key, null, chain);
				
				buildClient();
			} catch (Exception e) {
				
				if (e instanceof IOException) {
					throw (IOException) e;
				} else {
					IOException exception = new IOException(e.getMessage(), e);
					throw exception;
				}
				
			}
		
	}
	

	private static KeyStore createEmptyClientCertKeystore() throws IOException {
		try {
			KeyStore clientCertStore = KeyStore.getInstance(PKCS12);
			// Loading with null initializes an empty store, and KeyStore requires this before any
			// use.
			clientCertStore.load(null, null);
			return clientCertStore;
		} catch (GeneralSecurityException gse) {
			throw new IOException(gse.getMessage(), gse);
		}
	}

	/**
	 * A null or empty value removes the suffix at the rebuild.
	 */
	public static void setAdditionalUserAgentInfo(String additionalUserAgentInfo) throws IOException {
		sAdditionalUserAgentInfo = additionalUserAgentInfo;
		buildClient();
	}

	public static void updateUserAgent() {
		try {
			buildClient();
		} catch (IOException e) {
			// Build failures are rethrown unchecked, because this method declares no IOException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The registered names must match the scheme named in a server challenge, and other schemes
	 * are not answered.
	 */
	private static Registry<AuthSchemeProvider> getAuthSchemeProviders() {
		return RegistryBuilder.<AuthSchemeProvider>create()
				.register("Basic", new BasicSchemeFactory())
				.register("Digest", new DigestSchemeFactory())
				.register("NTLM", new NTLMSchemeFactory())
				.build();
	}

	private static CredentialsProvider getCredentialsProvider() {
		return new BasicCredentialsProvider();
	}
}
