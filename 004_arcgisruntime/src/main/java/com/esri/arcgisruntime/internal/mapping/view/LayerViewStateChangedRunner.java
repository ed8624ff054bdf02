/*
 * Wraps a layer view state listener so that events reach it on the JavaFX application thread when
 * the runner was built there. Otherwise the listener runs on whichever thread dispatches.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;

import javafx.application.Platform;

public final class LayerViewStateChangedRunner extends LayerViewStateChangedRunnerBase {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public LayerViewStateChangedRunner(LayerViewStateChangedListener listener) {
    super(listener);
    // Captured once, so the thread that creates the runner decides how every later event is
    // delivered.
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(LayerViewStateChangedEvent event) {
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.layerViewStateChanged(event));
    } else {
      listener.layerViewStateChanged(event);
    }
  }

}
