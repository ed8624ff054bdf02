package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies iterables and core arrays into lists.
 */
public final class CollectionUtils {

  private CollectionUtils() {
  }

  /**
   * Copies the elements of the given iterable into a new list.
   *
   * @param iterable the iterable
   * @return a new list with the elements in iteration order
   * @throws IllegalArgumentException if iterable is null
   */
  public static <T> List<T> toList(Iterable<T> iterable) {
    Preconditions.checkNotNull(iterable, "iterable");
    List<T> list = iterable instanceof Collection ? new ArrayList<>(((Collection<T>) iterable).size())
        : new ArrayList<>();
    for (T item : iterable) {
      list.add(item);
    }
    return list;
  }

  /**
   * Copies the elements of the given core array into a new list, converted to Java objects.
   *
   * @param coreArray the array, may be null
   * @return a new list, or null if coreArray is null
   */
  public static <T> List<T> toList(CoreArray coreArray) {
    return ElementConverter.toList(coreArray);
  }
}
