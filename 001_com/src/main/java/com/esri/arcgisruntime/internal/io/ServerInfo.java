/*
 * Holds a server's owning system URL, version and SOAP URL strings, and a nested
 * token-authentication record, exposing read-only getters for the owning URL, auth info and token
 * services URL.
 */
package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.internal.bridge.StringUtils;

public final class ServerInfo {

  private String mOwningSystemUrl;
  private String mCurrentVersion;
  private String mFullVersion;
  private String mSoapUrl;
  private String mSecureSoapUrl;

  private AuthInfo mAuthInfo;

  public String getOwningSystemUrl() { return mOwningSystemUrl; }

  /**
   * True only when authentication has not failed and the owning URL is non-empty, so failedAuth
   * true always gives false.
   */
  public boolean isOwningSystemUrlUsable(boolean failedAuth) {
    return !failedAuth && StringUtils.isNotEmpty(mOwningSystemUrl);
  }

  public AuthInfo getAuthInfo() {
    return mAuthInfo;
  }

  public static final class AuthInfo {

    private boolean mIsTokenBasedSecurity;
    private String mTokenServicesUrl;
    private int mShortLivedTokenValidity;

    public String getTokenServicesUrl() {
      return mTokenServicesUrl;
    }
  }
}
