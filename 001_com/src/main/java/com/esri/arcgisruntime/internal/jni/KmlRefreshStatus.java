/*
 * Refresh states with codes 0 to 3; fromValue turns an integer code into a constant, and no
 * getValue encoder is defined.
 */
package com.esri.arcgisruntime.internal.jni;

public enum KmlRefreshStatus {
  NONE(0), INPROGRESS(1), COMPLETED(2), FAILED(3);

  private final int mValue;

  private KmlRefreshStatus(int value) { mValue = value; }

  /**
   * Compares the code against each constant in declaration order. For example, 2 yields COMPLETED,
   * while 4 or -1 throws UnsupportedOperationException.
   */
  public static KmlRefreshStatus fromValue(int value) {
    KmlRefreshStatus match = null;
    for (KmlRefreshStatus instance : KmlRefreshStatus.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshStatus.values()");
    }
    return match;
  }

}
