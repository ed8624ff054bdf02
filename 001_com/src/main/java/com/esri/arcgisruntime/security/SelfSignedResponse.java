package com.esri.arcgisruntime.security;

/**
 * The user's decision about a self-signed certificate: whether to trust it, and whether to remember that decision
 * for the session.
 */
public final class SelfSignedResponse {

  private final boolean mTrusted;
  private final boolean mCacheEnabled;

  /**
   * Creates a response.
   *
   * @param trusted true to trust the certificate
   * @param cacheEnabled true to remember the decision for the session
   */
  public SelfSignedResponse(boolean trusted, boolean cacheEnabled) {
    mTrusted = trusted;
    mCacheEnabled = cacheEnabled;
  }

  /**
   * @return true if the certificate is trusted
   */
  public boolean isTrusted() {
    return mTrusted;
  }

  /**
   * @return true if the decision is remembered for the session
   */
  public boolean isCacheEnabled() {
    return mCacheEnabled;
  }
}
