package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.security.Credential;

/**
 * A resource reached through a URI, with the credential and request configuration used for its
 * HTTP requests.
 */
public interface RemoteResource {

  /**
   * Gets the URI of the resource.
   *
   * @return the URI
   */
  String getUri();

  /**
   * Gets the credential used to access the resource.
   *
   * @return the credential, or null
   */
  Credential getCredential();

  /**
   * Sets the credential used to access the resource.
   *
   * @param credential the credential
   */
  void setCredential(Credential credential);

  /**
   * Gets the configuration used for the HTTP requests of the resource.
   *
   * @return the request configuration, or null
   */
  RequestConfiguration getRequestConfiguration();

  /**
   * Sets the configuration used for the HTTP requests of the resource.
   *
   * @param requestConfiguration the request configuration
   */
  void setRequestConfiguration(RequestConfiguration requestConfiguration);
}
