/*
 * Raster pixel types with codes -1 to 10; fromValue converts an integer code into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PixelType {
  UNKNOWN(-1), UINT1(0), UINT2(1), UINT4(2), UINT8(3), INT8(4), UINT16(5), INT16(6), UINT32(7), INT32(8), FLOAT32(
      9), FLOAT64(10);

  private final int mValue;

  private PixelType(int value) { mValue = value; }

  /**
   * Scans values() for an equal code. For example, 9 gives FLOAT32 and 3 gives UINT8. A code of 11
   * throws UnsupportedOperationException rather than yielding UNKNOWN.
   */
  public static PixelType fromValue(int value) {
    PixelType match = null;
    for (PixelType instance : PixelType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePixelType.values()");
    }
    return match;
  }
}
