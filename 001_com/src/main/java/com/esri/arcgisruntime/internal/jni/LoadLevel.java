/*
 * Orders three load levels by integer code, from IDSONLY at 0 to LOADALL at 2.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LoadLevel {
  
  IDSONLY(0),
  MINIMUM(1),
  LOADALL(2);
  
  private final int mValue;
  
  private LoadLevel(int value) {
    mValue = value;
  }
  
  public int getValue() {
    return mValue;
  }
}
