package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;

import javafx.application.Platform;

/**
 * Delivers spatial reference changes on the JavaFX application thread if it was created there,
 * otherwise on the thread that raised them.
 */
public final class SpatialReferenceChangedWrapper extends SpatialReferenceChangedRunner {

  private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();

  public SpatialReferenceChangedWrapper(SpatialReferenceChangedListener listener) {
    super(listener);
  }

  @Override
  public void run(SpatialReferenceChangedEvent event) {
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.spatialReferenceChanged(event));
    } else {
      listener.spatialReferenceChanged(event);
    }
  }
}
