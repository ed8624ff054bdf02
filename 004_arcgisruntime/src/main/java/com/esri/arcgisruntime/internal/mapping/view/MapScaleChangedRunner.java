/*
 * Delivers map scale events to one listener; MapViewImpl's scale callback builds one event and
 * hands it to each runner.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;

import javafx.application.Platform;

public final class MapScaleChangedRunner extends MapScaleChangedRunnerBase {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public MapScaleChangedRunner(MapScaleChangedListener listener) {
    super(listener);
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(MapScaleChangedEvent event) {
    // Example: a runner added from the JavaFX thread and fired from a core thread defers the call
    // with runLater.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.mapScaleChanged(event));
    } else {
      listener.mapScaleChanged(event);
    }
  }

}
