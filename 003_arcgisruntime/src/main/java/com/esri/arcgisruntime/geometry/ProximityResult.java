package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreProximityResult;

/**
 * Contains information about an intersection point calculated by the proximity operator.
 */
public final class ProximityResult {
  /**
   * Every getter reads through to this core result. Nothing is cached in Java.
   */
  private final CoreProximityResult mCoreProximityResult;

  /**
   * Constructs a proximity result.
   *
   * @param coreProximityResult
   *     The implementation.
   */
  private ProximityResult(CoreProximityResult coreProximityResult) {
    // Private, so instances come only from createFromInternal, which never wraps null.
    mCoreProximityResult = coreProximityResult;
  }

  /**
   * Gets the distance from the input point to the proximity result coordinate.
   *
   * @return The distance.
   */
  public double getDistance() {
    return mCoreProximityResult.getDistance();
  }

  /**
   * Gets the coordinate of the proximity result.
   *
   * @return The coordinate of the proximity result.
   */
  public Point getCoordinate() {
    // Builds a new Point on every call.
    return Point.createFromInternal(mCoreProximityResult.getCoordinate());
  }

  /**
   * Gets the index of the part that contains the proximity result.
   *
   * @return The index of the part that contains the proximity result.
   */
  public long getPartIndex() {
    return mCoreProximityResult.getPartIndex();
  }

  /**
   * Gets the index of the segment that contains the proximity result.
   *
   * @return The index of the segment that contains the proximity result.
   */
  public long getPointIndex() {
    return mCoreProximityResult.getPointIndex();
  }

  public CoreProximityResult getInternal() {
    return mCoreProximityResult;
  }

  public static ProximityResult createFromInternal(CoreProximityResult coreProximityResult) {
    // A null core result gives a null ProximityResult.
    return coreProximityResult != null ? new ProximityResult(coreProximityResult) : null;
  }
}
