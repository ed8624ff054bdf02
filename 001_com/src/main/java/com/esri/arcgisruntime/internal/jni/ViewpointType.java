/*
 * Viewpoint kinds: CAMERA 0, LOOKAT 1 and UNKNOWN -1, decoded by fromValue.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ViewpointType {
  CAMERA(0), LOOKAT(1), UNKNOWN(-1);

  private final int mValue;

  private ViewpointType(int value) { mValue = value; }

  /**
   * Linear match by code. For example, 1 gives LOOKAT. A code of 2 throws
   * UnsupportedOperationException instead of returning UNKNOWN.
   */
  public static ViewpointType fromValue(int value) {
    ViewpointType match = null;
    for (ViewpointType instance : ViewpointType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewpointType.values()");
    }
    return match;
  }

}
