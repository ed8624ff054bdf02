package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.security.AuthenticationSettings;
import com.esri.arcgisruntime.internal.security.CredentialCacheImpl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.security.KeyStoreException;

/**
 * <p>
 * You set the authentication properties:
 * </p>
 * <ul>
 * <li>To trust self-signed certificates, use the {@link #setTrustAllSigners}. Note that this sets access to
 * trust all certificates and might not be desired depending on your application use case.
 * </li>
 * <li>If you want to decide whether to trust or decline a self-signed certificate chain, set the
 * {@link #setSelfSignedCertificateListener}.</li>
 * </ul>
 */
public final class AuthenticationManager {

  /**
   * Static-only facade over process-wide settings. No instances are made.
   */
  private AuthenticationManager() {
  }

  /**
   * Sets authentication challenge handler.
   *
   * @param handler authentication challenge handler to add
   */
  public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler handler) {
    // The handler is stored process-wide and applies to every later challenge, not to one request.
    // No null check is done here.
    AuthenticationSettings.setChallengeHandler(handler);
  }

  /**
   * Gets authentication challenge handler.
   *
   * @return AuthenticationChallengeHandler.
   */
  public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() {
    return AuthenticationSettings.getChallengeHandler();
  }

  /**
   * Adds an OAuth configuration to the singleton AuthenticationManager.
   *
   * @param oAuthConfiguration OAuth configuration.
   */
  public static void addOAuthConfiguration(OAuthConfiguration oAuthConfiguration) {
    // A null configuration is rejected here, unlike the handler and listener setters.
    Preconditions.checkNotNull(oAuthConfiguration, "oAuthConfiguration");
    AuthenticationSettings.addOAuthConfiguration(oAuthConfiguration);
  }

  /**
   * Removes an OAuth configuration from the singleton AuthenticationManager.
   *
   * @param portalUrl The portal URL
   * @return True if the OAuth configuration was successfully removed, false otherwise
   * @throws MalformedURLException If the url is malformed or invalid
   */
  public static boolean removeOAuthConfiguration(String portalUrl) throws MalformedURLException {
    // The portal URL is parsed, so a malformed string throws instead of returning false.
    return AuthenticationSettings.removeOAuthConfiguration(portalUrl);
  }

  /**
   * Gets the OAuth configuration whose URL matches the url provided
   *
   * @param portalUrl to find the configuration
   * @return the {@link OAuthConfiguration}
   * @throws MalformedURLException if unable to create the url from the input url param
   */
  public static OAuthConfiguration getOAuthConfiguration(String portalUrl) throws MalformedURLException {
    // Same parsing as removal, so a malformed URL throws rather than returning null.
    return AuthenticationSettings.getOAuthConfiguration(portalUrl);
  }

  /**
   * Clears all the OAuth configurations from the singleton AuthenticationManager.
   */
  public static void clearOAuthConfigurations() {
    AuthenticationSettings.clearOAuthConfigurations();
  }

  /**
   * Gets self-signed certificate listener set on ArcGIS runtime environment.
   *
   * @return SelfSignedCertificateListener.
   */
  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    // Returns whatever was last set through setSelfSignedCertificateListener.
    return AuthenticationSettings.getSelfSignedCertificateListener();
  }

  /**
   * Sets self-signed certificate listener on the ArcGIS runtime environment.
   *
   * @param listener the listener for when a self-signed certificate is encountered
   */
  public static void setSelfSignedCertificateListener(SelfSignedCertificateListener listener) {
    AuthenticationSettings.setSelfSignedCertificateListener(listener);
  }

  /**
   * @return True if subsequent requests will trust all self-signed certificates; false if not.
   */
  public static boolean isTrustAllSigners() {
    // Reads the same flag that setTrustAllSigners writes.
    return AuthenticationSettings.isSelfSignedCertificateEnabled();
  }

  /**
   * Toggles whether to allow all self-signed certificates on subsequent requests.
   *
   * @param trustAllSigners whether to trust all self-signed certificates
   */
  public static void setTrustAllSigners(boolean trustAllSigners) {
    // Process-wide. It changes trust for every subsequent request, not only those from one
    // component.
    AuthenticationSettings.setSelfSignedCertificateEnabled(trustAllSigners);
  }

  /**
   * Clears all trusted certificates.
   */
  public static void clearTrustedCertificates() {
    AuthenticationSettings.clearSelfSignedCertificates();
  }

  /**
   * Sets the key stores for client certificates and trusted server certificates.
   *
   * @param clientCertStore  client certificates key store
   * @param clientStorePass  password for the client certificates key store
   * @param serverTrustStore trusted server certificates trust store
   * @throws IOException       if importing the key stores fails
   * @throws KeyStoreException if a key store cannot be read
   */
  @Deprecated
  public static void setKeyStores(KeyStore clientCertStore, String clientStorePass,
                                  KeyStore serverTrustStore) throws IOException, KeyStoreException {
    // All three stores go in through one import call. Use clearKeyStores to remove the client
    // certificates.
    AuthenticationSettings.importClientKeyStore(clientCertStore, clientStorePass, serverTrustStore);
  }

  /**
   * Clears the client key stores.
   *
   * @throws IOException if unable to clear
   */
  @Deprecated
  public static void clearKeyStores() throws IOException {
    AuthenticationSettings.clearClientCertificates();
  }

  /**
   * Gives access to the cached authentication credentials, so they can be saved and restored.
   *
   * @see #setAuthenticationChallengeHandler
   */
  public static final class CredentialCache {

    /**
     * Creates a Json string of the authentication credentials
     *
     * @return a Json serialization of the credentials
     */
    public static String toJson() {
      // Both serializing and restoring go through the same process-wide cache instance, so the
      // output here feeds restoreFromJson.
      return CredentialCacheImpl.getInstance().toJson();
    }

    /**
     * Creates authentication credentials from a Json string
     *
     * @param json the Json string to create credentials from
     */
    public static void restoreFromJson(String json) {
      // Restores into the shared cache used by all later requests.
      CredentialCacheImpl.getInstance().loadFromJson(json);
    }

    /**
     * Clears the authentication credentials
     */
    public static void clear() {
      // Clears the shared cache for the whole process.
      CredentialCacheImpl.getInstance().clear();
    }
  }
}
