/*
 * Delivers navigation change events to one listener and chooses the thread from where the runner
 * was constructed.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;

import javafx.application.Platform;

public final class NavigationChangedRunner extends NavigationChangedRunnerBase {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public NavigationChangedRunner(NavigationChangedListener listener) {
    super(listener);
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(NavigationChangedEvent event) {
    // Deferring keeps JavaFX-thread listeners off other threads; a runner built off that thread
    // never defers, even when dispatched from it.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.navigationChanged(event));
    } else {
      listener.navigationChanged(event);
    }
  }

}
