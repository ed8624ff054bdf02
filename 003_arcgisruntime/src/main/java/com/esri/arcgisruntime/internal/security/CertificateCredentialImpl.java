/*
 * Holds a certificate credential in one of two forms: a file path with its password, or an alias
 * with an in-memory private key and certificate chain. The key, chain and key-store flag are
 * transient, so they are left out when the object is serialized. Setting the alias or token
 * notifies change listeners through notifyCredentialChanged, while the key, chain and flag setters
 * do not.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.google.gson.annotations.SerializedName;

import java.security.PrivateKey;
import java.security.cert.Certificate;

public final class CertificateCredentialImpl extends Credential implements TokenCredential {

  @SerializedName("certificate_path")
  private final String mCertificatePath;

  private final String mPassword;
  private AccessToken mToken;

  // the alias under which the certificate is stored
  @SerializedName("certificate_alias")
  private String mCertificateAlias;

  // the private key and certificate chain of the credential; not serialized
  private transient PrivateKey mKey;
  private transient Certificate[] mCertificateChain;
  // track if the credential has been set on the client key store
  private transient boolean mIsCredentialSetOnClientKeyStore = false;

  /**
   * The final path and password must be assigned, so this no-argument form sets both to null.
   */
  protected CertificateCredentialImpl() {
    super();
    mCertificatePath = null;
    mPassword = null;
  }

  /**
   * The path must be non-empty, but the password is not checked and may be null.
   */
  public CertificateCredentialImpl(String certificatePath, String certificatePassword) {
    Preconditions.checkNotEmpty(certificatePath, "certificatePath");
    mCertificatePath = certificatePath;
    mPassword = certificatePassword;
  }

  /**
   * None of the arguments is checked; with a null key and chain, isEmpty returns true.
   */
  public CertificateCredentialImpl(String certificateAlias, PrivateKey key, Certificate[] certificateChain) {
    mCertificatePath = null;
    mPassword = null;
    mCertificateAlias = certificateAlias;
    mKey = key;
    mCertificateChain = certificateChain;
  }

  /**
   * An alias alone does not count as content, so an alias-only credential built with a null key
   * and chain reports empty.
   */
  public boolean isEmpty() {
    return mCertificatePath == null && mCertificateChain == null && mKey == null;
  }

  public String getAlias() {
    return mCertificateAlias;
  }

  public void setAlias(String certificateAlias) {
    mCertificateAlias = certificateAlias;
    notifyCredentialChanged();
  }

  public String getPath() {
    return mCertificatePath;
  }

  public String getPassword() {
    return mPassword;
  }

  @Override
  public void setToken(AccessToken token) {
    mToken = token;
    notifyCredentialChanged();
  }

  /**
   * Gets the token for the credential.
   */
  @Override
  public AccessToken getToken() {
    return mToken;
  }

  public PrivateKey getPrivateKey() {
    return mKey;
  }

  public Certificate[] getCertificateChain() {
    return mCertificateChain;
  }

  public void setPrivateKey(PrivateKey privateKey) {
    mKey = privateKey;
  }

  public void setCertificateChain(Certificate[] certificateChain) {
    mCertificateChain = certificateChain;
  }

  public boolean isCredentialSetOnClientKeyStore() {
    return mIsCredentialSetOnClientKeyStore;
  }

  public void setCredentialSetOnClientKeyStore(boolean credentialSetOnClientKeyStore) {
    this.mIsCredentialSetOnClientKeyStore = credentialSetOnClientKeyStore;
  }

  /**
   * Returns a copy of the {@code CertificateCredential}.
   *
   * @return duplicate {@code CertificateCredential}
   */
  @Override
  public CertificateCredentialImpl copy() {

    // The constructor is chosen by whether a path exists, and the setters then give the path form
    // the alias, key and chain as well. The chain array reference is shared with the original, and
    // setAlias also fires a change notification on the new copy.
    CertificateCredentialImpl certificateCredentialImpl = mCertificatePath != null
        ? new CertificateCredentialImpl(mCertificatePath, mPassword)
        : new CertificateCredentialImpl(mCertificateAlias, mKey, mCertificateChain);
    certificateCredentialImpl.setAlias(mCertificateAlias);
    certificateCredentialImpl.setPrivateKey(mKey);
    certificateCredentialImpl.setCertificateChain(mCertificateChain);
    certificateCredentialImpl.setCredentialSetOnClientKeyStore(mIsCredentialSetOnClientKeyStore);
    return certificateCredentialImpl;
  }

}
