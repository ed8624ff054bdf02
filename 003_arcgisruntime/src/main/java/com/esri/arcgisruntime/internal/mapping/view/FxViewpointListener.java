/*
 * Delivers viewpoint changes to the wrapped listener. If this wrapper was created on the JavaFX
 * application thread, calls from other threads are queued back onto that thread. Otherwise the
 * listener runs on whatever thread reports the change.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;

import javafx.application.Platform;

public final class FxViewpointListener extends ViewpointListenerBase {

  private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();

  public FxViewpointListener(ViewpointChangedListener listener) {
    super(listener);
  }

  @Override
  public void onViewpointChanged(ViewpointChangedEvent viewpointChangedEvent) {
    // Events arriving on the JavaFX thread already run there, so they are passed on directly
    // without a runLater hop.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.viewpointChanged(viewpointChangedEvent));
    } else {
      listener.viewpointChanged(viewpointChangedEvent);
    }
  }
}
