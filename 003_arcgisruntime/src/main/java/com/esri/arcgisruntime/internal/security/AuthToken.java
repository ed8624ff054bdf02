package com.esri.arcgisruntime.internal.security;

/**
 * Access token that can be served in subsequent secured calls as long
 * as we have been authenticated.
 */
public class AuthToken {
  private String mToken;
  private long mExpires;
  private boolean mSsl;

  public AuthToken(String token, long expires, boolean ssl) {
    mToken = token;
    mExpires = expires;
    mSsl = ssl;
  }

  public String getToken() {
    return mToken;
  }
}
