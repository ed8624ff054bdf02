/*
 * Maps linear, angular and area units to codes 0 to 2 and UNKNOWN to -1; fromValue decodes these
 * codes.
 */
package com.esri.arcgisruntime.internal.jni;

public enum UnitType {
  LINEARUNIT(0),
  ANGULARUNIT(1),
  AREAUNIT(2),
  UNKNOWN(-1);

  private final int mValue;

  UnitType(int value) {
    mValue = value;
  }

  public static UnitType fromValue(int value) {
    UnitType ret = null;
    for (UnitType _enum : UnitType.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // fromValue(-1) gives UNKNOWN, but 3 throws.
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreUnitType.values()");
    }
    return ret;
  }

}
