package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.internal.httpclient.a.k;
import com.esri.arcgisruntime.internal.httpclient.a.n;
import com.esri.arcgisruntime.internal.httpclient.b.h;
import com.esri.arcgisruntime.internal.httpclient.b.i;
import com.esri.arcgisruntime.internal.httpclient.impl.a.l;
import com.esri.arcgisruntime.internal.httpclient.impl.c.j;
import com.esri.arcgisruntime.internal.httpclient.impl.c.p;
import com.esri.arcgisruntime.internal.httpclient.impl.c.r;
import com.esri.arcgisruntime.internal.httpclient.n_2;
import com.esri.arcgisruntime.internal.httpclient.s;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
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

  private static com.esri.arcgisruntime.internal.httpclient.impl.b.e sClient;
  private static p sConnectionManager;
  private static KeyStore sClientStore;
  private static KeyStore sTrustStore;
  private static String sClientPass;
  private static j sRoutePlanner = new r(ProxySelector.getDefault());
  private static com.esri.arcgisruntime.internal.httpclient.conn.b.e sSslConnectionSocketFactory;
  private static com.esri.arcgisruntime.internal.httpclient.d.d<com.esri.arcgisruntime.internal.httpclient.conn.a.a> sSslSocketConnectionRegistry;

  private static h sProxyCredProvider;
  private static boolean sIsProxySecured = false;


  //Cache for caching Https Credentials
  private static final ConcurrentHashMap<String, h> sHttpCredCache = new ConcurrentHashMap<String, h>(4,
      .75f, 4);
  private static final ConcurrentHashMap<String, com.esri.arcgisruntime.internal.httpclient.b.f.a> sContextCache = new ConcurrentHashMap<String, com.esri.arcgisruntime.internal.httpclient.b.f.a>(4,
      .75f, 4);

  private static String sUserAgent = ArcGISRuntimeEnvironment.getUserAgent();

  private static i getClient() throws IOException {
    if (sClient == null) {
      initClient();
    }
    return sClient;
  }

  /**
   * Initialize the Http Client.
   * @throws IOException
   */
  static void initClient() throws IOException {
    if (sClientStore == null) {
      sClientStore = createEmptyKeyStore();
    }
    SSLContext sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass, sTrustStore);

    sSslConnectionSocketFactory = new com.esri.arcgisruntime.internal.httpclient.conn.b.e(sslContext, new CertificateHostnameVerifier());

    sSslSocketConnectionRegistry = com.esri.arcgisruntime.internal.httpclient.d.e.a().a("http", com.esri.arcgisruntime.internal.httpclient.conn.a.c.a())
        .a("https", sSslConnectionSocketFactory).b();

    sConnectionManager = new p(sSslSocketConnectionRegistry);

    // Set max total connections to 50
    sConnectionManager.a(50);
    // Set default max connections per route to 50
    sConnectionManager.b(50);

    com.esri.arcgisruntime.internal.httpclient.impl.b.a.f connectionConfig = com.esri.arcgisruntime.internal.httpclient.impl.b.a.f.o().a(false).a();
    sClient = com.esri.arcgisruntime.internal.httpclient.impl.b.a.r.a().a(connectionConfig).a(sSslConnectionSocketFactory).a().a(sConnectionManager)
        .a(RequestConfigs.getDefaultRequestConfig()).a(sUserAgent).a(createAuthSchemeRegistry()).a(sRoutePlanner).a(sProxyCredProvider).b();

  }

  public static void setProxy(String host, int port, String scheme, UserCredential proxyCred) throws IOException {
    if (StringUtils.isEmpty(scheme)) {
      scheme = "http";
    }
    // if host is not set then we default to java's proxy setting.
    if (StringUtils.isEmpty(host)) {
      sRoutePlanner = new r(ProxySelector.getDefault());
    } else {
      n_2 proxyHost = new n_2(host, port, scheme);
      sRoutePlanner = new com.esri.arcgisruntime.internal.httpclient.impl.c.i(proxyHost);
    }

    if (proxyCred != null) {
      sIsProxySecured = true;
      setCredentials(String.format("%s://%s:%d", scheme, host, port), proxyCred);
    }

    initClient();
  }

  /**
   * Execute a Http request
   * @param requestBuilder request that is to be executed
   * @return response from the server.
   * @throws IOException
   */
  public static s executeRequest(RequestBuilder requestBuilder) throws IOException {
    com.esri.arcgisruntime.internal.httpclient.b.f.a context;
    context = getHttpContext(requestBuilder.getRequest().i().getHost());
    com.esri.arcgisruntime.internal.httpclient.b.b.a config = requestBuilder.getRequestConfig();
    if (config != null) {
      context.a(config);
    }
    return getClient().a(requestBuilder.getRequest(), context);
  }

  private static com.esri.arcgisruntime.internal.httpclient.b.f.a getHttpContext(String url) {
    boolean contextExisted = true;
    com.esri.arcgisruntime.internal.httpclient.b.f.a ctx = sContextCache.get(url);
    if (ctx == null) {
      synchronized (sHttpCredCache) {
        ctx = sContextCache.get(url);
        if (ctx == null) {
          contextExisted = false;
          ctx = com.esri.arcgisruntime.internal.httpclient.b.f.a.a();
          h credProvider = getCredentials(url);
          if (credProvider != null) {
            ctx.a(credProvider);
          }
        }
      }
    }

    // To prevent multiple threads working on same context cache,
    // shallow copy context and add to cache.
    if (contextExisted == true) {
      //shallow copy
      com.esri.arcgisruntime.internal.httpclient.b.f.a ctx2 = com.esri.arcgisruntime.internal.httpclient.b.f.a.a();
      ctx2.a(ctx.h());
      ctx2.a(ctx.i());
      ctx2.a(ctx.d());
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
  public static h getCredentials(String domain) {
    h cred = sHttpCredCache.get(domain);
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
     Credential cred = ((FederatedCredential) credential).getCredential();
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
   com.esri.arcgisruntime.internal.httpclient.a.e basicAuthScope = new com.esri.arcgisruntime.internal.httpclient.a.e(domain, port != -1 ? port : -1,
       com.esri.arcgisruntime.internal.httpclient.a.e.b, com.esri.arcgisruntime.internal.httpclient.a.e.c);
   com.esri.arcgisruntime.internal.httpclient.a.e ntlmAuthScope = new com.esri.arcgisruntime.internal.httpclient.a.e(domain, port != -1 ? port : -1,
       com.esri.arcgisruntime.internal.httpclient.a.e.b, "ntlm");

   com.esri.arcgisruntime.internal.httpclient.a.p usernameCred = new com.esri.arcgisruntime.internal.httpclient.a.p(userCred.getUsername(), userCred.getPassword());
   n ntlmCreds = null;
   // user tries to give username as workgroup\\
   ntlmCreds = new n(userCred.getUsername(), userCred.getPassword(), domain, null);

   h cred = null;
   // check if there is an existing credential for domain in cache
   cred = sHttpCredCache.get(domain);
   if (cred != null) {

     k existingCred = cred.a(basicAuthScope);

     if (existingCred != null) {
       if (existingCred.a().equals(usernameCred.a()) && existingCred.b().equals(usernameCred.b())) {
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
   cred.a();

   cred.a(basicAuthScope, usernameCred);
   cred.a(ntlmAuthScope, ntlmCreds);

   if (sIsProxySecured) {
     sProxyCredProvider = cred;
   }

   sHttpCredCache.put(domain, cred);
   com.esri.arcgisruntime.internal.httpclient.b.f.a context = getHttpContext(domain);
   context.a(cred);

   // Doing full clean of auth cache as the creds are changed.
   // We are deleting the old user.
   if (context.d() != null) {
     context.d().b();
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
    if (alias != null) {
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


  private static h createCredentialsProvider() {
    h credentialsProvider = new com.esri.arcgisruntime.internal.httpclient.impl.b.d();
    return credentialsProvider;
  }

  private static com.esri.arcgisruntime.internal.httpclient.d.d<com.esri.arcgisruntime.internal.httpclient.a.d> createAuthSchemeRegistry() {
    com.esri.arcgisruntime.internal.httpclient.d.d<com.esri.arcgisruntime.internal.httpclient.a.d> mAuthSchemeRegistry = com.esri.arcgisruntime.internal.httpclient.d.e.<com.esri.arcgisruntime.internal.httpclient.a.d>a()
        .a("Basic", new com.esri.arcgisruntime.internal.httpclient.impl.a.c()).a("Digest", new com.esri.arcgisruntime.internal.httpclient.impl.a.e())
        .a("NTLM", new l()).b();
    return mAuthSchemeRegistry;
  }
}
