/*
 * Translates portal access levels to and from integer codes, with UNKNOWN at -1 and ORGANIZATION
 * through SHARED at 0 to 3.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PortalAccess {
  
  UNKNOWN(-1),
  ORGANIZATION(0),
  PRIVATE(1),
  PUBLIC(2),
  SHARED(3);
  
  private final int mValue;
  
  private PortalAccess(int value) {
    mValue = value;
  }
  
  /**
   * Searches values() linearly, so fromValue(2) returns PUBLIC, while a code such as 4 throws
   * UnsupportedOperationException.
   */
  public static PortalAccess fromValue(int value) {
    PortalAccess result = null;
    for (PortalAccess en : PortalAccess.values()) {
      if (value == en.mValue) {
        result = en;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePortalAccess.values()");
    }
    return result;
  }
  
  public int getValue() {
    return mValue;
  }
}
