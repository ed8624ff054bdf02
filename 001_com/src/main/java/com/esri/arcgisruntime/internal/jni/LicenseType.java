/*
 * License types with codes 0 to 2; fromValue converts an integer code into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LicenseType {
  DEVELOPER(0), NAMEDUSER(1), LICENSEKEY(2);

  private final int mValue;

  private LicenseType(int value) { mValue = value; }

  /**
   * Scans values() for an equal code. For example, 1 gives NAMEDUSER, and 3 throws
   * UnsupportedOperationException.
   */
  public static LicenseType fromValue(int value) {
    LicenseType match = null;
    for (LicenseType instance : LicenseType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseType.values()");
    }
    return match;
  }
}
