/*
 * Network location statuses with codes 0 to 3; fromValue converts an integer code into a constant,
 * and no encoder is defined.
 */
package com.esri.arcgisruntime.internal.jni;

public enum NetworkLocationStatus {
  NOTLOCATED(0), ONCLOSEST(1), ONCLOSESTNOTRESTRICTED(2), NOTREACHED(3);

  private final int mValue;

  private NetworkLocationStatus(int value) { mValue = value; }

  /**
   * Linear match on code. For example, 2 gives ONCLOSESTNOTRESTRICTED and 3 gives NOTREACHED.
   * Codes outside 0 to 3 throw UnsupportedOperationException.
   */
  public static NetworkLocationStatus fromValue(int value) {
    NetworkLocationStatus match = null;
    for (NetworkLocationStatus instance : NetworkLocationStatus.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationStatus.values()");
    }
    return match;
  }

}
