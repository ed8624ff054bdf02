/*
 * Lighting modes with codes 0 to 2, converted in both directions by fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LightingMode {
  NOLIGHT(0), LIGHT(1), LIGHTANDSHADOWS(2);

  private final int mValue;

  private LightingMode(int value) { mValue = value; }

  /**
   * For example, 2 decodes to LIGHTANDSHADOWS. Codes outside 0 to 2 throw
   * UnsupportedOperationException rather than falling back to a default.
   */
  public static LightingMode fromValue(int value) {
    LightingMode match = null;
    for (LightingMode instance : LightingMode.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLightingMode.values()");
    }
    return match;
  }

  /**
   * Returns the code that fromValue maps back to this same constant.
   */
  public int getValue() {

    return mValue;
  }
}
