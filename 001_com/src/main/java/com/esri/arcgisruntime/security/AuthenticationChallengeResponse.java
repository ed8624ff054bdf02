package com.esri.arcgisruntime.security;

/**
 * The answer to an {@link AuthenticationChallenge}: what to do next and, for some actions, a parameter such as the
 * credential or self-signed response to apply.
 */
public final class AuthenticationChallengeResponse {

  /**
   * What the request does after the challenge.
   */
  public enum Action {
    /** Retry with the credential given as parameter. */
    CONTINUE_WITH_CREDENTIAL,
    /** Retry after applying the {@link SelfSignedResponse} given as parameter. */
    CONTINUE_WITH_SELF_SIGNED_RESPONSE,
    /** Retry after applying a client certificate; the parameter may hold its credential. */
    CONTINUE_AFTER_APPLYING_CLIENT_CERT,
    /** Give up; the request fails. */
    CANCEL
  }

  private final Action mAction;
  private final Object mParam;

  /**
   * Creates a response.
   *
   * @param action the action to take
   * @param param the parameter of the action, may be null
   */
  public AuthenticationChallengeResponse(Action action, Object param) {
    mAction = action;
    mParam = param;
  }

  /**
   * @return the action to take
   */
  public Action getAction() {
    return mAction;
  }

  /**
   * @return the parameter of the action, may be null
   */
  public Object getParam() {
    return mParam;
  }
}
