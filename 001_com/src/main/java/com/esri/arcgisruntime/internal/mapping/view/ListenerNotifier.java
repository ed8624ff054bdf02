package com.esri.arcgisruntime.internal.mapping.view;

import javafx.application.Platform;

/**
 * Listener notifier that calls a listener.
 *
 * @param <L> the type of listener to notify
 * @param <E> the type of event to send to the listener
 */
public abstract class ListenerNotifier<L, E extends java.util.EventObject> {
  private final L mListener;
  /**
   * Records whether the notifier was created on the FX thread. If so, dispatches from other
   * threads are posted back to that thread, and otherwise the listener runs on the calling thread.
   */
  private final boolean mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();


  public ListenerNotifier(final L listener) {
    mListener = listener;

  }

  public final void dispatch(final E e) {
    if(mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(() -> onEvent(e));
    } else {
      onEvent(e);
    }
  }

  protected abstract void onEvent(final E e);

  public L getListener()
  {
    return mListener;
  }

  public static <L, E extends java.util.EventObject> boolean removeListener(final java.util.List<ListenerNotifier<L, E>> list, final L listener) {
    if(listener == null || list == null) {
      return false;
    }
    // Matches by identity and removes every notifier for that listener. Returns false for a null
    // list or listener.
    return list.removeIf(notify -> notify.getListener() == listener);
  }
}
