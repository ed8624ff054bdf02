package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.io.handler.request.OAuthTokenRequest;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * OAuth token credential access
 * <p>
 * Creates a request to obtain an {@link OAuthTokenCredential} from an authorization code.
 * </p>
 * <p>
 * You can use this request class in your challenge handler.
 * See {@link AuthenticationChallengeHandler}.
 * </p>
 */
public final class OAuthTokenCredentialRequest {

  /**
   * Holds the app settings so the fetched credential can be given them afterwards.
   */
  private final OAuthTokenRequest mRequest;
  private final String mPortalUrl;
  private final String mClientId;
  private final String mRedirectUri;

  /**
   * Creates a new request to create the OAuthTokenCredential.
   *
   * @param baseUrl              the portal's URL
   * @param requestConfiguration the {@link RequestConfiguration} to use for this request
   * @param clientId             the client ID for the registered app
   * @param redirectUri          the redirect URI registered for the app
   * @param authCode             the OAuth2.0 authorization code for the portal and app
   */
  public OAuthTokenCredentialRequest(String baseUrl,
      RequestConfiguration requestConfiguration, String clientId, String redirectUri,
      String authCode) {

    // The URL is upgraded to HTTPS before use. The upgraded form is stored too, so later refreshes
    // use the same address.
    baseUrl = RestAuthHelper.toHttps(baseUrl);
    //use https when necessary
    mRequest = new OAuthTokenRequest(new CredentialRemoteResource(baseUrl, null, requestConfiguration),
        clientId, redirectUri, authCode, OAuthTokenRequest.RequestType.AUTH_CODE);
    mPortalUrl = baseUrl;//for setting later
    mClientId = clientId;
    mRedirectUri = redirectUri;
  }

  /**
   * Blocking. The request result has no portal, client or redirect settings until they are set
   * below.
   */
  OAuthTokenCredential fetchCredential() throws IOException {

    OAuthTokenCredential newToken = mRequest.fetchToken();
    //the credential keeps the portal and app settings so it can refresh itself later
    newToken.setPortalUrl(mPortalUrl);
    newToken.setClientId(mClientId);
    newToken.setRedirectUri(mRedirectUri);
    return newToken;
  }

  /**
   * Executes the request asynchronously.
   *
   * @return a future for the resulting {@link OAuthTokenCredential}
   */
  public ListenableFuture<OAuthTokenCredential> executeAsync() {

    // Runs fetchCredential on the shared executor. Request failures arrive through the future.
    ListenableFutureTask<OAuthTokenCredential> listenableFuture = new ListenableFutureTask<>(
        new Callable<OAuthTokenCredential>() {

          @Override
          public OAuthTokenCredential call() throws IOException {
            return fetchCredential();
          }
        });
    AsyncExecutor.getInstance().execute(listenableFuture);
    return listenableFuture;
  }

  /**
   * Creates a URL to request the authorization code from OAuth portal.
   *
   * @param baseUrl     the portal's URL
   * @param clientId    the client ID for the registered app
   * @param redirectUri OAuth configured redirect URI
   * @param expiration  the expiration to request for the access token
   * @return the authorization URL as a String
   */
  public static String getAuthorizationUrl(String baseUrl,
      String clientId, String redirectUri, long expiration) {

    // Upgraded to HTTPS the same way as the constructor. The expiration is passed through
    // unchanged.
    return OAuthTokenRequest.buildAuthorizeUrl(RestAuthHelper.toHttps(baseUrl), clientId, redirectUri, expiration);

  }
}
