package com.esri.arcgisruntime.internal.jni;

/**
 * Kind of fence parameters, used to pick the wrapper subclass. Each constant carries the integer code used across the native boundary.
 */
public enum CoreFenceParametersType {
  FEATUREFENCEPARAMETERS(0),
  GRAPHICFENCEPARAMETERS(1),
  GRAPHICSOVERLAYFENCEPARAMETERS(2);

  private final int mValue;

  CoreFenceParametersType(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static CoreFenceParametersType fromValue(int value) {
    CoreFenceParametersType ret = null;
    for (CoreFenceParametersType x : CoreFenceParametersType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceParametersType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
