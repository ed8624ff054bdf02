package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.AccessToken;
import com.esri.arcgisruntime.internal.security.ClientCertificateCredential;
import com.google.gson.annotations.SerializedName;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * A credential based on a client certificate. See
 * {@link AuthenticationChallengeHandler}.
 */
public final class CertificateCredential extends Credential implements TokenCredential {

  /**
   * Under Gson this field is written and read under the key "certificateCredential". All getters
   * and token calls delegate to it.
   */
  @SerializedName("certificateCredential")
  private final ClientCertificateCredential mCertificateCredentialImpl;

  /**
   * Creates certificate credential from the certificate location and its password.
   *
   * @param certificatePath     path to the certificate file
   * @param certificatePassword password for the certificate
   */
  public CertificateCredential(String certificatePath, String certificatePassword) {
    // Path and password form. The impl holds these as given.
    mCertificateCredentialImpl = new ClientCertificateCredential(certificatePath, certificatePassword);
  }

  /**
   * Creates certificate credential from the certificate alias, private key and certificate chain.
   *
   * @param certificateAlias certificate alias
   * @param key              private key
   * @param certificateChain certificate chain
   */
  public CertificateCredential(String certificateAlias, PrivateKey key, Certificate[] certificateChain) {
    // Alias, key and chain form. The chain array is handed to the impl as given.
    mCertificateCredentialImpl = new ClientCertificateCredential(certificateAlias, key, certificateChain);
  }

  /**
   * Used only by copy, to wrap an impl produced by duplicate().
   */
  private CertificateCredential(ClientCertificateCredential clientCertificateCredential) {
    mCertificateCredentialImpl = clientCertificateCredential;
  }

  /**
   * Returns the alias of a certificate.
   *
   * @return alias
   */
  public String getAlias() {
    return mCertificateCredentialImpl.getAlias();
  }

  /**
   * Returns the private key of a certificate.
   *
   * @return private key
   */
  public PrivateKey getPrivateKey() {
    return mCertificateCredentialImpl.getKey();
  }

  /**
   * Returns the certificate chain of a certificate.
   *
   * @return certificate chain
   */
  public Certificate[] getCertificateChain() {
    // Returns the array the impl gives back. Callers should not assume it is a fresh array.
    return mCertificateCredentialImpl.getCertificateChain();
  }

  /**
   * Returns the file path of the certificate.
   *
   * @return certificate path
   */
  public String getPath() {
    return mCertificateCredentialImpl.getPath();
  }

  /**
   * Returns the password for certificate
   *
   * @return certificate password
   */
  public String getPassword() {
    return mCertificateCredentialImpl.getPassword();
  }

  /**
   * Sets the access token for the certificate
   *
   * @param token the access token
   */
  @Override
  public void setToken(AccessToken token) {
    // The token lives on the impl, so copy keeps it only as far as duplicate() does.
    mCertificateCredentialImpl.setToken(token);
  }

  /**
   * Gets the access token for the certificate.
   *
   * @return the access token
   */
  @Override
  public AccessToken getToken() {
    return mCertificateCredentialImpl.getToken();
  }

  @Override
  public CertificateCredential copy() {
    // The copy wraps the result of duplicate() rather than the current impl object.
    return new CertificateCredential(mCertificateCredentialImpl.duplicate());
  }

  @Override
  public String toJson() {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the inner certificate credential implementation.
   *
   * @return ClientCertificateCredential inner impl
   */
  public ClientCertificateCredential getInternal() {
    return mCertificateCredentialImpl;
  }
}
