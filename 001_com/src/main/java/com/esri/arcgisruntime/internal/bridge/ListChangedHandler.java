package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;

/**
 * Unifying logic for handling all list changed operations.
 * @param <E> the element type
 */
public abstract class ListChangedHandler<E> {

  /**
   * The listener is not null-checked here. Each subclass decides in dispatch how a null listener
   * is handled and which thread runs it.
   */
  protected ListChangedListener<E> listener;

  /**
   * Constructs a handler with the given listener.
   * @param listener the listener to invoke
   */
  public ListChangedHandler(ListChangedListener<E> listener) {
    this.listener = listener;
  }

  /**
   * Returns the underlying listener.
   * @return the listener
   */
  public ListChangedListener<E> getListener() {
    return listener;
  }

  /**
   * Passes the given list changed event to the listener.
   * @param listChangedEvent the event to dispatch
   */
  public abstract void dispatch(ListChangedEvent<E> listChangedEvent);


}
