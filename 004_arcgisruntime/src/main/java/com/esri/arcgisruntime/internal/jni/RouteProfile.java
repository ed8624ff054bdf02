/*
 * Converts between route profile constants and their integer codes, 0 through 2, via fromValue and
 * getValue.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Describes the profile used for calculating routes.
 */
public enum RouteProfile {
  DESKTOP(0),
  NAVIGATION(1),
  CAMPUS(2);

  private final int mValue;

  RouteProfile(int value) {
    mValue = value;
  }

  /**
   * Scans the three constants in order; a code outside 0 to 2, such as 3, yields null.
   */
  public static RouteProfile fromValue(int value) {
    RouteProfile enumValue = null;

    for (RouteProfile routeProfile : RouteProfile.values()) {
      if (value == routeProfile.mValue) {
        enumValue = routeProfile;
        break;
      }
    }

    return enumValue;
  }

  public int getValue() {
    return mValue;
  }
}
