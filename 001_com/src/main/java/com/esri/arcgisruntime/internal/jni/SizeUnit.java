/*
 * Pairs the size units DIPS and PIXELS with the codes 0 and 1, read through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum SizeUnit {
  
  DIPS(0),
  PIXELS(1);
  
  private final int mValue;
  
  private SizeUnit(int value) {
    mValue = value;
  }
  
  public int getValue() {
    return mValue;
  }
}
