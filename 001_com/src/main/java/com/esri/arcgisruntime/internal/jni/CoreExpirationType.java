package com.esri.arcgisruntime.internal.jni;

/**
 * Whether an expired package may still be opened. Each constant carries the integer code used across the native boundary.
 */
public enum CoreExpirationType {
  ALLOWEXPIREDACCESS(0),
  PREVENTEXPIREDACCESS(1);

  private final int mValue;

  CoreExpirationType(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static CoreExpirationType fromValue(int value) {
    CoreExpirationType ret = null;
    for (CoreExpirationType x : CoreExpirationType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreExpirationType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
