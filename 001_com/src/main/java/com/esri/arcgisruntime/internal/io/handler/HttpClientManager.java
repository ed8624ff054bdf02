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
import com.esri.arcgisruntime.internal.io.http.SslContextFactory;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.security.ClientCertificateCredential;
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
 * 
 *Singleton Http Client manager.
 * 
 */
public class HttpClientManager {

  private static CloseableHttpClient sClient;
  private static PoolingHttpClientConnectionManager sConnectionManager;
  private static KeyStore sClientStore;
  private static KeyStore sTrustStore;
  private static String sClientPass;
  private static DefaultRoutePlanner sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
  private static SSLConnectionSocketFactory sSslConnectionSocketFactory;
  private static Registry<ConnectionSocketFactory> sSslSocketConnectionRegistry;

  private static CredentialsProvider sProxyCredProvider;
  private static boolean sIsProxySecured = false;


  //Cache for caching Https Credentials
  private static final ConcurrentHashMap<String, CredentialsProvider> sHttpCredCache = new ConcurrentHashMap<String, CredentialsProvider>(4,
      .75f, 4);
  private static final ConcurrentHashMap<String, HttpClientContext> sContextCache = new ConcurrentHashMap<String, HttpClientContext>(4,
      .75f, 4);

  private static String sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();

  private static synchronized HttpClient getClient() throws IOException {
    if (sClient == null) {
      initClient();
    }
    return sClient;
  }

  /**
   * Initialize the Http Client.
   * @throws IOException
   */
  static synchronized void initClient() throws IOException {
    if (sClientStore == null) {
      sClientStore = createEmptyKeyStore();
    }
    SSLContext sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);

    sSslConnectionSocketFactory = new SSLConnectionSocketFactory(sslContext, new CertificateHostnameVerifier());

