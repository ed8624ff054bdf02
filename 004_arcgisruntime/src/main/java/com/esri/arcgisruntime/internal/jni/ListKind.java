/*
 * Converts an integer code to a list kind through fromValue; there is no getValue, so conversion
 * only runs from int to constant.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * The kind of List.
 */
public enum ListKind {
  ARRAY(0),
  ARRAYOBSERVABLE(1);

  private final int mValue;

  ListKind(int value) {
    mValue = value;
  }

  /**
   * Any code other than 0 or 1 yields null.
   */
  public static ListKind fromValue(int value) {
    ListKind enumValue = null;

    for (ListKind listKind : ListKind.values()) {
      if (value == listKind.mValue) {
        enumValue = listKind;
        break;
      }
    }

    return enumValue;
  }
}
