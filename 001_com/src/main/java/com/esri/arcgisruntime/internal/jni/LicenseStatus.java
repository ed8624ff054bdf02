/*
 * License statuses with codes 0 to 3; fromValue converts an integer code into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LicenseStatus {
  INVALID(0), EXPIRED(1), LOGINREQUIRED(2), VALID(3);

  private final int mValue;

  private LicenseStatus(int value) { mValue = value; }

  /**
   * Linear lookup by code. For example, 3 gives VALID, while -1 or 4 throws
   * UnsupportedOperationException instead of returning null.
   */
  public static LicenseStatus fromValue(int value) {
    LicenseStatus match = null;
    for (LicenseStatus instance : LicenseStatus.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLicenseStatus.values()");
    }
    return match;
  }
}
