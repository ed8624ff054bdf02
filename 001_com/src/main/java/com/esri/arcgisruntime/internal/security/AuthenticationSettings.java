/*
 * Process-wide authentication state kept in static fields: one challenge handler and a map of
 * OAuth configurations keyed by portal URL. Lookups and removals normalize the URL to its server
 * address first, and a configuration whose portal URL is null acts as a wildcard returned for
 * every host. The certificate and self-signed methods forward to SelfSignedTrustManager,
 * HttpClientManager and RestAuthHelper.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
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
 * Stores the authentication settings.
 */
public final class AuthenticationSettings {

  /**
   * The synchronized wrapper makes each single put, get and remove atomic, and HashMap permits the
   * null key used as the wildcard.
   */
  private static final Map<String, OAuthConfiguration> sOAuthConfigs = Collections.synchronizedMap(new HashMap<>());
  private static AuthenticationChallengeHandler sHandler;

  public static void setChallengeHandler(AuthenticationChallengeHandler handler) {
    // A null handler is ignored, so once a handler is set it cannot be cleared through this
    // method.
    if (handler != null) {
      AuthenticationSettings.sHandler = handler;
    }
  }

  public static AuthenticationChallengeHandler getChallengeHandler() {
    return sHandler;
  }

  public static void addOAuthConfiguration(OAuthConfiguration config) {
    sOAuthConfigs.put(config.getPortalUrl(), config);
  }

  public static boolean removeOAuthConfiguration(String portalUrl) throws MalformedURLException {
    // A null URL passes through unchanged and removes the wildcard entry; otherwise the trailing
    // slash is trimmed and the URL reduced to its server address, and a malformed URL throws.
    if (portalUrl != null) {
      portalUrl = RestAuthHelper.getServerAddress(new URL(StringUtils.trimTrailingSlash(portalUrl)));
    }
    return sOAuthConfigs.remove(portalUrl) != null;
  }

  public static OAuthConfiguration getOAuthConfiguration(String host) throws MalformedURLException {
    // The wildcard wins over any host entry; the host is parsed only when no wildcard exists, and
    // a null or empty host then yields null.
    OAuthConfiguration config = sOAuthConfigs.get(null); // wild card
    if (config == null && StringUtils.isNotEmpty(host)) {
      host = RestAuthHelper.getServerAddress(new URL(StringUtils.trimTrailingSlash(host)));
      config = sOAuthConfigs.get(host);
    }
    return config;
  }

  public static void clearOAuthConfigurations() {
    sOAuthConfigs.clear();
  }

  /**
   * Synchronized on the class, so only one challenge at a time reaches the handler; null comes
   * back when no handler is set.
   */
  public static synchronized AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
    return sHandler != null ? sHandler.handleChallenge(challenge) : null;
  }

  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    return SelfSignedTrustManager.getSelfSignedCertificateListener();
  }

  public static void setSelfSignedCertificateListener(SelfSignedCertificateListener selfSignedCertificateListener) {
    SelfSignedTrustManager.setSelfSignedCertificateListener(selfSignedCertificateListener);
  }

  public static boolean isSelfSignedCertificateEnabled() {
    return SelfSignedTrustManager.isTrustAllSigners();
  }

  public static void setSelfSignedCertificateEnabled(boolean enableSelfSignedCertificate) {
    SelfSignedTrustManager.setTrustAllSigners(enableSelfSignedCertificate);
  }

  public static void clearSelfSignedCertificates() {
    SelfSignedTrustManager.clearSession();
  }

  public static void importClientKeyStore(KeyStore clientTrustStore, String clientTrustStorePassword,
      KeyStore serverTrustStore) throws IOException {
    HttpClientManager.setKeyStores(clientTrustStore, clientTrustStorePassword, serverTrustStore);
  }

  public static void clearClientCertificates() throws IOException {
    HttpClientManager.resetKeyStores();
    RestAuthHelper.removeCachedAuthType(AuthenticationType.CERTIFICATE);
  }

}