    sSslSocketConnectionRegistry = RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory())
        .register("https", sSslConnectionSocketFactory).build();

    sConnectionManager = new PoolingHttpClientConnectionManager(sSslSocketConnectionRegistry);

    // Set max total connections to 50
    sConnectionManager.setMaxTotal(50);
    // Set default max connections per route to 50
    sConnectionManager.setDefaultMaxPerRoute(50);

    CacheConfig connectionConfig = CacheConfig.custom().setSharedCache(false).build();
    sClient = CachingHttpClients.custom().setCacheConfig(connectionConfig).setSSLSocketFactory(sSslConnectionSocketFactory).disableAutomaticRetries().setConnectionManager(sConnectionManager)
        .setDefaultRequestConfig(RequestConfigs.getDefaultRequestConfig()).setUserAgent(sUserAgent).setDefaultAuthSchemeRegistry(createAuthSchemeRegistry()).setRoutePlanner(sRoutePlanner).setDefaultCredentialsProvider(sProxyCredProvider).build();

  }

  public static void setProxy(String host, int port, String scheme, UserCredential proxyCred) throws IOException {
    if (StringUtils.isEmpty(scheme)) {
      scheme = "http";
    }
    // if host is not set then we default to java's proxy setting.
    if (StringUtils.isEmpty(host)) {
      sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
    } else {
      HttpHost proxyHost = new HttpHost(host, port, scheme);
      sRoutePlanner = new DefaultProxyRoutePlanner(proxyHost);
    }

    if (proxyCred != null) {
      sIsProxySecured = true;
      try {
        setCredentials(String.format("%s://%s:%d", scheme, host, port), proxyCred);
      } finally {
        sIsProxySecured = false;
      }
    }

    initClient();
  }

  /**
   * Execute a Http request
   * @param requestBuilder request that is to be executed
   * @return response from the server.
   * @throws IOException
   */
  public static HttpResponse executeRequest(RequestBuilder requestBuilder) throws IOException {
    HttpClientContext context;
    context = getHttpContext(requestBuilder.getRequest().getURI().getHost());
    RequestConfig config = requestBuilder.getRequestConfig();
    if (config != null) {
      context.setRequestConfig(config);
    }
    return getClient().execute(requestBuilder.getRequest(), context);
  }

  private static HttpClientContext getHttpContext(String url) {
    boolean contextExisted = true;
    HttpClientContext ctx = sContextCache.get(url);
    if (ctx == null) {
      synchronized (sHttpCredCache) {
        ctx = sContextCache.get(url);
        if (ctx == null) {
          contextExisted = false;
          ctx = HttpClientContext.create();
          CredentialsProvider credProvider = getCredentials(url);
          if (credProvider != null) {
            ctx.setCredentialsProvider(credProvider);
          }
        }
      }
    }

    // To prevent multiple threads working on same context cache,
    // shallow copy context and add to cache.
    if (contextExisted == true) {
      //shallow copy
      HttpClientContext ctx2 = HttpClientContext.create();
      ctx2.setAuthSchemeRegistry(ctx.getAuthSchemeRegistry());
      ctx2.setCredentialsProvider(ctx.getCredentialsProvider());
      ctx2.setAuthCache(ctx.getAuthCache());
      ctx = ctx2;
    }

    sContextCache.put(url, ctx);
    return ctx;
  }

  /**
   * Get the credentials for specified Domain.
   * @param domain Domain
   * @return Credential provider for specified domain.
   */
  public static CredentialsProvider getCredentials(String domain) {
    CredentialsProvider cred = sHttpCredCache.get(domain);
    // Concurrent cache already thread safe -- but
    // adding additional lock here because the hashmap can be updated.
    if (cred == null) {
      synchronized (sHttpCredCache) {
        cred = sHttpCredCache.get(domain);
      }
    }
    
    return cred;
  }

  /**
   * Add Or update the credentials in the cache for specified Domain.
   * <ul>
   * <li>UserCredential: Set the Username/password combination for this domain. These credentials will be
   * used whenever the Http client comes across a server challenge asking for basic user password composite.
   * <li>FederatedCredential: its user credential, if it holds one, is used.
   * </ul>
   * @param url: Url for which the credential needs to be registered/updated.
   * @param credential: credential for registration.
   * @return false if no user credential could be taken from the credential.
   * @throws IOException
   */
 public static boolean setCredentials(String url, Credential credential) throws IOException {

   if (credential == null) {
     throw new IllegalArgumentException("Credentials cannot be null");
   }

   UserCredential userCred = null;
   if (credential instanceof UserCredential) {
     userCred = (UserCredential) credential;
   } else if (credential instanceof FederatedCredential) {
     Credential cred = ((FederatedCredential) credential).getFederatingCredential();
     if (cred instanceof UserCredential) {
       userCred = (UserCredential) cred;
     }
   }

   if (userCred == null) {
     return false;
   }

   URL uurl = new URL(url);
   String domain = uurl.getHost();
   int port = uurl.getPort();

   // Need to set authscope for basic auth
   AuthScope basicAuthScope = new AuthScope(domain, port != -1 ? port : -1,
       AuthScope.ANY_REALM, AuthScope.ANY_SCHEME);
   AuthScope ntlmAuthScope = new AuthScope(domain, port != -1 ? port : -1,
       AuthScope.ANY_REALM, "ntlm");

   UsernamePasswordCredentials usernameCred = new UsernamePasswordCredentials(userCred.getUsername(), userCred.getPassword());
   NTCredentials ntlmCreds = null;
   // user tries to give username as workgroup\\
   ntlmCreds = new NTCredentials(userCred.getUsername(), userCred.getPassword(), domain, null);

   CredentialsProvider cred = null;
   // check if there is an existing credential for domain in cache
   cred = sHttpCredCache.get(domain);
   if (cred != null) {

     Credentials existingCred = cred.getCredentials(basicAuthScope);

     if (existingCred != null) {
       if (existingCred.getUserPrincipal().equals(usernameCred.getUserPrincipal()) && existingCred.getPassword().equals(usernameCred.getPassword())) {
         // new credentials match existing ones, do nothing
         return true;
       }
     }
   } else {
     // Create a new CredentialProvider
     cred = createCredentialsProvider();
   }

   // Need to clear all existing cred else if user changes we got multiple user
   // under same domain.
   cred.clear();

   cred.setCredentials(basicAuthScope, usernameCred);
   cred.setCredentials(ntlmAuthScope, ntlmCreds);

   if (sIsProxySecured) {
     sProxyCredProvider = cred;
   }

   sHttpCredCache.put(domain, cred);
   HttpClientContext context = getHttpContext(domain);
   context.setCredentialsProvider(cred);

   // Doing full clean of auth cache as the creds are changed.
   // We are deleting the old user.
   if (context.getAuthCache() != null) {
     context.getAuthCache().clear();
   }

   return true;
 }

  /**
   * Clear all the caches from HttpClient
   * @throws IOException
   */
  
  public static void clearCaches() throws IOException {
    sHttpCredCache.clear();
    sContextCache.clear();
    initClient();
  }

  /**
   * Set the TrustStore and KeyStore for Http client to use.
   * <ul>
   * <li>KeyStore : Client Certificates.
   * <li>TrustStore: Server certificates to trust.
   * </ul>
   * @param keyStore client certificates KeyStore instance
   * @param pass client keyStore password
   * @param trustStore server certificates KeyStore instance
   * @throws IOException
   */
  
  public static void setKeyStores(KeyStore keyStore, String pass, KeyStore trustStore) throws IOException {
    sClientStore = keyStore;
    sClientPass = pass;

    sTrustStore = trustStore;

    initClient();
  }

  /**
   * Reset the TrustStore and KeyStore of Http Client
   * @throws IOException
   */
  public static void resetKeyStores() throws IOException {
    sClientStore = null;
    sClientPass = null;
    sTrustStore = null;

    initClient();
  }

  /**
   * Reset KeyStore of Http Client
   * @throws IOException
   */
  
  public static void resetClientStore() throws IOException {
    sClientStore = createEmptyKeyStore();
    initClient();
  }

  /**
   * Remove a client certifcate entry from HttpClient using its alias.
   * @param alias client certificate alias
   * @throws IOException
   */
  public static void removeClientEntry(String alias) throws IOException {
    if (alias != null && sClientStore != null) {
      try {
        sClientStore.deleteEntry(alias);
      } catch (GeneralSecurityException e) {
        throw new IOException(e.getMessage(), e);
      }
    }
  }

  /**
   * Load a client certificate to the KeyStore
   * @param credential client certificate credential
   * @throws IOException
   */
  
  public static void loadClientCertificate(ClientCertificateCredential credential) throws IOException {
    try {
      if (!credential.isEmpty() && !credential.isSetOnClientKeyStore()) {
        if (credential.getPath() == null || credential.getKey() != null) {
          // a key and cert chain were passed in the credential details
          storeClientKey(credential.getAlias(), credential.getKey(), credential.getCertificateChain());
          // flag the credential as set on the store
          credential.setSetOnClientKeyStore(true);

        } else {
          // Otherwise a path to a certificate was set in the credential instead. Get a key store instance from
          // the certificate
          KeyStore ks = KeyStore.getInstance("PKCS12");
          FileInputStream stream = null;
          char[] passwordArray = null;
          KeyStore.PasswordProtection pp = null;
          try {
            // get an in stream for the file using the path from the credential
            stream = new FileInputStream(credential.getPath());
            // if the credential password is null set the password array to null otherwise convert it to a char
            // array
            passwordArray = (credential.getPassword() == null) ? null : credential.getPassword().toCharArray();
            // create a password protection for the keystore using the char array
            pp = new KeyStore.PasswordProtection(passwordArray);
            // load the key store using the password protection
            ks.load(stream, pp.getPassword());
          } finally {
            // close the in stream
            if (stream != null) {
              stream.close();
            }
          }
          Enumeration<String> enumeration = ks.aliases();
          while (enumeration.hasMoreElements()) {
            String alias = enumeration.nextElement();
            KeyStore.Entry entry = ks.getEntry(alias, pp);
            if (entry instanceof KeyStore.PrivateKeyEntry) {
              // load the key
              PrivateKey key = (PrivateKey) ks.getKey(alias, passwordArray);
              // load the certificate chain
              Certificate[] certificates = ks.getCertificateChain(alias);
              // set details into the credential
              credential.setAlias(alias);
              credential.setKey(key);
              credential.setCertificateChain(certificates);
              // store the key from the credential
              storeClientKey(alias, key, certificates);
              // flag the credential as set
              credential.setSetOnClientKeyStore(true);
              // job done
              return;
            }
          }
        }
      }
    } catch (Exception ex) {
      if (ex instanceof IOException) {
        throw (IOException) ex;
      }
      throw new IOException(ex.getMessage(), ex);
    }
  }

  /**
   * Add a Key into the KeyStore
   * @param alias Key alias
   * @param key private key
   * @param chain Certificate chain.
   * @throws IOException
   */
  
  public static void storeClientKey(String alias, Key key, Certificate[] chain) throws IOException {
    try {
      if (sClientStore == null) {
        sClientStore = createEmptyKeyStore();
      }
      sClientStore.setKeyEntry(alias, key, null, chain);
      initClient();
    } catch (Exception ex) {
      if (ex instanceof IOException) {
        throw (IOException) ex;
      }
      throw new IOException(ex.getMessage(), ex);
    }
  }

  private static KeyStore createEmptyKeyStore() throws IOException {
    try {
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      keyStore.load(null, null);

      return keyStore;
    } catch (GeneralSecurityException e) {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * Applications can append information to the User-Agent string in the HTTP request header by providing
   * a string value to this property.
   * For example, a mobile device app might submit the following user agent information:
   * <i>Mozilla/5.0 (iPhone;...)(KHTML, like Gecko) Mobile/9A334/MyAppName myappinfo/7.1.2</i>
   * @param userAgent user agent string
   * @throws IOException
   */
  public static void setUserAgent(String userAgent) throws IOException {
    sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();
    if(StringUtils.isNotEmpty(userAgent)) {
      sUserAgent +=" " + userAgent;
    }
    initClient();
  }


  private static CredentialsProvider createCredentialsProvider() {
    CredentialsProvider credentialsProvider = new BasicCredentialsProvider();
    return credentialsProvider;
  }

  private static Registry<AuthSchemeProvider> createAuthSchemeRegistry() {
    Registry<AuthSchemeProvider> mAuthSchemeRegistry = RegistryBuilder.<AuthSchemeProvider>create()
        .register("Basic", new BasicSchemeFactory()).register("Digest", new DigestSchemeFactory())
        .register("NTLM", new NTLMSchemeFactory()).build();
    return mAuthSchemeRegistry;
  }
}
