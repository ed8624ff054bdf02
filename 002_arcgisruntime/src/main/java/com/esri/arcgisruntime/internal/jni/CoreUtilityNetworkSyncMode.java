/*
 * Maps the native integer codes 0 and 1 to the two sync modes and back again.
 */
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityNetworkSyncMode {
  NONE(0),
  SYNCSYSTEMTABLES(1);

  private final int mValue;

  CoreUtilityNetworkSyncMode(int value) {
    mValue = value;
  }

  /**
   * Searches values() in order. For example, fromValue(1) returns SYNCSYSTEMTABLES, while
   * fromValue(2) throws UnsupportedOperationException naming 2.
   */
  public static CoreUtilityNetworkSyncMode fromValue(int value) {
    CoreUtilityNetworkSyncMode result = null;

    for (CoreUtilityNetworkSyncMode enumeration : CoreUtilityNetworkSyncMode.values()) {
      if (value == enumeration.mValue) {
        result = enumeration;
        break;
      }
    }

    if (result == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value
          + " not found in CoreUtilityNetworkSyncMode.values()");
    }

    return result;
  }

  public int getValue() {
    return mValue;
  }
}
