package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.io.handler.EasyTrustManager;
import com.esri.arcgisruntime.internal.io.handler.HttpHandler;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtil;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * implementation class of the AuthenticationManager class.
 */
public final class AuthenticationManagerImpl {
  private static AuthenticationChallengeHandler sHandler;
  // null key is used for an OAuthConfiguration that applies to every portal
  private static final Map<String, OAuthConfiguration> sOAuthConfigs = Collections.synchronizedMap(
      new HashMap<String, OAuthConfiguration>());

  /**
   * Sets the application's AuthenticationChallengeHandler that will be used to solve authentication challenges all
   * providers encounter. Calls with a null handler are ignored and keep the current handler.
   *
   * @param handler AuthenticationChallengeHandler to set for the application
   */
  public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler handler) {
    // Once a handler is set, it cannot be cleared through this method.
    if (handler != null) {
      sHandler = handler;
    }
  }

  /**
   * Retrieves the application's AuthenticationChallengeHandler that will be used to solve authentication challenges.
   *
   * @return the application's currently set AuthenticationChallengeHandler, null if none has been set
   */
  public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() {
    return sHandler;
  }

  /**
   * Add OAuth configuration to use for authentication with a portal.
   *
   * @param oAuthConfiguration to add
   */
  public static void addOAuthConfiguration(OAuthConfiguration oAuthConfiguration) {
    // getPortalUrl() is used as the key unchanged, and a null value stores the global
    // configuration. Putting again under the same key replaces the earlier configuration. get and
    // remove normalize their argument with getServerContext, so an entry is found only when both
    // forms agree.
    sOAuthConfigs.put(oAuthConfiguration.getPortalUrl(), oAuthConfiguration);
  }

  /**
   * Remove OAuth configuration to use for authenticating with specific portal.
   *
   * @param portalUrl of OAuth configuration to remove
   * @return true if an OAuth configuration was removed, else false.
   * @throws MalformedURLException if portalUrl cannot be coerced into a "URL"
   */
  public static boolean removeOAuthConfiguration(String portalUrl) throws MalformedURLException {
    String removalUrl = portalUrl;
    // A null portalUrl removes the global configuration stored under the null key.
    if (portalUrl != null) {
      removalUrl = RequestUtil.getServerContext(new URL(StringUtils.trimTrailingSlash(portalUrl)));
    }
    return sOAuthConfigs.remove(removalUrl) != null;
  }

  /**
   * Get OAuth configuration to use for authenticating with specific portal. If a configuration was added without
   * specifying a portalUrl, that configuration is returned; otherwise the configuration added for the given portal is
   * returned.
   *
   * @param portalUrl to get OAuth configuration for
   * @return the OAuth configuration
   * @throws MalformedURLException if portalUrl cannot be coerced into a "URL"
   */
  public static OAuthConfiguration getOAuthConfiguration(String portalUrl) throws MalformedURLException {
    // A configuration stored under the null key applies to every portal and takes priority over a
    // portal-specific entry.
    OAuthConfiguration ret = sOAuthConfigs.get(null);
    // With no global configuration, a null or empty portalUrl returns null without any URL
    // parsing.
    if (ret == null && StringUtils.isNotEmpty(portalUrl)) {
      // The trailing slash is removed first, so "…/portal/" and "…/portal" resolve to the same
      // key.
      String key = RequestUtil.getServerContext(new URL(StringUtils.trimTrailingSlash(portalUrl)));
      ret = sOAuthConfigs.get(key);
    }
    return ret;
  }

  /**
   * Clears all OAuth configurations.
   */
  public static void clearOAuthConfigurations() {
    sOAuthConfigs.clear();
  }

  /**
   * Calls the {@link AuthenticationChallengeHandler#handleChallenge(AuthenticationChallenge)} of the instance that was
   * set with {@link AuthenticationManagerImpl#setAuthenticationChallengeHandler(AuthenticationChallengeHandler)}.
   *
   * @param challenge the AuthenticationChallenge to be handled
   * @return the AuthenticationChallengeResponse containing the user's response, null if no handler has been set
   */
  public static synchronized AuthenticationChallengeResponse issue(AuthenticationChallenge challenge) {
    // The method is synchronized, so only one challenge is handled at a time. Other callers block
    // until the handler returns.
    if (sHandler != null) {
      return sHandler.handleChallenge(challenge);
    } else {
      return null;
    }
  }

  /**
   * Returns the callback for self-signed certificate events.
   *
   * @return the {@link SelfSignedCertificateListener} to be called
   */
  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    return EasyTrustManager.getSelfSignedCertificateListener();
  }

  /**
   * Sets the callback for self-signed certificate events.
   *
   * @param listener the {@link SelfSignedCertificateListener} to be called
   */
  public static void setSelfSignedCertificateListener(SelfSignedCertificateListener listener) {
    EasyTrustManager.setSelfSignedCertificateListener(listener);
  }

  /**
   * To check if all certificates being accepted from all servers.
   *
   * @return true/false
   */
  public static boolean isTrustAllSigners() {
    return EasyTrustManager.isTrustAllSigners();
  }

  /**
   * Sets whether all certificates from all servers should be accepted. It is not recommended to do this in
   * product-level apps. It should only be used for prototype, test, or development apps where self-signed
   * certificates are required.
   *
   * @param trustAllSigners If <b>true</b> , the client accepts certificates from all servers. If <b>false</b> , the
   *                        client only accepts certificates from the server that are trusted.
   */
  public static void setTrustAllSigners(boolean trustAllSigners) {
    // This setting is global and affects every server connection made through EasyTrustManager.
    EasyTrustManager.setTrustAllSigners(trustAllSigners);
  }

  /**
   * Clears the trusted certificate session cache.
   */
  public static void clearTrustedCertificates() {
    EasyTrustManager.clearCertSession();
  }

  /**
   * Set the client and trusted server key stores. This allows us to add in-memory access to client certificates and
   * trust stores at runtime. They are cleared when <code>clearKeyStores()</code> is called.
   *
   * @param clientCertStore Set the client certificate store.
   * @param clientStorePass Set the password for the client certificate store.
   * @param serverTrustStore Set the server trust store.  The client will trust the servers in this key store.
   * @throws IOException if unable to set the keystore.
   */
  public static void setKeyStores(KeyStore clientCertStore, String clientStorePass,
      KeyStore serverTrustStore) throws IOException {
    HttpHandler.setKeyStores(clientCertStore, clientStorePass, serverTrustStore);
  }

  /**
   * Clears the key stores and the cached certificate authentication entries.
   *
   * @throws IOException if unable to clear keystore.
   */
  public static void clearKeyStores() throws IOException {
    HttpHandler.clearKeyStores();
    // Cached CERTIFICATE entries are dropped along with the key stores, so later requests cannot
    // reuse authentication that was based on the cleared stores.
    RequestUtil.clearAuthMap(AuthenticationType.CERTIFICATE);
  }

}
