package com.esri.arcgisruntime.security;

import android.app.Activity;

import com.esri.arcgisruntime.internal.auth.DefaultChallengeHandler;

/**
 * Adapter that hands each challenge to the internal default handler, which uses the given Activity
 * to show the login page.
 */
public class DefaultAuthenticationChallengeHandler implements AuthenticationChallengeHandler {

  private final DefaultChallengeHandler mImpl;

  /**
   * This Activity will be used to create the authentication login page.
   *
   * @param context Any non-null reference to the Activity that's using the {@link DefaultAuthenticationChallengeHandler}.
   */
  public DefaultAuthenticationChallengeHandler(Activity context) {
    mImpl = new DefaultChallengeHandler(context);
  }

  @Override public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge authChallenge) {
    return mImpl.handleChallenge(authChallenge);
  }
}
