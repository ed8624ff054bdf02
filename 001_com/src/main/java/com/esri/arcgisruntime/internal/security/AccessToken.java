/*
 * Holds a token string with an expiry value and an SSL flag; getExpiration converts the stored
 * expiry to a Calendar through DateConverter on each call.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.bridge.DateConverter;

import java.util.Calendar;

/**
 * A token for authorizing access to restricted server-based resources.
 */
public class AccessToken {

  private String mToken;
  private long mExpires;
  private boolean mSsl;

  public AccessToken(String token, long expires, boolean ssl) {
    mToken = token;
    mExpires = expires;
    mSsl = ssl;
  }

  public String getToken() {
    return mToken;
  }

  public Calendar getExpiration() {
    return DateConverter.toCalendar(mExpires);
  }

}
