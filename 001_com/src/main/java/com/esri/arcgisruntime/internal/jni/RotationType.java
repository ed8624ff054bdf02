/*
 * Converts the rotation conventions ARITHMETIC (0) and GEOGRAPHIC (1) to and from integer codes.
 */
package com.esri.arcgisruntime.internal.jni;

public enum RotationType {
  
  ARITHMETIC(0),
  GEOGRAPHIC(1);
  
  private final int mValue;
  
  private RotationType(int value) {
    mValue = value;
  }
  
  /**
   * Scans both constants for a match; any other code, such as 2, throws
   * UnsupportedOperationException.
   */
  public static RotationType fromValue(int value) {
    RotationType result = null;
    for (RotationType en : RotationType.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreRotationType.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
