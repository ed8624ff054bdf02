package com.esri.arcgisruntime.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.auth.DefaultChallengeHandler;

/**
 * Short-lived activity that opens the OAuth browser page and waits for the redirect to come back
 * as a new intent. It always finishes after delivering a credential or null.
 */
public final class DefaultOAuthIntentReceiver extends Activity {

  public static final String REDIRECT_KEY = "redirectUri";

  private boolean mDidReceiveIntent = false;
  private String mRedirectUri = null;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The redirect prefix is read once here and later used to recognise the returning intent.
    mRedirectUri = getIntent().getStringExtra(REDIRECT_KEY);

    DefaultChallengeHandler.getOAuthLoginManager().launchOAuthBrowserPage(this);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // Regaining focus without a redirect having been received means the OAuth browser page was cancelled.
    if (hasFocus && !mDidReceiveIntent) {
      DefaultChallengeHandler.deliverOAuthCredential(null);
      finish();
    }
  }

  @Override protected void onNewIntent(Intent i) {
    super.onNewIntent(i);

    // mDidReceiveIntent is set before the asynchronous fetch starts, so regaining focus while the
    // token is still being fetched does not deliver a null cancellation.
    if (i.getData() != null && i.getData().toString().startsWith(mRedirectUri)) {
      // This Intent contains a URL that matches our redirect URL used for OAuth, so it is assumed to come from the
      // OAuth page.
      mDidReceiveIntent = true;
      ListenableFuture<OAuthTokenCredential> future =
          DefaultChallengeHandler.getOAuthLoginManager().fetchOAuthTokenCredentialAsync(i);

      future.addDoneListener(new Runnable() {
        @Override public void run() {

          OAuthTokenCredential credential = null;

          try {
            credential = future.get();
          } catch (Exception ignored) {
            // an error occurred and the credential will continue to be null
          } finally {
            // The finally block makes sure a credential or null is always delivered and the
            // activity is closed, even when the fetch failed.
            DefaultChallengeHandler.deliverOAuthCredential(credential);
            finish();
          }

        }
      });
    }
  }
}
