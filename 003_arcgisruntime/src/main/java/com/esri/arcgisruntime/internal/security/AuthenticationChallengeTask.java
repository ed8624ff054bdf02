/*
 * Base runnable for answering an authentication challenge. A caller blocks on the shared latch and
 * then reads getResponse, so a subclass must set response before counting the latch down.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;

import java.util.concurrent.CountDownLatch;

public abstract class AuthenticationChallengeTask implements Runnable {

    protected final AuthenticationChallenge challenge;
    protected final CountDownLatch latch;
    /**
     * Stays null until a subclass sets it.
     */
    protected AuthenticationChallengeResponse response;

    AuthenticationChallengeTask(AuthenticationChallenge challenge, CountDownLatch latch) {
        this.challenge = challenge;
        this.latch = latch;
    }

    public AuthenticationChallengeResponse getResponse() {
        return response;
    }
}
