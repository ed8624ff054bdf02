package com.esri.arcgisruntime.internal.auth;

import android.app.Activity;
import android.content.Intent;

import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.DefaultOAuthIntentReceiver;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthLoginManager;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.net.MalformedURLException;
import java.util.concurrent.CountDownLatch;

/**
 * DefaultChallengeHandler implements a default authentication challenge handler, used when no other challenge handler
 * has been set.
 * 
 */
public final class DefaultChallengeHandler implements AuthenticationChallengeHandler {

  private final AuthDialogHelper mViewController;

  /**
   * DefaultChallengeHandler constructor - without an activity, challenges are not handled.
   */
  public DefaultChallengeHandler() {
    // Without an Activity there is no dialog helper, so handleChallenge returns null for every
    // challenge.
    mViewController = null;
  }

  /**
   * DefaultChallengeHandler constructor - passes context to AuthDialogHelper.
   * 
   * @param context the activity used to show the challenge UI
   */
  public DefaultChallengeHandler(Activity context) {
    mViewController = new AuthDialogHelper(context);
  }

  @Override
  public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
    AuthenticationChallengeResponse response = null;
    if (mViewController == null) {
      // No activity to show the challenge UI in
      return null;
    }

    AuthenticationChallenge.Type type = challenge.getType();
    // Each dialog result is cast to the type expected for its layout. A null result leaves
    // response null.
    switch (type) {
      case SELF_SIGNED_CHALLENGE:
        SelfSignedResponse selfSignedResponse = (SelfSignedResponse) mViewController.showChallengeDialog(challenge,
            R.layout.selfsigned_dialog);
        if (selfSignedResponse != null) {
          response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE, selfSignedResponse);
        }
        break;
      case CERTIFICATE_CHALLENGE:
        AuthenticationChallengeResponse.Action action = (AuthenticationChallengeResponse.Action) mViewController.showChallengeDialog(
            challenge, R.layout.cert_dialog);
        if (action != null) {
          response = new AuthenticationChallengeResponse(action, null);
        } else {
          // Must clear server cache
          RestAuthHelper.removeCachedAuthType(AuthenticationType.CERTIFICATE);
        }
        break;
      case USER_CREDENTIAL_CHALLENGE:
        UserCredential uc = (UserCredential) mViewController.showChallengeDialog(challenge, R.layout.cred_dialog);
        if (uc != null) {
          response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, uc);
        }
        break;
      case OAUTH_CREDENTIAL_CHALLENGE:
        // A new latch is created for each OAuth challenge. It is stored statically so
        // deliverOAuthCredential, called from the OAuth UI, can reach it; only one latch is held
        // at a time.
        sOAuthCountDownLatch = new OAuthLatch(1);
        OAuthConfiguration config = null;
        // The configuration is looked up by the host context of the resource URI.
        String host = RestAuthHelper.getServerRoot(challenge.getRemoteResource().getUri());
        try {
          config = AuthenticationManager.getOAuthConfiguration(host);
          // For a federated resource, the owning system URL is tried when the resource's own host
          // has no configuration.
          if (config == null && challenge.isRemoteResourceFederated()) {
            // Try the owning system URL of the federated resource.
            String altId = challenge.getRemoteResourceOwningSystemUrl();
            host = RestAuthHelper.getServerRoot(altId);
            config = AuthenticationManager.getOAuthConfiguration(host);
          }
        } catch (MalformedURLException e) {
          // config stays null and is reported below
        }

        if (config == null) {
          throw new IllegalStateException("Missing OAuthConfiguration for host name " + host + ". " +
              "Unable to authenticate, make sure an OAuthConfiguration was added via AuthenticationManager for the " +
              "specified host name.");
        }

        // The login manager is kept statically so getOAuthLoginManager() returns it while the
        // OAuth UI started below runs.
        sOAuthLoginManager = new OAuthLoginManager(host, config.getClientId(), config.getRedirectUri(), 0);
        Intent intent = new Intent(mViewController.getContext(), DefaultOAuthIntentReceiver.class);
        // The redirect URI is passed under the extra name "redirectUri", and the receiving
        // activity must read that same name.
        intent.putExtra("redirectUri", config.getRedirectUri());
        mViewController.getContext().startActivity(intent);

        // Wait until the OAuth UI delivers a credential.
        try {
          // Blocks the calling thread, with no timeout, until deliverOAuthCredential counts the
          // latch down.
          sOAuthCountDownLatch.await();
        } catch (InterruptedException e) {
          // restore the interrupt status and continue with whatever credential was delivered
          Thread.currentThread().interrupt();
        }
        OAuthTokenCredential credential = sOAuthCountDownLatch.getCredential();
        // A null credential, delivered or left unset, yields a null response.
        if (credential != null) {
          response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, credential);
        }
        // Clearing the latch makes later deliverOAuthCredential calls with no challenge pending do
        // nothing.
        sOAuthCountDownLatch = null;
        break;
      default:
        break;
    }
    return response;
  }

  private static OAuthLatch sOAuthCountDownLatch;

  private static OAuthLoginManager sOAuthLoginManager;

  /**
   * Deliver the OAuth credential to the latch in order to continue the authentication challenge activity.
   * 
   * @param credential the OAuth token credential obtained from the call to handle the challenge
   */
  public static void deliverOAuthCredential(OAuthTokenCredential credential) {
    // The credential must be set before countDown. CountDownLatch guarantees that writes made
    // before countDown are visible once await returns.
    if (sOAuthCountDownLatch != null) {
      sOAuthCountDownLatch.setCredential(credential);
      sOAuthCountDownLatch.countDown();
    }
  }

  /**
   * Returns the OAuth login manager created for the most recent OAuth challenge.
   * 
   * @return the OAuth login manager, or null if none has been created
   */
  public static OAuthLoginManager getOAuthLoginManager() {
    return sOAuthLoginManager;
  }

  /**
   * OAuthLatch provides a latch to hold OAuth authentication challenges using a CountDownLatch. Using this, we can
   * pass the credential back from the OAuth UI and continue the challenge.
   */
  private static final class OAuthLatch extends CountDownLatch {

    // The credential returned from the OAuth flow.
    private OAuthTokenCredential mCredential;

    /**
     * Creates a OAuthLatch.
     * 
     * @param count countDown initial value
     */
    public OAuthLatch(int count) {
      super(count);
    }

    /**
     * Set the credential in the latch.
     * 
     * @param credential the token credential
     */
    public void setCredential(OAuthTokenCredential credential) {
      // This is a plain field. The waiting thread sees the value only because it is set before
      // countDown.
      mCredential = credential;
    }

    /**
     * Gets the credential from the latch to check whether OAuth was successful.
     * 
     * @return the token credential
     */
    public OAuthTokenCredential getCredential() {
      return mCredential;
    }
  }
}
