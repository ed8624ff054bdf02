/*
 * Labels viewpoints as center-and-scale (0), bounding-geometry (1) or UNKNOWN (-1), converting
 * codes with fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ViewpointType2 {
  CENTERANDSCALE(0),
  BOUNDINGGEOMETRY(1),
  UNKNOWN(-1);

  private final int mValue;

  ViewpointType2(int value) {
    mValue = value;
  }

  public static ViewpointType2 fromValue(int value) {
    ViewpointType2 ret = null;
    for (ViewpointType2 _enum : ViewpointType2.values()) {
      if (value == _enum.mValue) {
        ret = _enum;
        break;
      }
    }
    // An unlisted code such as 5 throws instead of falling back to UNKNOWN.
    if (ret == null) {
      throw new java.lang.UnsupportedOperationException("Value " + value + " not found in CoreViewpointType.values()");
    }
    return ret;
  }

  public int getValue() {
    return mValue;
  }

}
