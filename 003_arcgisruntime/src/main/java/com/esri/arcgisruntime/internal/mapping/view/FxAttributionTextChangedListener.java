/*
 * Wraps an attribution text listener and chooses the thread that delivers its events. If the
 * wrapper was built on the JavaFX application thread, events arriving from other threads are
 * posted there with Platform.runLater. Otherwise they run directly on the calling thread.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;

import javafx.application.Platform;

public final class FxAttributionTextChangedListener extends AttributionTextChangedHandler {

  /**
   * Captured once at construction; it decides whether later events must go back to the JavaFX
   * thread.
   */
  private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();

  public FxAttributionTextChangedListener(AttributionTextChangedListener listener) {
    super(listener);
  }

  @Override
  public void dispatch(AttributionTextChangedEvent attributionTextChangedEvent){
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> listener.attributionTextChanged(attributionTextChangedEvent));
    } else {
      listener.attributionTextChanged(attributionTextChangedEvent);
    }
  }
}
