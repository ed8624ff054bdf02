/*
 * Maps integer codes 0 to 2 to elevation source kinds, with UNKNOWN at 0 rather than at -1 as in
 * the neighbouring enums.
 */
package com.esri.arcgisruntime.internal.jni;

public enum ElevationSourceType {
  UNKNOWN(0), ARCGISTILEDELEVATIONSOURCE(1), RASTERELEVATIONSOURCE(2);

  private final int mValue;

  private ElevationSourceType(int value) {
    this.mValue = value;
  }

  /**
   * Scans values() for a matching code, so 2 gives RASTERELEVATIONSOURCE and -1 throws
   * UnsupportedOperationException.
   */
  public static ElevationSourceType fromValue(int value) {
    ElevationSourceType status = null;
    for (ElevationSourceType elevationSourceType : ElevationSourceType.values()) {
      if (value == elevationSourceType.mValue) {
        status = elevationSourceType;
        break;
      }
    }

    if (status == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreElevationSourceType.values()");
    }
    return status;
  }

}
