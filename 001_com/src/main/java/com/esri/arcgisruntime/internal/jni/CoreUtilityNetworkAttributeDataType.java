/*
 * Pairs the four attribute data types with the fixed integer codes 0 to 3. getValue gives a
 * constant's code, and fromValue goes the other way.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Data type of a utility network attribute.
 */
public enum CoreUtilityNetworkAttributeDataType {
  INTEGER(0),
  FLOAT(1),
  DOUBLE(2),
  BOOLEAN(3);

  private final int mValue;

  CoreUtilityNetworkAttributeDataType(int value) {
    mValue = value;
  }

  /**
   * Scans values() in order and stops at the first match, so fromValue(2) gives DOUBLE. An unknown
   * code such as 4 throws UnsupportedOperationException instead of returning null.
   */
  public static CoreUtilityNetworkAttributeDataType fromValue(int value) {
    CoreUtilityNetworkAttributeDataType ret = null;
    for (CoreUtilityNetworkAttributeDataType _enum : CoreUtilityNetworkAttributeDataType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkAttributeDataType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
