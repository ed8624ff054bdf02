package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeodeticDistanceResult;

/**
 * The result of a geodetic distance calculation: the distance and the azimuths at both ends.
 */
public final class GeodeticDistanceResult {

  private final CoreGeodeticDistanceResult mCoreGeodeticDistanceResult;

  /**
   * Creates a GeodeticDistanceResult wrapping a core result, or null for a null core result.
   *
   * @param coreResult the core result
   * @return the result or null
   */
  public static GeodeticDistanceResult createFromInternal(CoreGeodeticDistanceResult coreResult) {
    return coreResult != null ? new GeodeticDistanceResult(coreResult) : null;
  }

  private GeodeticDistanceResult(CoreGeodeticDistanceResult coreResult) {
    mCoreGeodeticDistanceResult = coreResult;
  }

  public double getDistance() {
    return mCoreGeodeticDistanceResult.getDistance();
  }

  public LinearUnit getDistanceUnit() {
    return LinearUnit.createFromInternal(mCoreGeodeticDistanceResult.getDistanceUnit());
  }

  public double getAzimuth1() {
    return mCoreGeodeticDistanceResult.getAzimuth1();
  }

  public double getAzimuth2() {
    return mCoreGeodeticDistanceResult.getAzimuth2();
  }

  public AngularUnit getAzimuthUnit() {
    return AngularUnit.createFromInternal(mCoreGeodeticDistanceResult.getAzimuthUnit());
  }

  public CoreGeodeticDistanceResult getInternal() {
    return mCoreGeodeticDistanceResult;
  }
}
