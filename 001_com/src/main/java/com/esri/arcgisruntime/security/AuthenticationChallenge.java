package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

/**
 * Authentication challenge.
 * <p>
 * Represents the challenge, which is created by the http request.
 * </p>
 */
public final class AuthenticationChallenge {

  /**
   * Immutable: every field is final and set once in the full constructor.
   */
  private final Type mChallengeType;
  private final IOException mException;
  private final RemoteResource mRemoteResource;
  private final String mRemoteResourceOwningSystemUrl;
  private final boolean mIsRemoteResourceFederated;
  private final int mFailureCount;
  private final boolean mIsOAuthApproveChallenge;

  /**
   * Creates an AuthenticationChallenge object.
   *
   * @param challengeType  the {@link Type} of challenge to return
   * @param exception      the exception that caused the challenge.
   * @param remoteResource the remote resource responsible for this challenge
   * @param failureCount   the failure count of this challenge
   * @throws IllegalArgumentException if challengeType is null
   */
  public AuthenticationChallenge(Type challengeType, IOException exception, RemoteResource remoteResource, int failureCount) {
    // Short form: there is no owning system URL, the resource is not federated, and it is not an
    // OAuth approve challenge.
    this(challengeType, exception, remoteResource, failureCount, null, false, false);
  }

  /**
   * Creates an AuthenticationChallenge object.
   *
   * @param challengeType                  the {@link Type} of challenge to create
   * @param exception                      the exception that caused the challenge
   * @param remoteResource                 the remote resource responsible for this challenge
   * @param failureCount                   the failure count of this challenge
   * @param remoteResourceOwningSystemUrl  URL of the system owning the remote resource
   * @param isRemoteResourceFederated      whether the remote resource has been federated with the challenge
   *                                       owner
   * @param isOAuthApproveChallenge        whether this is an OAuth approve challenge
   * @throws IllegalArgumentException if challengeType is null
   */
  public AuthenticationChallenge(Type challengeType, IOException exception, RemoteResource remoteResource, int failureCount, String remoteResourceOwningSystemUrl, boolean isRemoteResourceFederated, boolean isOAuthApproveChallenge) {
    // Only the type is required. Exception, resource and owning URL may be null. failureCount is
    // stored without any range check.
    if (challengeType == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "challengeType"));
    }
    // This is the only constructor that assigns fields, so the null check above covers both public
    // constructors.
    mChallengeType = challengeType;
    mException = exception;
    mRemoteResource = remoteResource;
    mRemoteResourceOwningSystemUrl = remoteResourceOwningSystemUrl;
    mIsRemoteResourceFederated = isRemoteResourceFederated;
    mFailureCount = failureCount;
    mIsOAuthApproveChallenge = isOAuthApproveChallenge;
  }

  /**
   * Returns the failure count of this challenge.
   *
   * @return the failure count
   */
  public int getFailureCount() {
    // Stored exactly as passed. Nothing here counts up or resets it.
    return mFailureCount;
  }

  /**
   * Returns the exception that caused this challenge.
   *
   * @return return the exception that caused this challenge
   */
  public IOException getException() {
    return mException;
  }

  /**
   * Returns the remote resource.
   *
   * @return return the remote resource object
   */
  public RemoteResource getRemoteResource() {
    return mRemoteResource;
  }

  /**
   * Returns the {@link Type} of the challenge.
   *
   * @return return the {@link Type} of the challenge
   */
  public Type getType() {
    return mChallengeType;
  }

  /**
   * Returns the URL of the system owning the remote resource.
   *
   * @return the owning system URL
   */
  public String getRemoteResourceOwningSystemUrl() {
    // Null when the short constructor was used.
    return mRemoteResourceOwningSystemUrl;
  }

  /**
   * Returns remote resource and challenge owner validation flag.
   *
   * @return flag for whether the remote resource has been federated with the challenge owner
   */
  public boolean isRemoteResourceFederated() {
    // False when the short constructor was used.
    return mIsRemoteResourceFederated;
  }

  /**
   * Returns whether this is an OAuth approve challenge.
   *
   * @return true if this is an OAuth approve challenge
   */
  public boolean isOAuthApproveChallenge() {
    // False when the short constructor was used.
    return mIsOAuthApproveChallenge;
  }

  /**
   * The type of challenge being made.
   */
  public enum Type {

    /**
     * User credential challenge
     */
    USER_CREDENTIAL_CHALLENGE,

    /**
     * Trust self-signed server certificate challenge
     */
    SELF_SIGNED_CHALLENGE,

    /**
     * Certificate challenge
     */
    CERTIFICATE_CHALLENGE,

    /**
     * OAuth credential challenge
     */
    OAUTH_CREDENTIAL_CHALLENGE,

    /**
     * Received a challenge which the SDK does not support.
     */
    UNKNOWN
  }
}
