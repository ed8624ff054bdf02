/*
 * Converts integer codes from -1 to 2 into service type constants, with -1 mapping to UNKNOWN.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ServiceType2 {  UNKNOWN(-1),
  FEATURESERVICE(0),
  IMAGESERVICE(1),
  MAPSERVICE(2);
  private final int mValue;
  ServiceType2(int mValue) {
      this.mValue = mValue;
  }
  /**
   * Codes outside -1 to 2 throw UnsupportedOperationException instead of falling back to UNKNOWN.
   */
  public static ServiceType2 fromValue(int value) {
    ServiceType2 returnValue = null;
    for (ServiceType2 next : values()) {
      if (value == next.mValue) {
        returnValue = next;
        break;
      }
    }
    if (returnValue == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceType.values()");
    }
    return returnValue;
  }
}
