package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

/**
 * A plain remote resource: a URI with the credential and request configuration to use when requesting it.
 */
public final class CredentialRemoteResource implements RemoteResource {

  private final String mUri;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Creates a remote resource.
   *
   * @param uri the URI of the resource
   * @param credential the credential to use, may be null
   * @param requestConfiguration the request configuration to use, may be null for the global one
   */
  public CredentialRemoteResource(String uri, Credential credential, RequestConfiguration requestConfiguration) {
    mUri = uri;
    mCredential = credential;
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri() {
    return mUri;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
