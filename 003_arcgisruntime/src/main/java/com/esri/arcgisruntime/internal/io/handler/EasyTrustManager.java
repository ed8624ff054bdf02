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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This class creates a simple wrapper around the standard trust manager so
 * that self signed certificates can easily be handled and shared across the
 * application.
 */
public final class EasyTrustManager implements X509TrustManager {

  private final X509TrustManager mStandardTrustManager;
  private final X509TrustManager mKeystoreTrustManager;
  private static SelfSignedCertificateListener sSelfSignedCertificateListener;
  private static boolean sTrustAllSigners = false;
  private static final Map<X509Certificate, Boolean> sCertSession = new ConcurrentHashMap<>(4, 0.75f, 4);
  private static final List<X509Certificate> sSelfSignedCerts = new ArrayList<>();
  private static final Map<X509Certificate, SelfSignedResponse> sPendingCerts =
      new ConcurrentHashMap<>(4, 0.75f, 4);

  /**
   * Creates a new EasyTrustManager.
   *
   * @param keystore the optional trusted keystore.
   * @throws NoSuchAlgorithmException algorithm is not available.
   * @throws KeyStoreException        unable to read keystore.
   */
  public EasyTrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
    mStandardTrustManager = getTrustManager(null);
    if (keystore != null) {
      mKeystoreTrustManager = getTrustManager(keystore);
    } else {
      mKeystoreTrustManager = null;
    }
  }

  /**
   * @param keyStore key store to back the trust manager.
   * @return trustmanager.
   * @throws NoSuchAlgorithmException algorithm is not available.
   * @throws KeyStoreException        unable to read keystore.
   */
  private X509TrustManager getTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(keyStore);

    TrustManager[] managers = factory.getTrustManagers();
    if (managers.length == 0) {
      throw new NoSuchAlgorithmException("no trust manager found");
    }

    return (X509TrustManager) managers[0];
  }

  @Override
  public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    // Check the standard approach, and if that fails then we fall back
    // to the potentially provided keystore.
    try {
      mStandardTrustManager.checkClientTrusted(certificates, authType);
    } catch (CertificateException ce) {
      if (mKeystoreTrustManager != null) {
        mKeystoreTrustManager.checkClientTrusted(certificates, authType);
      } else {
        throw ce;
      }
    }
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    // Check the standard approach, and if that fails then we fall back
    // to the potentially provided keystore.
    try {
      try {
        mStandardTrustManager.checkServerTrusted(chain, authType);
      } catch (CertificateException ce) {
        if (mKeystoreTrustManager != null) {
          mKeystoreTrustManager.checkServerTrusted(chain, authType);
        } else {
          throw ce;
        }
      }
    } catch (CertificateException e) {
      CertificateException certificateException = e;
      boolean isExpiredOrNotValid = false;

      // If the exception is related to a self signed certificate, then
      // we need to set it to look like one to make sure that our end
      // user gets a SSL exception instead of a socket exception.
      try {
        chain[0].checkValidity();
      } catch (CertificateExpiredException | CertificateNotYetValidException cee) {
        isExpiredOrNotValid = true;
      }

      if (certificateException.getCause() != null && (certificateException.getCause() instanceof CertPathValidatorException
          || certificateException.getCause() instanceof CertPathBuilderException) && !isExpiredOrNotValid) {
        synchronized (sSelfSignedCerts) {
          if (!sSelfSignedCerts.contains(chain[0])) {
            sSelfSignedCerts.add(chain[0]);
          }

          if (sTrustAllSigners) {
            return;
          }
        }
        certificateException = new SelfSignedCertificateException(certificateException.getMessage(),
            certificateException, chain[0]);
      }

      boolean trusted;
      Boolean cacheSave = checkCertificate(chain[0]);

      if (cacheSave == null) {
        if (sSelfSignedCertificateListener == null) {
          // If there is no listener we almost definitely want a self signed certificate
          // exception. So just throw it.
          throw certificateException;
        }

        SelfSignedResponse response = sSelfSignedCertificateListener.checkServerTrusted(chain, authType);
        if (response == null) {
          // The user did not decide, so just throw a self signed exception
          throw certificateException;
        }

        trusted = response.isTrusted();
        if (response.isCacheEnabled()) {
          sCertSession.put(chain[0], trusted);
        }
      } else {
        trusted = cacheSave;
      }

      // If the user has told us to trust the cert then just return
      // no exception.
      if (trusted) {
        return;
      }

      throw certificateException;
    }
  }

  /**
   * Checks to see if an IOException for cleanup indicates a possible MITM attack.
   *
   * @param exception exception to be evaluated.
   * @return returns true if a possible MITM attack has occurred, otherwise false.
   */
  public static boolean isPossibleMITMAttack(IOException exception) {
    return !(!(exception instanceof MismatchedHostnameException) || ((MismatchedHostnameException) exception).isSelfSigned());

  }

  /**
   * Checks to see if a particular certificate is a self signed certificate.
   *
   * @param cert certificate to be checked.
   * @return true if the certificate is self signed, otherwise false
   */
  public static boolean isSelfSigned(X509Certificate cert) {
    boolean ret;
    synchronized (sSelfSignedCerts) {
      ret = sSelfSignedCerts.contains(cert);
    }

    return ret;
  }

  /**
   * Determines whether an IOException is for an untrusted/blocked certificate.
   *
   * @param exception exception to be evaluated.
   * @return true if it is an untrusted/blocked certificate, otherwise false.
   */
  public static boolean isBlocked(IOException exception) {
    boolean ret = false;

    X509Certificate cert = getCertificate(exception);
    if (cert != null) {
      Boolean shouldSave = checkCertificate(cert);

      if (shouldSave != null) {
        ret = !shouldSave;
      }
    }

    return ret;
  }

  /**
   * Checks to see if an SSLException was caused due to the connection being
   * aborted (could be caused by the connection being cancelled). If this is
   * not an SSL Exception, then do nothing as it is not a SSL problem.
   *
   * @param e exception to be checked.
   * @return true if the exception was due to the connection being aborted
   */
  public static boolean isConnectionAbortedException(IOException e) {
    return e instanceof SSLException
        && ((e.getMessage() != null
        && e.getMessage().toLowerCase(Locale.ROOT).contains("connection abort"))
        || (e.getCause() != null && e.getCause().getMessage() != null
        && e.getCause().getMessage().toLowerCase(Locale.ROOT).contains("connection abort")));
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    if (mKeystoreTrustManager != null) {
      final X509Certificate[] primary = mStandardTrustManager.getAcceptedIssuers();
      final X509Certificate[] secondary = mKeystoreTrustManager.getAcceptedIssuers();

      return ArrayUtils.concat(new X509Certificate[][]{primary, secondary});
    }

    return mStandardTrustManager.getAcceptedIssuers();
  }

  /**
   * Returns the listener that is notified when a 'self-signed' certificate is
   * encountered.
   *
   * @return listener
   */
  public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
    return sSelfSignedCertificateListener;
  }

  /**
   * Sets the handler for untrusted SSL security certificates. Only one listener
   * can be registered so if an existing listener is registered then this method
   * will overwrite it.
   * <p>
   * If no listener is registered when a self signed certificate is encountered,
   * then the standard behaviour applies which throws a {@link SelfSignedCertificateException}.</p>
   *
   * @param selfSignedCertificateListener handler to be notified on untrusted
   *                                      security certificates. Only a single listener can be used at a time.
   */
  public static void setSelfSignedCertificateListener(
      SelfSignedCertificateListener selfSignedCertificateListener) {
    sSelfSignedCertificateListener = selfSignedCertificateListener;
  }

  /**
   * Gets the flag indicating if the current authenticator is set to trust all
   * self signed certificates.
   *
   * @return true if all signers are trusted, otherwise false.
   */
  public static boolean isTrustAllSigners() {
    return sTrustAllSigners;
  }

  /**
   * Sets a flag indicating if the current authenticator is set to trust all
   * self signed certificates.
   * Note: It is only recommended to set this when in debug mode as this is
   * a risk to security.
   *
   * @param trustAllSigners the flag indicating the status of trust all
   */
  public static void setTrustAllSigners(boolean trustAllSigners) {
    sTrustAllSigners = trustAllSigners;

    if (!sTrustAllSigners) {
      // If we are no longer trusting all certificates then we should reload the clients
      // to ensure that any existing self signed certificate contexts have been cleared.
      try {
        HttpHandler.buildClient();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Completes the self signed certificate challenge. The response is applied
   * the next time the certificate is checked, and kept for the current
   * certificate session if caching is enabled in the response.
   *
   * @param exception the original exception that caused the challenge
   * @param response  the response from the user
   */
  public static void handleChallengeResponse(IOException exception, SelfSignedResponse response) {
    X509Certificate cert = getCertificate(exception);
    if ((cert != null) && !sCertSession.containsKey(cert)) {
      // Store as a pending response until the certificate is next checked.
      sPendingCerts.put(cert, response);
    }
  }

  /**
   * Checks to see if an SSL handshake exception was caused by a self signed certificate.
   *
   * @param exception exception to be evaluated.
   * @return true if it is a self signed certificate, otherwise false.
   */
  public static boolean isSelfSignedException(IOException exception) {
    X509Certificate cert = getCertificate(exception);
    return (cert != null) && isSelfSigned(cert);
  }

  /**
   * Returns the certificate from the underlying exception.
   *
   * @param exception exception that was as a result of the certificate
   * @return certificate if it can be found otherwise null
   */
  private static X509Certificate getCertificate(IOException exception) {
    X509Certificate ret = null;

    if (exception instanceof SSLHandshakeException){
      if (exception.getCause() instanceof SelfSignedCertificateException) {
        ret = ((SelfSignedCertificateException) exception.getCause()).getCertificate();
      }
    } else if (exception instanceof MismatchedHostnameException) {
      ret = ((MismatchedHostnameException) exception).getCertificate();
    }

    return ret;
  }

  public static Boolean checkCertificate(X509Certificate cert) {
    Boolean ret = null;

    if (sCertSession.containsKey(cert)) {
      // Already been cached
      ret = sCertSession.get(cert);
    } else if (sPendingCerts.containsKey(cert)) {
      // Not cached, but a pending challenge.
      SelfSignedResponse response = sPendingCerts.remove(cert);
      if (response == null) {
        return sCertSession.get(cert);
      }

      ret = response.isTrusted();
      if (response.isCacheEnabled()) {
        sCertSession.put(cert, ret);
      }
    }

    return ret;
  }

  public static void clearCertSession() {
    sCertSession.clear();

    // Now rebuild the clients to avoid any previous certificate contexts
    // hanging around.
    try {
      HttpHandler.buildClient();
    } catch (IOException ignored) {
    }
  }
}
