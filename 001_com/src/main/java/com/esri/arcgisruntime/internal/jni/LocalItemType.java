/*
 * Local item kinds with codes -1 to 3; fromValue converts an integer code into a constant.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LocalItemType {
  UNKNOWN(-1), MOBILEMAP(0), MOBILESCENE(1), MOBILEMAPPACKAGE(2), MOBILESCENEPACKAGE(3);

  private final int mValue;

  private LocalItemType(int value) { mValue = value; }

  /**
   * Linear scan by code. For example, 2 gives MOBILEMAPPACKAGE. A code of 4 throws
   * UnsupportedOperationException instead of mapping to UNKNOWN.
   */
  public static LocalItemType fromValue(int value) {
    LocalItemType match = null;
    for (LocalItemType instance : LocalItemType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLocalItemType.values()");
    }
    return match;
  }
}
