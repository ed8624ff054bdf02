/*
 * Holds either a username/password pair with an optional referer, or an access token with a
 * referer built through createFromToken. Any username given as "domain\account" is stored as
 * "account@domain". getToken clears a token once it has expired. equals and hashCode use the
 * username, password and referer, but not the token, and copy rebuilds whichever form the
 * credential holds.
 */
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.security.AccessToken;

/**
 * Authentication information that consists of a username/password pair or an OAuth token.
 */
public final class UserCredential extends Credential implements TokenCredential {

  private String mPassword;
  private String mReferer;
  private AccessToken mToken;

  public UserCredential(String username, String password) {
    this(username, password, null);
  }

  public UserCredential(String username, String password, String referer) {
    Preconditions.checkNotNull(username, "username");
    Preconditions.checkNotNull(password, "password");
    mUsername = normalizeUsername(username);
    mPassword = password;
    mReferer = referer;
  }

  /**
   * Leaves mUsername and mPassword null; copy() relies on that null password to recognise a token
   * credential.
   */
  private UserCredential(AccessToken token, String referer) {
    mToken = token;
    mReferer = referer;
  }

  /**
   * Create a UserCredential from a token value and referer.
   *
   * @param token OAuth access token
   * @param referer an HTTP referer
   * @return a UserCredential object holding the token
   */
  public static UserCredential createFromToken(String token, String referer) {
    Preconditions.checkNotNull(token, "token");
    Preconditions.checkNotNull(referer, "referer");
    AccessToken accessToken = new AccessToken(token, Long.MAX_VALUE, false);
    return new UserCredential(accessToken, referer);
  }

  public void setUsername(String username) {
    // Rejects empty as well as null, while the constructors check only for null.
    if (StringUtils.isEmpty(username)) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "username"));
    }
    mUsername = normalizeUsername(username);
  }

  public String getPassword() {
    return mPassword;
  }

  public void setPassword(String password) {
    if (StringUtils.isEmpty(password)) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "password"));
    }
    mPassword = password;
  }

  public String getReferer() {
    return mReferer;
  }

  public void setReferer(String referer) {
    mReferer = referer;
  }

  @Override
  public void setToken(AccessToken token) {
    mToken = token;
  }

  @Override
  public AccessToken getToken() {
    // Compares the expiration in epoch milliseconds with the clock; once expired, the field is
    // cleared, so later calls return null until setToken is called again.
    if ((mToken != null) && (mToken.getExpiration().getTimeInMillis() <= System.currentTimeMillis()))
      mToken = null;
    return mToken;
  }

  private String normalizeUsername(String username) {
    String normalizedUsername = username;
    // Only the first backslash splits: "CORP\jo" has index 4 and becomes "jo@CORP", and "a\b\c"
    // becomes "b\c@a".
    int index = username.indexOf("\\");
    if (index >= 0) {
      // move domain after the account name separated by an '@' symbol
      normalizedUsername = username.substring(index + 1) + "@" + username.substring(0, index);
    }
    return normalizedUsername;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;

    UserCredential that = (UserCredential)o;
    // Tokens are ignored, so two token credentials with the same username and referer compare
    // equal, which matches hashCode below.
    return !((mPassword != null) ? !mPassword.equals(that.mPassword) : (that.mPassword != null)) &&
      !((mReferer != null) ? !mReferer.equals(that.mReferer) : (that.mReferer != null)) &&
      !((mUsername != null) ? !mUsername.equals(that.mUsername) : (that.mUsername != null));
  }

  @Override
  public int hashCode() {
    int result = (mUsername != null) ? mUsername.hashCode() : 0;
    result = 31 * result + ((mPassword != null) ? mPassword.hashCode() : 0);
    result = 31 * result + ((mReferer != null) ? mReferer.hashCode() : 0);
    return result;
  }

  @Override
  public UserCredential copy() {
    UserCredential cred;
    // createFromToken never sets a username, so it is copied by hand; the other branch passes
    // through the constructor's not-null checks and does not carry over any token.
    if ((mPassword == null) && (mToken != null)) {
      cred = UserCredential.createFromToken(mToken.getToken(), mReferer);
      cred.mUsername = mUsername;
    }
    else
      cred = new UserCredential(mUsername, mPassword, mReferer);
    return cred;
  }

}
