package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

import javafx.application.Platform;

/**
 * ListChanged handling for JavaFX callers.
 * @param <E> the element type
 */
public final class FxListChangedHandler<E> extends ListChangedHandler<E> {

  private final boolean mInvokeOnJavaFxApplicationThread;

  /**
   * Constructs a new handler around the given listener.
   * @param listener the listener to invoke
   */
  public FxListChangedHandler(ListChangedListener<E> listener) {
    super(listener);
    // This records the thread of construction. Only handlers built on the JavaFX Application
    // Thread send events back to it.
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(ListChangedEvent<E> listChangedEvent) {
    // Avoid an unnecessary runLater by checking whether the constructor invoked on the JAT
    if (listener != null) {
      // Handlers built on another thread call the listener directly on the dispatching thread. A
      // runLater delivery is asynchronous and may run after dispatch returns.
      if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
        Platform.runLater(() -> {
          listener.listChanged(listChangedEvent);
        });
      } else {
        listener.listChanged(listChangedEvent);
      }
    }
  }

}
