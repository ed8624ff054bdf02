package com.esri.arcgisruntime.internal.jni;

/**
 * Kind of a contingent value, used to pick the wrapper subclass. Each constant carries the integer code used across the native boundary.
 */
public enum CoreContingentValueType {
  CONTINGENTANYVALUE(0),
  CONTINGENTCODEDVALUE(1),
  CONTINGENTNULLVALUE(2),
  CONTINGENTRANGEVALUE(3);

  private final int mValue;

  CoreContingentValueType(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static CoreContingentValueType fromValue(int value) {
    CoreContingentValueType ret = null;
    for (CoreContingentValueType x : CoreContingentValueType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreContingentValueType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
