package com.esri.arcgisruntime.security;

import java.security.cert.X509Certificate;

/**
 * Asked whether to trust a server certificate that the standard trust managers rejected.
 */
public interface SelfSignedCertificateListener {

  /**
   * Decides whether to trust the certificate chain.
   *
   * @param chain the server's certificate chain
   * @param authType the key exchange algorithm used
   * @return the decision, or null to reject the certificate
   */
  SelfSignedResponse checkServerTrusted(X509Certificate[] chain, String authType);
}
