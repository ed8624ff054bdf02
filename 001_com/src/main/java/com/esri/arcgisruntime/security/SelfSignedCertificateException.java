package com.esri.arcgisruntime.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Thrown when a server presents a certificate that is signed by itself rather than by a trusted authority.
 */
public final class SelfSignedCertificateException extends CertificateException {

  private static final long serialVersionUID = 1L;

  private final transient X509Certificate mCertificate;

  /**
   * Creates the exception.
   *
   * @param message the message
   * @param cause the original exception
   * @param certificate the self-signed certificate
   */
  public SelfSignedCertificateException(String message, Throwable cause, X509Certificate certificate) {
    super(message, cause);
    mCertificate = certificate;
  }

  /**
   * @return the self-signed certificate
   */
  public X509Certificate getCertificate() {
    return mCertificate;
  }
}
