package com.esri.arcgisruntime.internal.collections;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

/**
 * Passes change events straight on to the wrapped listener, on the thread that reports the change.
 *
 * @param <E> the type of the list's elements
 */
public final class DefaultListChangedListenerWrapper<E> implements ListChangedListenerWrapper<E> {

  private final ListChangedListener<E> mListener;

  /**
   * Creates a wrapper for the given listener.
   *
   * @param listener the listener
   */
  public DefaultListChangedListenerWrapper(ListChangedListener<E> listener) {
    Preconditions.checkNotNull(listener, "listener");
    mListener = listener;
  }

  @Override
  public ListChangedListener<E> getListener() {
    return mListener;
  }

  @Override
  public void notify(ListChangedEvent<E> event) {
    mListener.listChanged(event);
  }
}
