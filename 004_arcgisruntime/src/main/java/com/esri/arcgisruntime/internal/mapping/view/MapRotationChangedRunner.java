/*
 * Delivers map rotation events to one listener; MapViewImpl's rotation callback passes one event
 * to each registered runner.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;

import javafx.application.Platform;

public final class MapRotationChangedRunner extends MapRotationChangedRunnerBase {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public MapRotationChangedRunner(MapRotationChangedListener listener) {
    super(listener);
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(MapRotationChangedEvent event) {
    // If the runner was built on the JavaFX thread and is called from another thread, the call is
    // queued with Platform.runLater. In any other case the listener runs synchronously on the
    // caller.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.mapRotationChanged(event));
    } else {
      listener.mapRotationChanged(event);
    }
  }

}
