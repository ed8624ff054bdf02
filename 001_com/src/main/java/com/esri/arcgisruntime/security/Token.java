package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.bridge.DateConverter;

import java.util.Calendar;

/**
 * Plain holder for a token string, its expiry and its SSL flag.
 */
public class Token {

  private String mToken;
  private long mExpires;
  private boolean mSsl;

  public Token(String token, long expires, boolean ssl) {
    mToken = token;
    mExpires = expires;
    mSsl = ssl;
  }

  public String getToken() {
    return mToken;
  }

  public Calendar getExpires() {
    // mExpires is read as epoch milliseconds, the same unit OAuthTokenCredential passes to
    // DateConverter.toCalendar.
    return DateConverter.toCalendar(mExpires);
  }

  public boolean isSsl() {
    return mSsl;
  }
}
