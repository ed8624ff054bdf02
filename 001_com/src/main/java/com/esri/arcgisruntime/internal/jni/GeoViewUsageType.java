/*
 * Pairs two usage modes with the integer codes 0 and 1, exposed through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GeoViewUsageType {
  
  USERDEFINED(0),
  USEGEOVIEW(1);
  
  private final int mValue;
  
  private GeoViewUsageType(int value) {
    mValue = value;
  }
  
  public int getValue() {
    return mValue;
  }
}
