package com.esri.arcgisruntime.internal.jni;

/**
 * Describes the type of viewpoint.
 */
public enum ViewpointType {
  /**
   * Center point and scale.
   */
  CENTERANDSCALE(0),
  /**
   * Bounding geometry.
   */
  BOUNDINGGEOMETRY(1),
  /**
   * Unknown viewpoint type.
   */
  UNKNOWN(-1);

  private final int mValue;

  ViewpointType(int value) {
    mValue = value;
  }

  /**
   * UNKNOWN is returned only for code -1; codes other than -1, 0 and 1 return null instead.
   */
  public static ViewpointType fromValue(int value) {
    ViewpointType enumValue = null;

    for (ViewpointType viewpointType : ViewpointType.values()) {
      if (value == viewpointType.mValue) {
        enumValue = viewpointType;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
