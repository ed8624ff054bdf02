package com.esri.arcgisruntime.internal.bridge;

import java.util.Arrays;

/**
 * Joins arrays.
 */
public final class ArrayUtils {

  private ArrayUtils() {
  }

  /**
   * Returns a new array holding the elements of the given arrays one after the other. Null arrays are skipped.
   *
   * @param arrays the arrays to join, at least one of them not null
   * @return the joined array, of the component type of the first array that is not null
   */
  @SafeVarargs
  public static <T> T[] concat(T[]... arrays) {
    Preconditions.checkNotNull(arrays, "arrays");
    T[] first = null;
    int length = 0;
    for (T[] array : arrays) {
      if (array != null) {
        if (first == null) {
          first = array;
        }
        length += array.length;
      }
    }
    Preconditions.checkNotNull(first, "arrays");
    T[] result = Arrays.copyOf(first, length);
    int position = first.length;
    boolean skippedFirst = false;
    for (T[] array : arrays) {
      if (array == null) {
        continue;
      }
      if (!skippedFirst && array == first) {
        skippedFirst = true;
        continue;
      }
      System.arraycopy(array, 0, result, position, array.length);
      position += array.length;
    }
    return result;
  }
}
