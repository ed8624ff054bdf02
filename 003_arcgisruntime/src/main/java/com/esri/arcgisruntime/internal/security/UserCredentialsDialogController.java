/*
 * Controller for an FXML login dialog. The loader injects the annotated fields, setChallenge shows
 * the challenged resource's URI, and the getters read back what the user typed.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.security.AuthenticationChallenge;

import javafx.fxml.FXML;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

public class UserCredentialsDialogController {

    @FXML
    private DialogPane dialogPane;

    @FXML
    private TextField usernameField;

    @FXML
    private PasswordField passwordField;

    @FXML
    private ButtonType loginButton;

    @FXML
    private Label urlLabel;

    void setChallenge(AuthenticationChallenge challenge) {
        // A null challenge leaves the label unchanged.
        if (challenge != null) {
            urlLabel.setText(challenge.getRemoteResource().getUri());
        }
    }

    String getUsername() {
        return usernameField.getText();
    }

    String getPassword() {
        return passwordField.getText();
    }
}
