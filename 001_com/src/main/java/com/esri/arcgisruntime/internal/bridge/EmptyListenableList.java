package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.AbstractList;
import java.util.Collection;

/**
 * A ListenableList that is always empty.
 * Elements cannot be added or removed.
 */
public final class EmptyListenableList<E> extends AbstractList<E> implements ListenableList<E> {

  private static final String UNMODIFIABLE_MSG = "This list cannot be modified.";

  /**
   * No listener is kept because no change can ever be reported.
   */
  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    // Ignored; the list is always empty.
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    // Ignored; the list is always empty.
    return true;
  }

  @Override
  public boolean add(E object) {
    // Mutators throw even when they would change nothing. add(int, E) and set fall back to
    // AbstractList, which also throws UnsupportedOperationException.
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public boolean remove(Object object) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public E get(int location) {
    // Follow the convention of AbstractList:
    throw new IndexOutOfBoundsException("Index: " + location + ", Size: 0");
  }

  @Override
  public int size() {
    return 0;
  }

}
