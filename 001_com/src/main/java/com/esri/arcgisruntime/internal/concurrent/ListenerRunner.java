package com.esri.arcgisruntime.internal.concurrent;

import javafx.application.Platform;

/**
 * A listener added on the JavaFX Application Thread is run on it. A listener added elsewhere runs
 * on whichever thread reports the change.
 */
public final class ListenerRunner extends ChangedRunner {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public ListenerRunner(Runnable listener) {
    super(listener);
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void run() {
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(mListener);
    } else {
      mListener.run();
    }
  }
}
