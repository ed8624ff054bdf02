package com.esri.arcgisruntime.internal.collections;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Read-only List view over a native CoreArray that converts elements lazily and caches the Java
 * objects by index. Every mutator here throws UnsupportedOperationException.
 */
public class CoreArrayList<E> extends AbstractList<E> {
  private static final String UNMODIFIABLE_MSG = "This list cannot be modified.";

  private final CoreArray mCoreArray;

  /**
   * Cache indexed like the native array, where a null slot means that index has not been converted
   * yet. The subclass keeps it aligned as the native array changes.
   */
  protected final List<E> elements = new ArrayList<>();

  protected CoreArrayList(final CoreArray coreArray) {
    Preconditions.checkNotNull(coreArray, "coreArray");
    mCoreArray = coreArray;
  }

  /**
   * A null array yields an empty unmodifiable list rather than null, so callers can iterate
   * without a null check.
   */
  public static <E> List<E> wrap(final CoreArray array) {
    // Without a backing collection of Core objects, return an empty, unmodifiable Java list.
    return (array != null) ? new CoreArrayList<E>(array) : Collections.<E>unmodifiableList(new ArrayList<E>());
  }

  @Override
  public boolean add(final E object) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public boolean remove(final Object object) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public boolean removeAll(final Collection<?> c) {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException(UNMODIFIABLE_MSG);
  }

  @Override
  public E get(final int index) {
    E result = null;
    // Initialize our local collection with the correct number of placeholders.
    initPlaceholders();
    // Get our Java object from the cache.
    result = elements.get(index);

    // Only a null slot reaches the native array. Once a non-null conversion is stored, later calls
    // for that index return the cached object.
    if (result == null) {
      CoreElement element = null;
      // The finally block disposes of the native element even when conversion throws, and the
      // cache slot then stays null.
      try {
        element = mCoreArray.getElement(index);
        result = (E) ElementConverter.toJavaObject(element);
        // If we have successfully retrieved an object at this index, store the Java object.
        elements.set(index, result);
      } finally {
        // Dispose of the native resources.
        if (element != null) {
          element.dispose();
        }
      }
    }

    // Return the result
    return result;
  }

  @Override
  public int size() {
    // Read from the native array on every call and narrowed from long to int.
    return (int) mCoreArray.getSize();
  }

  /**
   * Fills only while the cache is empty. For example, a native size of 3 gives [null, null, null]
   * on the first get; a cache that already holds entries is not resized here.
   */
  private void initPlaceholders() {
    if (elements.size() == 0) {
      for (int i = 0; i < mCoreArray.getSize(); i++) {
        elements.add(null);
      }
    }
  }
}
