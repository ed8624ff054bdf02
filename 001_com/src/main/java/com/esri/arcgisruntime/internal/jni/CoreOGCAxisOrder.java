/*
 * Maps the OGC axis-order choices to the integer codes exchanged with native code and back; each
 * constant keeps its code in a final field.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Order of the coordinate axes in the geometries of an OGC service.
 */
public enum CoreOGCAxisOrder {
  AUTO(0),
  NOSWAP(1),
  SWAP(2);

  private final int mValue;

  CoreOGCAxisOrder(int value) {
    mValue = value;
  }

  public static CoreOGCAxisOrder fromValue(int value) {
    CoreOGCAxisOrder ret = null;
    for (CoreOGCAxisOrder _enum : CoreOGCAxisOrder.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // Unlike the lookups that return null, a code with no constant, such as 3, throws
    // UnsupportedOperationException naming the value.
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreOGCAxisOrder.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
