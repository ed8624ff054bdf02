package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;

import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

/**
 * An {@link AuthenticationChallengeHandler} implementation.
 *
 */
public class DefaultChallengeHandler implements AuthenticationChallengeHandler {

	/**
	 * Handles the given {@link AuthenticationChallenge}.
	 * 
	 * @param challenge the authentication challenge
	 * @return the authentication response
	 */
	@Override
	public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
		// One count, released by the task when the user has answered.
		final CountDownLatch latch = new CountDownLatch(1);
		AuthenticationChallengeTask task = null;
		switch (challenge.getType()) {
		case USER_CREDENTIAL_CHALLENGE:
			task = new UserCredentialsChallengeTask(challenge, latch);
			break;
		case OAUTH_CREDENTIAL_CHALLENGE:
            task = new OAuthChallengeTask(challenge, latch);
            break;
		// Other challenge types are not handled and return null.
		default:
			break;
		}
		
		if (task != null) {
			// Runs the task on the JavaFX thread and waits for its response
			try {
				// This method must not run on the JavaFX thread: the task is queued there, and
				// await would block the thread that has to run it.
				Platform.runLater(task);
				// An interrupted wait falls through and returns null.
				latch.await();
				return task.getResponse();
			} catch (InterruptedException e) {
			    // just abort if thread interrupted, keeping its interrupt status
			    Thread.currentThread().interrupt();
			}
		}
		
		return null;
	}
}
