/*
 * Offline parameter kinds with codes 0 to 2, plus UNKNOWN at -1; fromValue converts an integer
 * code into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum OfflineMapParametersType {
  GENERATEGEODATABASE(0), EXPORTVECTORTILES(1), EXPORTTILECACHE(2), UNKNOWN(-1);

  private final int mValue;

  private OfflineMapParametersType(int value) { mValue = value; }

  /**
   * Linear search by code. For example, 1 gives EXPORTVECTORTILES. A code of 3 throws
   * UnsupportedOperationException instead of returning UNKNOWN, so callers must be ready to catch
   * it for unlisted codes.
   */
  public static OfflineMapParametersType fromValue(int value) {
    OfflineMapParametersType match = null;
    for (OfflineMapParametersType instance : OfflineMapParametersType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException(
          "Value " + value + " not found in CoreOfflineMapParametersType.values()");
    }
    return match;
  }
}
