package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

import javafx.application.Platform;

/**
 * Listeners registered on the JavaFX Application Thread are called back on it. Listeners
 * registered elsewhere run on whichever thread fires the event.
 */
public class FxLoadStatusNotifier extends LoadStatusNotifier {

    private final boolean mInvokeOnJavaFxApplicationThread;

    public FxLoadStatusNotifier(LoadStatusChangedListener listener) {
        super(listener);
        // store whether the constructor is being called on JavaFx Application Thread
        mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
    }

    @Override
    void notifyLoadStatusChanged(LoadStatusChangedEvent loadStatusChangedEvent) {
        // invoke listener on JavaFx Application Thread (do so on this thread if the listener was added from this thread)
        if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
            // runLater queues the call, so the event reaches the listener after this method has
            // returned.
            Platform.runLater(() -> listener.loadStatusChanged(loadStatusChangedEvent));
        } else {
            // notify on the current thread
            listener.loadStatusChanged(loadStatusChangedEvent);
        }
    }
}
