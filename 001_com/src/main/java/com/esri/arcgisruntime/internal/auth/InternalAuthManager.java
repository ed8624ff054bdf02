package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.http.HttpClientManager;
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
 * The InternalAuthManager manages network authentication.
 * 
 * This is an internal class to the runtime and is not expected to be used directly.
 * 
 */
public final class InternalAuthManager {

    /**
     * Entries are added under the string from getPortalUrl(), but removal and lookup use the host
     * of a normalized URL as the key. HashMap allows one null key, and getOAuthConfiguration
     * treats that entry as a match for every URL.
     */
    private static final Map<String, OAuthConfiguration> sOAuthConfigs = Collections
            .synchronizedMap(new HashMap<String, OAuthConfiguration>());
    private static AuthenticationChallengeHandler sHandler;

    static {
        // The starting handler is built without an Activity, so it returns null for every
        // challenge until setChallengeHandler replaces it.
        sHandler = new DefaultChallengeHandler();
    }

    /**
     * Set the AuthenticationChallengeHandler which will be used to handle network authentication challenges such as
     * certificate, token, or OAuth challenges. A null handler is ignored.
     * 
     * @param challengeHandler The authentication challenge handler instance. This must be an instance of a class
     *            implementing the AuthenticationChallengeHandler interface.
     */
    public static void setChallengeHandler(AuthenticationChallengeHandler challengeHandler) {
        // A null handler is ignored, so sHandler is never null after class initialization and
        // handleChallenge calls it without a check.
        if (null != challengeHandler) {
            sHandler = challengeHandler;
        }
    }

    /**
     * Returns the instance of the AuthenticationChallengeHandler used to handle network authentication challenges.
     * 
     * @return challengeHandler The authentication challenge handler instance.
     */
    public static AuthenticationChallengeHandler getChallengeHandler() {
        return sHandler;
    }

    /**
     * Adds an OAuthConfiguration, keyed by its portal URL. This will overwrite an existing OAuthConfiguration with the
     * same key.
     * 
     * @param configuration The OAuth configuration with a Portal Uri, Client Id, and Redirect Uri.
     */
    public static void addOAuthConfiguration(OAuthConfiguration configuration) {
        // A later configuration with the same portal URL replaces the earlier one. configuration
        // must not be null, because getPortalUrl() is called on it.
        sOAuthConfigs.put(configuration.getPortalUrl(), configuration);
    }

    /**
     * Removes the configuration stored under the host of the specified URL, or under a null key if hostName is null.
     * 
     * @param hostName The name of an host
     * @return true if the configuration was removed, false otherwise
     * @throws MalformedURLException if hostName is not a valid URL
     */
    public static boolean removeOAuthConfiguration(String hostName) throws MalformedURLException {
        String key = hostName;

        // A null hostName skips URL parsing and removes the entry stored under the null key.
        if (hostName != null) {
            // The string is normalized before it is parsed. If it still is not a URL, new URL
            // throws MalformedURLException and nothing is removed.
            URL url = new URL(StringUtils.normalizeUrl(hostName));
            key = RestAuthHelper.getServerAddress(url);
        }

        return (sOAuthConfigs.remove(key) != null);
    }

    /**
     * Obtain the configuration for the specified URL.
     * 
     * @param portalUrl The name of an host
     * @return The configuration stored under a null key if there is one; otherwise the configuration stored under the
     *         host of portalUrl, or null if there is none.
     * @throws MalformedURLException if portalUrl is not a valid URL
     */
    public static OAuthConfiguration getOAuthConfiguration(String portalUrl) throws MalformedURLException {
        // A configuration stored under the null key takes precedence over any host-specific entry,
        // whatever portalUrl is.
        OAuthConfiguration config = sOAuthConfigs.get(null);

        // If portalUrl fails isValidUrl, no host lookup happens and null is returned instead of an
        // exception.
        if (null == config && StringUtils.isValidUrl(portalUrl)) {
            URL url = new URL(StringUtils.normalizeUrl(portalUrl));
            String hostName = RestAuthHelper.getServerAddress(url);

            config = sOAuthConfigs.get(hostName);
        }

        return config;
    }

    /**
     * Clears all OAuthConfiguration instances stored in the application.
     */
    public static void clearOAuthConfigurations() {
        sOAuthConfigs.clear();
    }

    /**
     * Handle an authentication challenge using the challenge handler that was set via setChallengeHandler().
     * 
     * @param challenge An AuthenticationChallenge instance.
     * @return the response of the challenge handler
     */
    public synchronized static AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
        // handleChallenge is class-synchronized, so challenges are handled one at a time. A
        // handler that blocks, for example while waiting on UI, holds the lock and delays every
        // other challenge.
        return sHandler.handleChallenge(challenge);
    }

    /**
     * Get the SelfSignedCertificateListener that is invoked when a self-signed certificate is encountered during a
     * challenge.
     * 
     * @return null or a SelfSignedCertificateListener instance.
     */
    public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
        return SelfSignedTrustManager.getSelfSignedCertificateListener();
    }

    /**
     * Set a SelfSignedCertificateListener that is invoked when a self-signed certificate is encountered during a
     * challenge.
     * 
     * @param listener a listener instance for self-signed certificate callbacks
     */
    public static void setSelfSignedCertificateListener(SelfSignedCertificateListener listener) {
        SelfSignedTrustManager.setSelfSignedCertificateListener(listener);
    }

    /**
     * Is special "self-signed" certificate support enabled or disabled.
     * 
     * @return true if enabled, otherwise false
     */
    public static boolean isSelfSignedEnabled() {
        return SelfSignedTrustManager.isTrustAllSigners();
    }

    /**
     * Enables/disables special self-signed certificate support. A self-signed certificate is essentially untrusted and
     * can pose security risks, so only enable this if you know the servers involved are trusted.
     * 
     * @param enabled true to enable self-signed certificate support
     */
    public static void setSelfSignedEnabled(boolean enabled) {
        SelfSignedTrustManager.setTrustAllSigners(enabled);
    }

    /**
     * Resets any remembered self-signed certificates.
     */
    public static void resetSelfSignedCertificates() {
        SelfSignedTrustManager.clearSession();
    }

    /**
     * Adds the passed in key store containing client certificate entries, and the trust store containing the trust
     * certificates used for server certificate validation.
     * 
     * @param keyStore the keyStore
     * @param keyStorePassword the keyStore password
     * @param trustStore the trust store
     * @throws java.io.IOException if the stores could not be applied
     */
    public static void addCertificateStore(KeyStore keyStore, String keyStorePassword, KeyStore trustStore)
            throws IOException {
        HttpClientManager.setKeyStores(keyStore, keyStorePassword, trustStore);
    }

    /**
     * Forgets all known certificates.
     * 
     * @throws IOException if the key stores could not be cleared
     */
    public static void resetCertificates() throws IOException {
        // If clearKeyStores throws, the certificate server cache below is not cleared.
        HttpClientManager.clearKeyStores();

        // Clear the server cache.
        RestAuthHelper.removeCachedAuthType(AuthenticationType.CERTIFICATE);
    }
}
