package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.DateConverter;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.request.OAuthTokenRequest;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * OAuth token credential
 * <p>
 * Holds an OAuth access token together with its refresh token and expiry information.
 * </p>
 */
public final class OAuthTokenCredential extends Credential {//NOPMD

  /**
   * These keys match the standard OAuth 2.0 token response fields, so a token reply maps directly
   * onto this class.
   */
  @SerializedName("access_token")
  private String mAccessToken;

  /**
   * Seconds, per OAuth 2.0. getExpiration scales it to milliseconds.
   */
  @SerializedName("expires_in")
  private long mExpiresIn;

  /**
   * Epoch milliseconds, set whenever an instance is constructed and reset on every refresh.
   */
  private long mCreation = System.currentTimeMillis();

  @SerializedName("refresh_token")
  private String mRefreshToken;

  /**
   * Left null until the token request sets them. A refresh needs them to reach the right portal
   * and app.
   */
  private String mPortalUrl;
  private String mClientId;
  private String mRedirectUri;
  
  private OAuthTokenCredential() {
  }

  /**
   * Gets OAuth access token value
   *
   * @return access token
   */
  public String getAccessToken() {
    return mAccessToken;
  }

  /**
   * Gets the time left before this credential expires.
   *
   * @return time of expiration.
   */
  public long getExpiresIn() {
    return mExpiresIn;
  }

  /**
   * Gets token username property, if available
   *
   * @return username
   */
  @Override
  public String getUsername() {
    return mUsername;
  }

  /**
   * Gets the time and date the credential expires.
   *
   * @return expiry time and date
   */
  public Calendar getExpiration() {
    // Example: creation at 1,000,000 ms with expiresIn 3600 gives 1,000,000 + 3,600,000 =
    // 4,600,000 ms.
    return DateConverter.toCalendar(mCreation + (mExpiresIn * 1000));
  }

  protected void setPortalUrl(String portalUrl) {
    mPortalUrl = portalUrl;
  }

  protected void setClientId(String clientId) {
    mClientId = clientId;
  }

  protected void setRedirectUri(String redirectUri) {
    mRedirectUri = redirectUri;
  }

  /**
   * Refreshes the OAuth token credential and returns the new access token string.
   *
   * @return renewed access token
   * @throws java.io.IOException if the refresh request fails
   */
  public String refreshToken() throws IOException {

    // Blocking call. If it throws, every field keeps its old value, because nothing is assigned
    // before it returns.
    OAuthTokenCredential refreshedToken = new OAuthTokenRequest(new CredentialRemoteResource(mPortalUrl, null, null),
        mClientId, mRedirectUri, mRefreshToken, OAuthTokenRequest.RequestType.REFRESH_TOKEN).fetchToken();
    //update the time
    mCreation = System.currentTimeMillis();

    //but use the same refresh token.
    mAccessToken = refreshedToken.getAccessToken();
    // The creation time is reset just before this, so expiration counts from the refreshed reply.
    mExpiresIn = refreshedToken.getExpiresIn();

    return mAccessToken;
  }

  /**
   * Refreshes the OAuth token credential asynchronously and returns the new access token string.
   *
   * @return a new ListenableFuture for refreshing token after completion
   */
  public ListenableFuture<String> refreshTokenAsync() {

    // Runs refreshToken on the shared executor. An IOException surfaces through the returned
    // future.
    ListenableFutureTask<String> listenableFuture = new ListenableFutureTask<>(
        new Callable<String>() {

          @Override
          public String call() throws IOException {
            return refreshToken();
          }
        });
    AsyncExecutor.getInstance().execute(listenableFuture);
    return listenableFuture;
  }

  /**
   * @return duplicate
   */
  @Override
  public OAuthTokenCredential copy() {
    // The private constructor stamps a new creation time, which the copied value then replaces.
    OAuthTokenCredential duplicate = new OAuthTokenCredential();
    duplicate.mAccessToken = mAccessToken;
    duplicate.mUsername = mUsername;
    duplicate.mExpiresIn = mExpiresIn;
    duplicate.mRefreshToken = mRefreshToken;
    duplicate.mCreation = mCreation;
    duplicate.mPortalUrl = mPortalUrl;
    duplicate.mClientId = mClientId;
    duplicate.mRedirectUri = mRedirectUri;
    return duplicate;
  }
}
