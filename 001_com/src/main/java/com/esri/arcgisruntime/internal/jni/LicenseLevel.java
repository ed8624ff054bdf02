/*
 * License levels with codes 0 to 4 in declaration order; fromValue decodes a code into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LicenseLevel {
  DEVELOPER(0), LITE(1), BASIC(2), STANDARD(3), ADVANCED(4);

  private final int mValue;

  private LicenseLevel(int value) { mValue = value; }

  /**
   * Returns the first constant whose code equals value. For example, 3 gives STANDARD, and 5
   * throws UnsupportedOperationException.
   */
  public static LicenseLevel fromValue(int value) {
    LicenseLevel match = null;
    for (LicenseLevel instance : LicenseLevel.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseLevel.values()");
    }
    return match;
  }
}
