/*
 * Maps each elevation source kind to a fixed integer code, with NONE as -1, and exposes the code
 * through getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ElevationSourceType2 {
  
  NONE(-1),
  ELEVATION(0),
  DEMSCREEN(1),
  DEMLIGHT(2);
  
  private final int mValue;
  
  private ElevationSourceType2(int value) {
    mValue = value;
  }
  
  public int getValue() {
    return mValue;
  }
}
