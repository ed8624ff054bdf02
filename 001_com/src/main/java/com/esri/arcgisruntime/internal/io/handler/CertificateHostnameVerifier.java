package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.internal.httpclient.conn.ssl.DefaultHostnameVerifier;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Checks that a server's certificate names the host. A certificate whose name does not match is still accepted
 * when the user chose to trust that certificate.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {

  private final HostnameVerifier mDefaultVerifier = new DefaultHostnameVerifier();

  @Override
  public boolean verify(String host, SSLSession session) {
    if (mDefaultVerifier.verify(host, session)) {
      return true;
    }
    try {
      Certificate[] certificates = session.getPeerCertificates();
      if (certificates != null && certificates.length > 0 && certificates[0] instanceof X509Certificate) {
        return Boolean.TRUE.equals(SelfSignedTrustManager.getTrustDecision((X509Certificate) certificates[0]));
      }
    } catch (SSLPeerUnverifiedException e) {
      // no certificate to look at
    }
    return false;
  }
}
