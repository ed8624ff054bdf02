package com.esri.arcgisruntime.internal.mapping.view;

import java.util.List;

import javafx.application.Platform;

/**
 * Pairs a listener with the code that delivers an event to it. A runner created on the JavaFX
 * application thread delivers events on that thread; otherwise it delivers on the calling thread.
 *
 * @param <L> the type of listener
 * @param <E> the type of event
 */
public abstract class ListenerRunner<L, E> {

  private final L mListener;
  private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();

  /**
   * Creates a runner for the given listener.
   *
   * @param listener the listener to notify
   */
  public ListenerRunner(L listener) {
    mListener = listener;
  }

  /**
   * Delivers the event to the listener, on the JavaFX application thread if the runner was created there.
   *
   * @param event the event
   */
  public final void run(final E event) {
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> onRun(event));
    } else {
      onRun(event);
    }
  }

  /**
   * Calls the listener with the event.
   *
   * @param event the event
   */
  protected abstract void onRun(E event);

  /**
   * Gets the wrapped listener.
   *
   * @return the listener
   */
  public L getListener() {
    return mListener;
  }

  /**
   * Removes the first runner that wraps the given listener.
   *
   * @param runners the runners
   * @param listener the listener to remove
   * @param <L> the type of listener
   * @param <E> the type of event
   * @return true if a runner was removed
   */
  public static <L, E> boolean removeListener(List<ListenerRunner<L, E>> runners, L listener) {
    if (runners == null || listener == null) {
      return false;
    }
    for (ListenerRunner<L, E> runner : runners) {
      if (runner.getListener() == listener) {
        return runners.remove(runner);
      }
    }
    return false;
  }
}
