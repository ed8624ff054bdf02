package com.esri.arcgisruntime.util;

/**
 * A listener told when items are added to or removed from a {@link ListenableList}.
 *
 * @param <E> the item type
 */
public interface ListChangedListener<E> {

  /**
   * Called when the list has changed.
   *
   * @param listChangedEvent the event describing the change
   */
  void listChanged(ListChangedEvent<E> listChangedEvent);
}
