/*
 * Wraps the credential of a federating URL so it can be presented for a federated service; the
 * username is taken from the wrapped credential, while JSON output and copies delegate to it.
 */
package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;

/**
 * A Credential used via a federating service, wrapping the credential of
 * the federating URL.
 */
public final class FederatedCredential extends Credential {

  private final String mFederatingUrl;
  private final Credential mFederatingCredential;
  
  public FederatedCredential(String federatingUrl, Credential federatingCredential) {
    Preconditions.checkNotEmpty(federatingUrl, "federatingUrl");
    Preconditions.checkNotNull(federatingCredential, "federatingCredential");
    
    mFederatingUrl = federatingUrl;
    mFederatingCredential = federatingCredential;
    // The username is read once here, so the value stored is whatever the wrapped credential
    // reported at construction.
    mUsername = federatingCredential.getUsername();
  }
  
  public String getFederatingUrl() {
    return mFederatingUrl;
  }
  
  public Credential getFederatingCredential() {
    return mFederatingCredential;
  }

  @Override
  public String toJson() {
    // Only the wrapped credential is serialized; the federating URL is absent from the JSON.
    return mFederatingCredential.toJson();
  }

  @Override
  public FederatedCredential copy() {
    // Copying the wrapped credential too keeps the copy independent of it; the constructor checks
    // run again.
    return new FederatedCredential(mFederatingUrl, mFederatingCredential.copy());
  }
}
