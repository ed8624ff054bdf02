/*
 * Converts an integer code to a unit kind through fromValue; there is no getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum UnitKind {
  LINEARUNIT(0),
  ANGULARUNIT(1),
  AREAUNIT(2),
  UNKNOWN(-1);

  private final int mValue;

  UnitKind(int value) {
    mValue = value;
  }

  /**
   * A code such as 5 matches nothing and yields null, not UNKNOWN, which only -1 selects.
   */
  public static UnitKind fromValue(int value) {
    UnitKind enumValue = null;

    for (UnitKind unitKind : UnitKind.values()) {
      if (value == unitKind.mValue) {
        enumValue = unitKind;
        break;
      }
    }

    return enumValue;
  }

}
