package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.internal.bridge.ArrayUtils;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.SelfSignedCertificateException;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;
import com.esri.arcgisruntime.security.SelfSignedResponse;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 *  <p/> This class provides a means for default trust decisions to be made
 *  based on the result of a callback.
 */
public final class SelfSignedTrustManager implements X509TrustManager {

	private static SelfSignedCertificateListener sSelfSignedCertificateListener;
	private static boolean sTrustAllSigners = false;

	private static final Map<X509Certificate, Boolean> sCertSession = new ConcurrentHashMap<X509Certificate, Boolean>(4, .75f, 4);
	private static final List<X509Certificate> sSelfSignedCerts = new ArrayList<X509Certificate>();
	private static final Map<X509Certificate, SelfSignedResponse> sPendingCerts = new ConcurrentHashMap<X509Certificate, SelfSignedResponse>(4, .75f, 4);

	private final X509TrustManager mStandardTrustManager;

	private final X509TrustManager mKeystoreTrustManager;

	/*
	 * <p/> This constructor ensures that the TrustManager is set up to delegate
	 * trust decisions to the default TrustManager, but with self-signed certificate calls
	 * trapped so that we can apply user preferences and
	 * mechanisms to avoid exceptions and hand a default decision back to
	 * us.
	 */
	public SelfSignedTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
		// load the default certificate KeyStore
		this.mStandardTrustManager = createTrustManager(null);

