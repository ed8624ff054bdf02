package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.UserCredential;

import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;

import javafx.fxml.FXMLLoader;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;

/**
 * Implementation of {@link AuthenticationChallengeTask} that will register a callback and handle a {@link
 * AuthenticationChallenge} that uses an {@link UserCredential}.
 * The result of the authentication is set on the superclass' {@code response}.
 */
final class UserCredentialsChallengeTask extends AuthenticationChallengeTask {

  UserCredentialsChallengeTask(AuthenticationChallenge challenge, CountDownLatch latch) {
    super(challenge, latch);
  }

  /**
   * Handles the request to display a Dialog with a UI to challenge the user for a username and password.
   */
  public void run() {
    try {
      // Loading the DialogPane from FXML resources
      FXMLLoader loader = new FXMLLoader(getClass().getResource("user_credentials_dialogpane.fxml"),
          ResourceBundle.getBundle("com.esri.arcgisruntime.internal.security.ChallengeHandler"));
      DialogPane dialogPane = (DialogPane) loader.load();
      // Load the stylesheet of the DialogPane from CSS file
      String css = getClass().getResource("user_credentials_dialogpane.css").toExternalForm();
      dialogPane.getStylesheets().add(css);

      UserCredentialsDialogController controller = loader.getController();
      controller.setChallenge(challenge);

      Dialog<AuthenticationChallengeResponse> dialog = new Dialog<>();
      dialog.setDialogPane(dialogPane);
      dialog.setResultConverter(buttonType -> {
        AuthenticationChallengeResponse challengeResponse;
        if (buttonType.getButtonData() == ButtonBar.ButtonData.OK_DONE) {
          challengeResponse = new AuthenticationChallengeResponse(
              AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
              new UserCredential(controller.getUsername(), controller.getPassword()));

        } else {
          challengeResponse = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
        }
        return challengeResponse;
      });

      Optional<AuthenticationChallengeResponse> userDialogResponse = dialog.showAndWait();
      userDialogResponse.ifPresent(authResponse -> response = authResponse);
    } catch (Exception e) {
      response = new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, null);
    } finally {
      latch.countDown();
    }
  }
}
