package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Unmodifiable list backed by a {@code CoreArray}. Elements cannot be added or removed. Elements are converted on
 * demand, caching them in an internal list the first time an element is accessed.
 */
public class CoreArrayList<E> extends AbstractList<E> {

  /**
   * A cache with the same size as the backing {@code CoreArray}.
   *
   */
  protected final List<E> items;
  private final static String UNMODIFIABLE_MSG = "This list cannot be modified.";

  private final CoreArray mCoreArray;

  protected CoreArrayList(CoreArray coreArray) {
    Preconditions.checkNotNull(coreArray, "coreArray");
    items = new ArrayList<>();
    mCoreArray = coreArray;

    // Populate the items array with nulls (corresponding to empty elements)
    for (int i = 0; i < mCoreArray.getSize(); i++) {
      items.add(null);
    }
  }

  /**
   * Wraps into a {@code CoreArrayList}.
   */
  public static <E> List<E> wrap(CoreArray coreArray) {
    List<E> list;

    if (coreArray != null) {
      list = new CoreArrayList<>(coreArray);
    } else {
      // A null array gives an empty unmodifiable list, never null.
      list = Collections.unmodifiableList(new ArrayList<E>());
    }

    return list;
  }

  @Override
  public boolean add(E object) {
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
    // An out-of-range index throws from the cache before the native array is read.
    E item = items.get(location);

    // An element that converts to null is fetched and converted again on every call.
    if (item == null) {
      CoreElement coreElement = null;
      try {
        coreElement = mCoreArray.getElement(location);
        item = ElementConverter.toJavaObject(coreElement);
        items.set(location, item);
      } finally {
        if (coreElement != null) {
          // The native element is freed even when conversion throws; only the converted value is
          // kept.
          coreElement.dispose();
        }
      }
    }

    return item;
  }

  @Override
  public int size() {
    // The native size is read on each call and narrowed from long to int.
    return (int) mCoreArray.getSize();
  }

}
