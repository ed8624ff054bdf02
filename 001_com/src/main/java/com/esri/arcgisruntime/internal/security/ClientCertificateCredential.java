/*
 * Client-certificate credential that holds either a certificate file path with its password or an
 * in-memory alias, private key and certificate chain, and can also carry an access token. The
 * key-store flag records whether the credential has been placed on the client key store;
 * CredentialCacheImpl sets it back to false after removing the client entry. duplicate and copy
 * build a new credential from the same data.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * A Credential for a client certificate and token.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ClientCertificateCredential extends Credential implements TokenCredential {

  private final String mPath;
  private final String mPassword;
  private String mAlias;
  private PrivateKey mKey;
  private Certificate[] mCertificateChain;
  private AccessToken mToken;
  private boolean mIsCredentialSetOnClientKeyStore = false;

  /**
   * Constructs a new ClientCertificateCredential using the specified <code>path</code> to the certificate file and its
   * <code>password</code>.
   *
   * @param certificatePath the path to the certificate file containing the client credentials; this parameter is
   *                        required
   * @param certificatePassword the password to access the certificate file
   */
  public ClientCertificateCredential(String certificatePath, String certificatePassword) {

    // Only the path is checked; the password may be null.
    Preconditions.checkNotNull(certificatePath, "certificatePath");

    mPath = certificatePath;
    mPassword = certificatePassword;
  }

  /**
   * Nothing is checked here, so alias, key and chain may each be null.
   */
  public ClientCertificateCredential(String alias, PrivateKey key, Certificate[] certificateChain) {

    mPath = null;
    mPassword = null;
    mAlias = alias;
    mKey = key;
    mCertificateChain = certificateChain;
  }

  public boolean isEmpty() {
    // True only when there is neither a path nor key material; a path-based credential is never
    // empty even though its key and chain start as null.
    return (mPath == null && mCertificateChain == null && mKey == null);
  }

  public String getAlias() {
    return mAlias;
  }

  public void setAlias(String alias) {
    mAlias = alias;
  }

  public String getPath() {
    return mPath;
  }

  public String getPassword() {
    return mPassword;
  }

  @Override
  public void setToken(AccessToken token) {
    mToken = token;
  }

  @Override
  public AccessToken getToken() {
    return mToken;
  }

  public PrivateKey getKey() {
    return mKey;
  }

  public Certificate[] getCertificateChain() {
    return mCertificateChain;
  }

  public void setKey(PrivateKey key) {
    mKey = key;
  }

  public void setCertificateChain(Certificate[] chain) {
    mCertificateChain = chain;
  }

  public boolean isSetOnClientKeyStore() {
    return mIsCredentialSetOnClientKeyStore;
  }

  public void setSetOnClientKeyStore(boolean isSetOnClientKeyStore) {
    mIsCredentialSetOnClientKeyStore = isSetOnClientKeyStore;
  }

  public ClientCertificateCredential duplicate() {
    // The constructor is picked by whether a path exists, then the setters copy alias, key, chain
    // and the key-store flag for both kinds. The token is not copied, and the key and chain array
    // are the same objects as in this instance.
    ClientCertificateCredential credential = mPath != null
        ? new ClientCertificateCredential(mPath, mPassword)
        : new ClientCertificateCredential(mAlias, mKey, mCertificateChain);
    credential.setAlias(mAlias);
    credential.setKey(mKey);
    credential.setCertificateChain(mCertificateChain);
    credential.setSetOnClientKeyStore(mIsCredentialSetOnClientKeyStore);
    return credential;
  }

  @Override
  public Credential copy() {
    return duplicate();
  }
}
