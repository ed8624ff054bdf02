package com.esri.arcgisruntime.util;

import java.util.List;

/**
 * A {@link List} that tells its listeners when items are added or removed.
 *
 * @param <E> the item type
 */
public interface ListenableList<E> extends List<E> {

  /**
   * Adds a listener told when items are added to or removed from the list.
   *
   * @param listener the listener
   */
  void addListChangedListener(ListChangedListener<E> listener);

  /**
   * Removes a list changed listener.
   *
   * @param listener the listener
   * @return true if the listener was removed
   */
  boolean removeListChangedListener(ListChangedListener<E> listener);
}
