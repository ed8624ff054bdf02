package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.OAuthTokenCredentialRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Implementation of {@link AuthenticationChallengeTask} that will register a callback and handle a {@link
 * com.esri.arcgisruntime.security.AuthenticationChallenge} that uses an {@link
 * com.esri.arcgisruntime.security.OAuthConfiguration}. The result of the authentication is set on {@link
 * com.esri.arcgisruntime.internal.security.AuthenticationChallengeTask#response}.
 */
public final class OAuthChallengeTask extends AuthenticationChallengeTask {

  private static final String ERROR = "error=";
  private static final String CODE = "code=";

  private ListenableFuture<OAuthTokenCredential> mCredentialFuture;

  public OAuthChallengeTask(AuthenticationChallenge challenge, CountDownLatch latch) {
    super(challenge, latch);
  }

  public void run() {
    try {
      // get the OAuth config involved in the challenge
      OAuthConfiguration oAuthConfiguration = AuthenticationManager
          .getOAuthConfiguration(challenge.getRemoteResource().getUri());
      // get the authorization URL
      String authorizationUrl = OAuthTokenCredentialRequest.getAuthorizationUrl(oAuthConfiguration.getPortalUrl(),
          oAuthConfiguration.getClientId(), oAuthConfiguration.getRedirectUri(), 0);

      // create modal stage
      final Stage stage = new Stage();
      stage.initModality(Modality.APPLICATION_MODAL);
      stage.setTitle("OAuth Authentication");

      //find WebView from FXML file
      FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("oauth.fxml"));
      final Node oauthFXML = fxmlLoader.load();
      final WebView webView = (WebView) oauthFXML.lookup("#oauthView");

      // load authorization URL
      webView.getEngine().load(authorizationUrl);

      // listen to location changes to capture if error or token and code have been provided
      webView.getEngine().locationProperty().addListener((observable, oldValue, newValue) -> {

        if (newValue.contains(CODE)) { // authorization code returned
          try {
            // the auth code will be second parameter (first is "code")
            String authCode = newValue.split(CODE)[1].split("&")[0];
            // exchange authorization code for a token
            OAuthTokenCredentialRequest tokenRequest = new OAuthTokenCredentialRequest(oAuthConfiguration.getPortalUrl(),
                null, oAuthConfiguration.getClientId(), null, authCode);
            mCredentialFuture = tokenRequest.executeAsync();
          } catch (Exception e) {
            // could happen if the split of the token didn't work or executing for a token failed
            // if there is more accurate error handling needed can do in the specific catch blocks
          } finally {
            // close dialog
            stage.close();
          }

        } else if (newValue.contains(ERROR)) { // error returned
          // close dialog
          stage.close();
        }
      });

      stage.setScene(new Scene(webView));
      stage.showAndWait();

      if (mCredentialFuture != null) {
        Runnable doneRunnable = () -> {
          try {
            response = new AuthenticationChallengeResponse(
                AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
                mCredentialFuture.get());
          } catch (InterruptedException | ExecutionException e) {
            // leave the response as null
          } finally {
            latch.countDown();
          }
        };
        mCredentialFuture.addDoneListener(doneRunnable);
      } else {
        latch.countDown();
      }
    } catch (Exception e) {
      latch.countDown();
    }
  }
}
