package com.esri.arcgisruntime.security;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Holds the settings needed to open the OAuth authorization page and to turn the returned redirect
 * into a token credential.
 */
public final class OAuthLoginManager {

  private String mPortalUrl;
  private String mClientId;
  private String mRedirectUri;
  private int mExpiration;

  /**
   * Creates an instance of the {@link OAuthLoginManager} class.
   *
   * @param portalUrl the portal or resource url
   * @param clientId the application's client id
   * @param redirectUri the redirect for receiving OAuth server responses
   * @param expiration the expiration time for generated tokens
   */
  public OAuthLoginManager(String portalUrl, String clientId, String redirectUri, int expiration) {

    // The URL is normalized once here, so both the authorization URL and the later token request
    // use the same form.
    mPortalUrl = StringUtils.normalizeUrl(portalUrl);
    mClientId = clientId;
    mRedirectUri = redirectUri;
    mExpiration = expiration;

  }

  /**
   * Launches the OAuth login page in a browser.
   *
   * @param context The context used to launch the page.
   */
  public void launchOAuthBrowserPage(Context context) {
    String authUrl = OAuthTokenCredentialRequest.getAuthorizationUrl(mPortalUrl, mClientId, mRedirectUri, mExpiration);

    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));
    // NO_HISTORY keeps the browser page off the back stack once the user leaves it.
    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // NEW_TASK is required by Android when the context passed in is not an Activity.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    i.addFlags(Intent.FLAG_FROM_BACKGROUND);

    context.startActivity(i);
  }

  /**
   * Generates an asynchronous process to generate an OAuthTokenCredential from an OAuth HTTP redirect load sent from
   * the OAuth process.
   *
   * @param i A valid intent fired during the OAuth HTTP redirect load. It should contain a valid OAuth redirect.
   * @return A ListenableFuture<OAuthTokenCredential> handle to the asynchronous task.
   */
  public ListenableFuture<OAuthTokenCredential> fetchOAuthTokenCredentialAsync(final Intent i) {
    // Network work runs on the shared task executor. Parse or request errors reach the caller
    // through the returned future's get().
    ListenableFutureTask<OAuthTokenCredential> task = new ListenableFutureTask<>(new Callable<OAuthTokenCredential>() {

      private OAuthTokenCredential fetchCredential() throws IOException {
        // Convert the Intent into a request to get credentials and execute the request
        return createRequestFromIntent(i).fetchCredential();
      }

      @Override public OAuthTokenCredential call() throws Exception {
        return fetchCredential();
      }
    });

    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  /**
   * This method parses the provided intent into a OAuthTokenCredentialRequest.
   *
   * @param intent The activity intent with relevant data.
   * @return The OAuthTokenCredentialRequest
   * @throws IOException Throws this exception when no code was supplied or when something else went wrong.
   */
  private OAuthTokenCredentialRequest createRequestFromIntent(Intent intent) throws IOException {
    // A missing intent or missing URI data is a caller error and throws IllegalArgumentException.
    // A bad scheme, a server error or a missing code throws IOException instead.
    if (intent == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "intent"));
    }

    if (intent.getData() == null) {
      throw new IllegalArgumentException("Passed intent contains no URI data.");
    }

    Uri uri = intent.getData();

    if (uri.getScheme() == null) {
      throw new IOException("Invalid schema could not be parsed: " + uri.toString());
    }

    // Retrieve the arguments from the URI.
    String error = uri.getQueryParameter("error");
    String errorDescription = uri.getQueryParameter("error_description");
    String code = uri.getQueryParameter("code");

    // A server error is checked before the code, so a redirect that carries both is still treated
    // as a failure.
    if (StringUtils.isNotEmpty(error)) {
      throw new IOException("Error code - " + error + ", with description: \"" + errorDescription + "\"", null);
    } else if (StringUtils.isEmpty(code)) {
      throw new IOException("Authorization code was not found in the return URL: " + uri.toString());
    }

    // The authorization code is exchanged with the same portal, client id and redirect URI that
    // were used to request it.
    return new OAuthTokenCredentialRequest(mPortalUrl, null /*RequestConfiguration*/, mClientId, mRedirectUri, code);

  }
}
