package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.security.Credential;

/**
 * A credential that wraps another credential for use with a federated service.
 */
public final class FederatedCredential extends Credential {

  private final String mFederatingUrl;
  private final Credential mFederatingCredential;

  /**
   * Creates a new federated credential that associates a credential to a federated service
   *
   * @param federatingUrl the url of the federated service
   * @param federatingCredential a type of Credential used to access the federated service
   */
  public FederatedCredential(String federatingUrl, Credential federatingCredential) {
    Preconditions.checkNotNull(federatingUrl, "federatingUrl");
    Preconditions.checkNotNull(federatingCredential, "federatingCredential");

    this.mFederatingUrl = federatingUrl;
    this.mFederatingCredential = federatingCredential;
    // The username is copied once from the wrapped credential, so later changes to that credential
    // are not reflected here.
    this.mUsername = federatingCredential.getUsername();
  }

  /**
   * Gets the url of the federated service that the federating credential can access
   *
   * @return the url of the federated service
   */
  public String getFederatingUrl() {
    return mFederatingUrl;
  }

  /**
   * Gets the credential object that can access the federated service
   *
   * @return the credential that has access to the federated service
   */
  public Credential getFederatingCredential() {
    return this.mFederatingCredential;
  }

  @Override
  public String toJson() {
    // Only the wrapped credential is serialized, so the federating URL is not part of the JSON.
    return mFederatingCredential.toJson();
  }

  public FederatedCredential copyFederated() {
    // The wrapped credential is copied through its own copy(). The URL string is reused as is.
    return new FederatedCredential(mFederatingUrl, mFederatingCredential.copy());
  }

  @Override
  public Credential copy() {
    // Overridden so that a generic copy still yields a FederatedCredential.
    return copyFederated();
  }
}
