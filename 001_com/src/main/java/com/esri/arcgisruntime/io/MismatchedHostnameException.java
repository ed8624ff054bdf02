package com.esri.arcgisruntime.io;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Thrown when a server's certificate does not name the host that was requested. It carries the
 * certificate, and whether that certificate is also self-signed.
 */
public final class MismatchedHostnameException extends SSLPeerUnverifiedException {

  private static final long serialVersionUID = 1L;

  private final X509Certificate mCertificate;
  private final boolean mSelfSigned;

  public MismatchedHostnameException(String message, X509Certificate certificate, boolean selfSigned) {
    super(message);
    mCertificate = certificate;
    mSelfSigned = selfSigned;
  }

  public X509Certificate getCertificate() {
    return mCertificate;
  }

  public boolean isSelfSigned() {
    return mSelfSigned;
  }
}
