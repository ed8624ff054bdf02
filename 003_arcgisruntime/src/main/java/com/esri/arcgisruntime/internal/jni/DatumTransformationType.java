/*
 * Enum with one constant, GEOGRAPHICTRANSFORMATION, coded 1; fromValue maps a code back to it.
 */
package com.esri.arcgisruntime.internal.jni;

public enum DatumTransformationType {

  GEOGRAPHICTRANSFORMATION(1);

  private final int mValue;

  DatumTransformationType(int value) {
    mValue = value;
  }

  public static DatumTransformationType fromValue(int value) {
    DatumTransformationType ret = null;
    for (DatumTransformationType x : DatumTransformationType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    // Any code other than 1, for example 2, throws UnsupportedOperationException.
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreDatumTransformationType.values()");
    return ret;
  }

}
