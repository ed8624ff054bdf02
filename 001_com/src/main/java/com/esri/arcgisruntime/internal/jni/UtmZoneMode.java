/*
 * UTM zone modes with codes 0 to 4, read through getValue; no code-to-constant lookup is defined.
 */
package com.esri.arcgisruntime.internal.jni;

public enum UtmZoneMode {
  AUTOMATIC(0), NEW180INZONE01(1), NEW180INZONE60(2), OLD180INZONE01(3), OLD180INZONE60(4);

  private final int mValue;

  private UtmZoneMode(int value) { mValue = value; }

  public int getValue() {

    return mValue;
  }
}
