/*
 * Delivers credential-changed events and returns them to the JavaFX application thread when the
 * listener was registered from that thread.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

import javafx.application.Platform;

public final class FxCredentialChangedDispatcher extends CredentialChangedDispatcher {

    private final boolean mInvokeOnJavaFxApplicationThread;

    public FxCredentialChangedDispatcher(CredentialChangedListener listener) {
        super(listener);
        // The thread is checked once, when the dispatcher is built.
        mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
    }

    @Override
    public void dispatch(CredentialChangedEvent event) {
        // If it was built on the FX thread and dispatch runs on a worker, delivery is queued with
        // runLater. Otherwise the listener is called directly on the calling thread.
        final boolean deliverEvent = mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread();
        if (deliverEvent) {
            Platform.runLater(() -> listener.credentialChanged(event));
        } else {
            listener.credentialChanged(event);
        }
    }
}
