package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.io.handler.CredentialStoreHandler;
import com.esri.arcgisruntime.internal.io.handler.SelfSignedCertificateHandler;
import com.esri.arcgisruntime.internal.io.handler.request.RequestUtils;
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
 * Allows managing the handling of authentication challenges, the self-signed
 * certificate listener and the client side certificates used during the
 * authentication process.
 * 
 */
public final class AuthenticationManager2 {
	
	/**
	 * Static: one handler serves the whole process.
	 */
	private static AuthenticationChallengeHandler sHandler;
	
	private static final Map<String, OAuthConfiguration> sOAuthConfigs =
            Collections.synchronizedMap(new HashMap<String, OAuthConfiguration>());
	
	/**
	 * Sets the {@link AuthenticationChallengeHandler} to delegate the
	 * authentication challenges handling.
	 * 
	 * @param handler the challenge handler
	 */
	public static void setChallengeHandler(AuthenticationChallengeHandler handler) {
		// Null is ignored, so once a handler is set, it cannot be cleared through this method.
		if (handler != null) {
		    sHandler = handler;
		}
	}

    /**
     * Gets the {@link AuthenticationChallengeHandler}
     * @return the {@link AuthenticationChallengeHandler} instance
     */
	public static AuthenticationChallengeHandler getChallengeHandler () {
	    return sHandler;
    }

    /**
     * Adds the provided OAuth configuration to handle the URLs supplied by
     * {@link OAuthConfiguration#getPortalUrl()} for performing an OAuth 2.0
     * authentication during an authentication challenge.
     *
     * @param configuration
     *        the OAuth configuration to add
     *
     * @see #removeOAuthConfiguration(String)
     */
    public static void addOAuthConfiguration(OAuthConfiguration configuration) {
        // Keyed by getPortalUrl() as returned, while lookup and removal use the protocol, host and
        // port of the normalized URL. A match depends on the stored key having that form. A null
        // portal URL is stored under the null key.
        sOAuthConfigs.put(configuration.getPortalUrl(), configuration);
    }

    /**
     * Removes the OAuth configuration for the given portal url. If a
     * configuration exists, then it is removed and returns {@code true},
     * otherwise no action ({@code false} is returned).
     *
     * @param portalUrl
     *        the URL to identify the OAuth configuration to be removed
     * @return {@code true} is returned if any entry was removed; {@code false}
     *         otherwise.
     *
     * @throws MalformedURLException
     *         if the portalUrl parameter is invalid.
     *
     * @see #addOAuthConfiguration(OAuthConfiguration)
     */
    public static boolean removeOAuthConfiguration(String portalUrl) throws MalformedURLException {
        String key = portalUrl;
        // A null portalUrl removes the entry stored under the null key.
        if (portalUrl != null) {
            final URL url = new URL(StringUtils.normalizeUrl(portalUrl));
            key = RequestUtils.getProtocolHostPort(url);
        }
        return sOAuthConfigs.remove(key) != null;
    }

    /**
     * Gets an OAuth configuration for the given portal url.
     *
     * @param portalUrl
     *        an identifier for the OAuth configuration that has to be retrieved
     * @return an OAuth configuration,
     *         or {@code null} if no configuration is registered for the given portal url.
     *
     * @throws MalformedURLException
     *         if the portalUrl parameter is invalid.
     */
    public static OAuthConfiguration getOAuthConfiguration(String portalUrl) throws MalformedURLException {
        // A configuration stored under the null key matches every URL and is checked first.
        OAuthConfiguration findOAuthConfig = sOAuthConfigs.get(null);

        // A null or empty portalUrl yields null unless a null-key configuration exists.
        if (findOAuthConfig == null && StringUtils.isNotEmpty(portalUrl)) {
            // Only protocol, host and port are compared, so any path under the same server finds
            // the same configuration.
            String protocolHostPort = RequestUtils.getProtocolHostPort(new URL(StringUtils.normalizeUrl(portalUrl)));
            findOAuthConfig = sOAuthConfigs.get(protocolHostPort);
        }

        return findOAuthConfig;
    }

    /**
     * Clears all the OAuth configurations that have been added.
     */
    public static void clearOAuthConfigurations() {
        sOAuthConfigs.clear();
    }
	
	/**
	 * Attempts to handle the given authentication challenge notifying the
	 * Challenge handler that has been registered using the
	 * {@link #setChallengeHandler(AuthenticationChallengeHandler)} method.
	 * 
	 * @param challenge
	 *            the authentication challenge to be handled
	 * 
	 * @return the response or {@code null} if the challenge couldn't be handled
	 */
	public static synchronized AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
		// Class-level lock: challenges are handled one at a time. With the default handler, each
		// caller blocks until the previous dialog is answered.
		return sHandler != null ? sHandler.handleChallenge(challenge) : null;
	}
	
	/**
	 * Gets the {@link SelfSignedCertificateListener}.
	 * 
	 * @return the current self-signed certificate listener.
	 */
	public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
		return SelfSignedCertificateHandler.getSelfSignedCertificateListener();
	}

	/**
	 * Sets a {@link SelfSignedCertificateListener} to be notified when requests
	 * to servers with self-signed certificates are blocked due to security
	 * concerns.
	 * 
	 * @param listener
	 *            the self-signed certificate listener.
	 */
	public static void setSelfSignedCertificateListener(SelfSignedCertificateListener listener) {
		SelfSignedCertificateHandler.setSelfSignedCertificateListener(listener);
	}

	/**
	 * Gets whether the Runtime is configured to accept connections to secure
	 * sites using SSL self-signed certificates.
	 * 
	 * @return {@code true} if connections are accepted to sites providing SSL
	 * self-signed certificates, {@code false} otherwise.
	 */
	public static boolean isSelfSignedCertificateAccepted() {
		return SelfSignedCertificateHandler.isSelfSignedCertificateAccepted();
	}

	/**
	 * Sets whether the Runtime should accept connections to sites using SSL
	 * self-signed certificates.
	 * 
	 * @param accepted
	 *            {@code true} if connections to sites providing SSL self-signed
	 *            certificates should be accepted.
	 */
	public static void setSelfSignedCertificateAccepted(boolean accepted) {
		SelfSignedCertificateHandler.setSelfSignedCertificateAccepted(accepted);
	}

	/**
	 * Clears previous trusted self-signed server certificates, so that requests
	 * to servers with self-signed certificates that were previously accepted
	 * will now be blocked.
	 */
	public static void clearSelfSignedCertificates() {
		SelfSignedCertificateHandler.clearSelfSignedCertificates();
	}

	/**
	 * Sets certificates and keys that can be used to communicate to servers
	 * which require client certificate authentication.
	 *
	 * @param keyStore
	 *        the client certificates and key store.
	 * @param password
	 *        the password required to access the keyStore.
	 * @param trustStore
	 *        used to validate server certificates.
	 * @throws IOException
	 *         if the client key store couldn't be set.
	 */
	public static void setClientKeyStore(KeyStore keyStore, String password, KeyStore trustStore) throws IOException {
		CredentialStoreHandler.setClientKeyStore(keyStore, password, trustStore);
	}

	/**
	 * Clears previously set client certificates and keys.
	 *
	 * @throws IOException
	 *         if the client certificates couldn't be cleared.
	 */
	public static void clearClientCertificates() throws IOException {
	    // If clearing the store throws, the certificate credentials held by RequestUtils are not
	    // cleared.
	    CredentialStoreHandler.clearClientCertificates();
		RequestUtils.clearCredentials(AuthenticationType.CERTIFICATE);
	}
}