		// Load a separate KeyStore for accepting additional certificates
		if (trustStore != null) {
			this.mKeystoreTrustManager = createTrustManager(trustStore);
		} else {
			this.mKeystoreTrustManager = null;
		}
	}

	private X509TrustManager createTrustManager(KeyStore store) throws NoSuchAlgorithmException, KeyStoreException {

		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);
		TrustManager tms[] = factory.getTrustManagers();
		if (tms.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		X509TrustManager standardTrustManager = (X509TrustManager) tms[0];
		return standardTrustManager;
	}

	@Override
	public void checkClientTrusted(
			java.security.cert.X509Certificate[] chain,
			String authType) throws CertificateException {
		try {
			mStandardTrustManager.checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			if (mKeystoreTrustManager != null) {
				mKeystoreTrustManager.checkClientTrusted(chain, authType);
			} else {
				// If there isn't an explicit KeyStore
				// reject the connection.
				throw e;
			}
		}
	}

	@Override
	public void checkServerTrusted(
			java.security.cert.X509Certificate[] chain,
			String authType) throws CertificateException {

		CertificateException eThrown;
		try {
			mStandardTrustManager.checkServerTrusted(chain, authType);
			return;
		} catch (CertificateException e) {
			if (mKeystoreTrustManager != null) {
				// never throw an exception if the keystore accepts the chain
				try {
					mKeystoreTrustManager.checkServerTrusted(chain, authType);
					return;
				} catch (CertificateException keystoreException) {
					eThrown = keystoreException;
				}
			} else {
				// the default keyStore does not allow connections from "self-signed" certificates
				eThrown = e;
			}
		}

        //check validity
        boolean invalidDate = false;
        try {
            chain[0].checkValidity();
        } catch(CertificateExpiredException | CertificateNotYetValidException exception)  {
            invalidDate = true;
        }

		// if we get here, the root certificate in the chain is not trusted, but is the certificate is still valid?
        if (eThrown.getCause() != null && (eThrown.getCause() instanceof CertPathValidatorException || eThrown.getCause() instanceof CertPathBuilderException ) && !invalidDate) {

            synchronized(sSelfSignedCerts) {
        		// add to list (so we know for sure next time)
        		if(!sSelfSignedCerts.contains(chain[0])) {
        			sSelfSignedCerts.add(chain[0]);
        		}

                //trust self signed certificates when asked to do so
    			if (sTrustAllSigners) {
    				return;
    			}

            }

			//indicate that the certificate in the chain under test is "self-signed"
			eThrown = new SelfSignedCertificateException(eThrown.getMessage(), eThrown, chain[0]);
        }

        // Check to see if this is a pending certificate
		Boolean trustDecision = getTrustDecision(chain[0]);
		if (trustDecision == null) {
			// see if a listener was set
			if (sSelfSignedCertificateListener != null) {
				// get the response for this certificate request
				SelfSignedResponse result = sSelfSignedCertificateListener.checkServerTrusted(chain, authType);
				// if the listener gave no response, throw the exception
				if (result == null) {
					throw eThrown;
				}

				trustDecision = result.isTrusted();
				if (result.isCacheEnabled()) {
					sCertSession.put(chain[0], trustDecision);
				}
			} else {
				// as there was no listener,
				// throw the original exception
				throw eThrown;
			}
		}

		if (!trustDecision) {
			throw eThrown;
		}
	}

	// SelfSignedTrustManager public methods

	public static boolean isMismatchedHostname(IOException e) {
		return e instanceof MismatchedHostnameException && !((MismatchedHostnameException) e).isSelfSigned();
	}

	public static boolean isSelfSignedCert(X509Certificate cert) {
		boolean ret;
		synchronized (sSelfSignedCerts) {
			ret = sSelfSignedCerts.contains(cert);
		}
		return ret;
	}

	public static boolean isCertificateRejected(IOException e) {
		boolean isRejected = false;
		X509Certificate cr = getCertificateFromException(e);
		if (cr != null) {
			Boolean decison = getTrustDecision(cr);
			if (decison != null) {
				isRejected = !decison;
			}
		}
		return isRejected;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (mKeystoreTrustManager != null) {
			X509Certificate stdAcceptedIssuers[] = mStandardTrustManager.getAcceptedIssuers();
			X509Certificate ksAcceptedIssuers[] = mKeystoreTrustManager.getAcceptedIssuers();
			return ArrayUtils.concat(stdAcceptedIssuers, ksAcceptedIssuers);
		} else {
			return mStandardTrustManager.getAcceptedIssuers();
		}
	}

	public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
		return sSelfSignedCertificateListener;
	}

	public static void setSelfSignedCertificateListener(SelfSignedCertificateListener sSelfSignedCertificateListener) {
		SelfSignedTrustManager.sSelfSignedCertificateListener = sSelfSignedCertificateListener;
	}

	public static boolean isTrustAllSigners() {
		return sTrustAllSigners;
	}

	public static void setTrustAllSigners(boolean trustAllSigners) {
		SelfSignedTrustManager.sTrustAllSigners = trustAllSigners;

		// if trust is false, reset the client to re-validate the certificate.
		if (!sTrustAllSigners) {
			try {
				HttpClientManager.initClient();
			} catch (IOException e) {
				// couldn't init client
			}
		}
	}

	public static void recordPendingCertificate(IOException e, SelfSignedResponse response) {
		X509Certificate cr = getCertificateFromException(e);
		if (cr != null && !sCertSession.containsKey(cr)) {
			sPendingCerts.put(cr, response);
		}
	}

	private static X509Certificate getCertificateFromException(IOException e) {
		X509Certificate cr = null;
		if (e instanceof SSLHandshakeException) {
			if (e.getCause() instanceof SelfSignedCertificateException) {
				SelfSignedCertificateException ex = (SelfSignedCertificateException) e.getCause();
				cr = ex.getCertificate();
			}
		} else if (e instanceof MismatchedHostnameException) {
			MismatchedHostnameException ex = (MismatchedHostnameException) e;
			cr = ex.getCertificate();
		}
		return cr;
	}

	public static Boolean getTrustDecision(X509Certificate cert) {
		Boolean cachedAnswer = null;
		if (sCertSession.containsKey(cert)) {
			cachedAnswer = sCertSession.get(cert);
		} else if (sPendingCerts.containsKey(cert)) {
			SelfSignedResponse response = sPendingCerts.remove(cert);
			if (response != null) {
				cachedAnswer = response.isTrusted();
				if (response.isCacheEnabled()) {
					sCertSession.put(cert, cachedAnswer);
				}
			}
		}
		return cachedAnswer;
	}

	public static void clearSession() {
		sCertSession.clear();
		try {
			HttpClientManager.initClient();
		} catch (IOException e) {
		}
	}
}
