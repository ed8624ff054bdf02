/*
 * Builds TLS SSLContexts for HttpClientManager.initClient. The default context has no key managers
 * and a SelfSignedTrustManager with a null store. The other context adds key managers when a
 * client keystore is given, and a SelfSignedTrustManager over the given trust store. Any failure
 * is rethrown as an IOException that carries only the cause's message.
 */
package com.esri.arcgisruntime.internal.io.http;

import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SslContextFactory {

	public static SSLContext createDefaultSslContext() throws IOException {
		try {
			final SSLContext sc = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered. The null random source lets
			// the provider pick its default.
			sc.init(null, new TrustManager[]{new SelfSignedTrustManager(null)}, null);
			return sc;
		} catch (final Exception ex) {
			throw new IOException(ex.getMessage());
		}
	}

	public static SSLContext createSslContext(KeyStore clientStore, String clientPassword, KeyStore trustStore) throws IOException {
		try {
			KeyManager[] keyManagers = null;
			// A trust store can be given without a client store. In that case only the trust side
			// is customised.
			if (clientStore != null) {
				keyManagers = createKeyManagers(clientStore, clientPassword);
			}

			final TrustManager[] trustManagers = createTrustManagers(trustStore);

			final SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(keyManagers, trustManagers, null);
			return sc;
		} catch (final Exception ex) {
			throw new IOException(ex.getMessage());
		}
	}


	private static KeyManager[] createKeyManagers(final KeyStore keystore, final String password) throws
			KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {

		if (keystore == null) {
			throw new IllegalArgumentException("Keystore may not be null");
		}
		final KeyManagerFactory kmfactory = KeyManagerFactory.getInstance(
				KeyManagerFactory.getDefaultAlgorithm());
		// A null password reaches KeyManagerFactory.init as null, not as an empty array.
		kmfactory.init(keystore, password != null ? password.toCharArray(): null);
		return kmfactory.getKeyManagers();
	}

	private static TrustManager[] createTrustManagers(final KeyStore trusted) throws KeyStoreException, NoSuchAlgorithmException {
		// A null trusted store is passed through unchanged, as createDefaultSslContext does.
		return new TrustManager[] { new SelfSignedTrustManager(trusted) };
        }

}
