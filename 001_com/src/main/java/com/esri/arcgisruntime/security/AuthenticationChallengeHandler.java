package com.esri.arcgisruntime.security;

/**
 * Handles the authentication challenges raised by requests, for example by asking the user for a credential.
 */
public interface AuthenticationChallengeHandler {

  /**
   * Handles a challenge.
   *
   * @param challenge the challenge
   * @return the response telling the request how to go on
   */
  AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge);
}
