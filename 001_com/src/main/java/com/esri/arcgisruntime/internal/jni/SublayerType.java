package com.esri.arcgisruntime.internal.jni;

/**
 * Object type of a native sublayer; picks the wrapper class for a handle.
 */
public enum SublayerType {
  ARCGISMAPIMAGESUBLAYER(0),
  ARCGISTILEDSUBLAYER(1);

  private final int mValue;

  SublayerType(int value) {
    mValue = value;
  }

  public static SublayerType fromValue(int value) {
    SublayerType ret = null;
    for (SublayerType _enum : SublayerType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in SublayerType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
