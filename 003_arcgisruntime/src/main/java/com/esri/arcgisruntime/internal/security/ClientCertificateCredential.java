/*
 * Holds a client certificate credential built in one of two ways: from a certificate path plus
 * password, or from an in-memory alias, private key and certificate chain. It also carries a token
 * and a flag that records whether it has been installed on the client key store. duplicate and
 * copy make copies.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;

import java.security.PrivateKey;
import java.security.cert.Certificate;

public final class ClientCertificateCredential extends Credential implements TokenCredential {

    private final String mPath;
    private final String mPassword;

    private String mAlias;
    private PrivateKey mKey;
    private Certificate[] mCertificateChain;
    private AuthToken mToken;
    /**
     * Starts false and changes only through setSetOnClientKeyStore.
     */
    private boolean mIsCredentialSetOnClientKeyStore = false;

    /**
     * Only the path is checked, so the password may be null.
     */
    public ClientCertificateCredential(String path, String password) {
        super();
        // The certificate path parameter cannot be null.
        Preconditions.checkNotNull(path, "certificatePath");

        mPath = path;
        mPassword = password;
    }

    /**
     * Nothing is checked here, so any of the three values may be null.
     */
    public ClientCertificateCredential(String alias, PrivateKey key, Certificate[] certificateChain) {
        super();
        mPath = null;
        mPassword = null;
        mAlias = alias;
        mKey = key;
        mCertificateChain = certificateChain;
    }

    /**
     * A path-built credential is never empty, because its path is non-null. An in-memory one is
     * empty only when both its key and its chain are null, and the alias is not considered.
     */
    public boolean isEmpty() {
        return mPath == null && mCertificateChain == null && mKey == null;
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
    public void setToken(AuthToken token) {
        mToken = token;
    }

    @Override
    public AuthToken getToken() {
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

    public void setCertificateChain(Certificate[] certChain) {
        mCertificateChain = certChain;
    }
    
    public boolean isSetOnClientKeyStore() {
        return mIsCredentialSetOnClientKeyStore;
    
    }
    
    public void setSetOnClientKeyStore(boolean isSetOnClientKeyStore) {
        mIsCredentialSetOnClientKeyStore = isSetOnClientKeyStore;
    }

    /**
     * The copy shares the key and the certificate chain array by reference, and does not carry the
     * token. It goes through the path constructor when a path is set, and the in-memory constructor
     * otherwise.
     */
    public ClientCertificateCredential duplicate() {
        final ClientCertificateCredential credential = mPath != null
                ? new ClientCertificateCredential(mPath, mPassword)
                : new ClientCertificateCredential(mAlias, mKey, mCertificateChain);
        // The setters run after either constructor, so a path-built copy still carries any alias,
        // key or chain set on the source after it was built.
        credential.setAlias(mAlias);
        credential.setKey(mKey);
        credential.setCertificateChain(mCertificateChain);
        credential.setSetOnClientKeyStore(mIsCredentialSetOnClientKeyStore);
        return credential;
    }

    @Override
    public Credential copy() {
        // Callers that go through the Credential API get the same sharing rules as duplicate.
        return duplicate();
    }
}
