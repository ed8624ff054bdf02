package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

import javafx.application.Platform;

/**
 * A {@link DrawStatusChangedListener} wrapper that provides utility methods to invoke the listener's
 * {@link DrawStatusChangedListener#drawStatusChanged(DrawStatusChangedEvent) drawStatusChanged}
 * method on the correct thread.
 */
public final class FxDrawStatusNotifier extends DrawStatusNotifier {

  private final boolean mInvokeOnJavaFxApplicationThread;

  /**
   * Sets the given listener.
   *
   * @param listener to invoke for status change events
   */
  public FxDrawStatusNotifier(DrawStatusChangedListener listener) {
    super(listener);
    // check whether to invoke callbacks on JavaFX application thread
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(final DrawStatusChangedEvent event) {
    // Already on the FX thread, or never created there: call directly. Otherwise runLater queues
    // the call, so it runs later, not before dispatch returns.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> {
        listener.drawStatusChanged(event);
      });
    } else {
      listener.drawStatusChanged(event);
    }
  }
}
