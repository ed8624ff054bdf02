/*
 * Maps integer area unit codes to constants and back: fromValue scans the constants in turn, and
 * getValue returns the code.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Represents the unit of measure for an area.
 */
public enum AreaUnit {
  OTHER(0),
  ACRES(109402),
  HECTARES(109401),
  SQUARECENTIMETERS(109451),
  SQUAREDECIMETERS(109450),
  SQUAREFEET(109405),
  SQUAREKILOMETERS(109414),
  SQUAREMETERS(109404),
  SQUAREMILLIMETERS(109452),
  SQUAREMILES(109439),
  SQUAREYARDS(109442);

  private final int mValue;

  AreaUnit(int value) {
    mValue = value;
  }

  /**
   * Returns the constant whose code equals value, or null if none does: 109404 gives SQUAREMETERS,
   * and 1 gives null.
   */
  public static AreaUnit fromValue(int value) {
    AreaUnit enumValue = null;

    for (AreaUnit areaUnit : AreaUnit.values()) {
      if (value == areaUnit.mValue) {
        enumValue = areaUnit;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
