package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.AccessToken;

/**
 * A credential that can hold the access token obtained for it.
 */
public interface TokenCredential {

  /**
   * @param token the access token to hold, or null to clear it
   */
  void setToken(AccessToken token);

  /**
   * @return the access token held, or null
   */
  AccessToken getToken();
}
