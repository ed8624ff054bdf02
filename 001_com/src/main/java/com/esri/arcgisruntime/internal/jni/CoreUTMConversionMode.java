/*
 * Maps native UTM hemisphere-marking numbers to constants: 0 is latitude band indicators and 1 is
 * north/south indicators.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * How UTM coordinates mark their hemisphere.
 */
public enum CoreUTMConversionMode {
  LATITUDEBANDINDICATORS(0),
  NORTHSOUTHINDICATORS(1);

  private final int mValue;

  CoreUTMConversionMode(int value) {
    mValue = value;
  }

  /**
   * Numbers other than 0 and 1 throw UnsupportedOperationException; getValue returns the number to
   * hand back to native code.
   */
  public static CoreUTMConversionMode fromValue(int value) {
    CoreUTMConversionMode ret = null;
    for (CoreUTMConversionMode _enum : CoreUTMConversionMode.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    if (ret == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreUTMConversionMode.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
