/*
 * Answers an OAuth challenge by showing the portal's authorization page in a modal JavaFX window,
 * watching the page location for a returned code or error, and exchanging the code for an OAuth
 * token credential. The outcome goes into the inherited response field, and the inherited latch is
 * counted down on every exit path so the thread waiting on it can continue.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.io.handler.request.RestAuthHelper;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.OAuthTokenCredentialRequest;

import java.net.MalformedURLException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Handles an OAuth challenge by showing the authorization page in a modal web view and requesting a token credential
 * with the returned authorization code.
 */
public final class OAuthChallengeTask extends ChallengeTask {

  private static final String ERROR = "error=";
  private static final String CODE = "code=";
  private ListenableFuture<OAuthTokenCredential> mCredentialFuture;

  public OAuthChallengeTask(AuthenticationChallenge challenge, CountDownLatch latch) {
    super(challenge, latch);
  }

  @Override public void run() {
    try {
      // When no configuration is found, the next line throws and the outer catch releases the
      // latch without setting a response.
      OAuthConfiguration oAuthConfiguration = findOAuthConfiguration(challenge);
      String url = OAuthTokenCredentialRequest.getAuthorizationUrl(oAuthConfiguration.getPortalUrl(),
          oAuthConfiguration.getClientId(), oAuthConfiguration.getRedirectUri(), 0L);

      // Creating a Stage and calling showAndWait need the JavaFX application thread, so run has to
      // execute there.
      Stage stage = new Stage();
      stage.initModality(Modality.APPLICATION_MODAL);
      stage.setTitle("OAuth Authentication");

      FXMLLoader wordSearchQueryLoader = new FXMLLoader(getClass().getResource("oauth.fxml"));
      Node pan = wordSearchQueryLoader.load();

      WebView oauthView = (WebView) pan.lookup("#oauthView");
      oauthView.getEngine().load(url);

      oauthView.getEngine().locationProperty().addListener((observable, oldValue, newValue) -> {
        // The code check comes first, so a location holding both code= and error= is handled as a
        // code.
        if (newValue.contains(CODE)) {
          try {
            // Takes the text after the first "code=" up to the next "&"; later query parameters
            // are not part of it.
            String authCode = newValue.split(CODE)[1].split("&")[0];
            OAuthTokenCredentialRequest credentialRequest =
                new OAuthTokenCredentialRequest(oAuthConfiguration.getPortalUrl(), null,
                    oAuthConfiguration.getClientId(), null, authCode);
            // This only starts the token request; its result is read after the window closes. The
            // stage closes in finally whether or not the request could be built.
            mCredentialFuture = credentialRequest.executeAsync();
          } catch (Exception e) {
            // ignore
          } finally {
            stage.close();
          }

        } else if (newValue.contains(ERROR)) {
          stage.close();
        }
      });

      stage.setScene(new Scene(oauthView));
      // Blocks until the listener or the user closes the window; mCredentialFuture is set
      // afterwards only if a code arrived.
      stage.showAndWait();

      if (mCredentialFuture != null) {
        // The latch is released only when the token request finishes; a failed request leaves
        // response unset.
        mCredentialFuture.addDoneListener(() -> {
          try {
            response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
                mCredentialFuture.get());
          } catch (InterruptedException | ExecutionException e) {
            // ignore
          } finally {
            latch.countDown();
          }
        });
      } else {
        latch.countDown();
      }

    } catch (Exception e) {
      latch.countDown();
    }
  }

  /**
   * Tries the resource's own server root first, then, for a federated resource, the server root of
   * its owning system.
   */
  private OAuthConfiguration findOAuthConfiguration(AuthenticationChallenge challenge) throws MalformedURLException {
    OAuthConfiguration config = AuthenticationManager.getOAuthConfiguration(
        RestAuthHelper.getServerRoot(challenge.getRemoteResource().getUri()));
    if (config == null && challenge.isRemoteResourceFederated()) {
      config = AuthenticationManager.getOAuthConfiguration(
          RestAuthHelper.getServerRoot(challenge.getRemoteResourceOwningSystemUrl()));
    }
    return config;
  }

}
