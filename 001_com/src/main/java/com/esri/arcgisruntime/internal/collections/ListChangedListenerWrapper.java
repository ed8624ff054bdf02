package com.esri.arcgisruntime.internal.collections;

import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

/**
 * Holds a list changed listener registered on an observable list and passes change events on to it.
 *
 * @param <E> the type of the list's elements
 */
public interface ListChangedListenerWrapper<E> {

  /**
   * Returns the wrapped listener.
   *
   * @return the listener
   */
  ListChangedListener<E> getListener();

  /**
   * Passes the given event on to the wrapped listener.
   *
   * @param event the event
   */
  void notify(ListChangedEvent<E> event);
}
