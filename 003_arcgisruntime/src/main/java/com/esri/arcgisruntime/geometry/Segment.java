package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreSegment;

/**
 * Defines the connection between two points in space.
 * May be used to represent a straight line or a type of curve.
 */
public abstract class Segment {

  private Point mStartPoint;
  private Point mEndPoint;
  private SpatialReference mSpatialReference;

  /**
   * Every query goes through this core segment. Start point, end point and spatial reference are
   * cached after their first read.
   */
  private final CoreSegment mCoreSegment;

  /**
   * Constructs a segment from an internal segment.
   * @param coreSegment The internal segment.
   */
  protected Segment(CoreSegment coreSegment) {
    mCoreSegment = coreSegment;
  }

  /**
   * Obtains the start point.
   * @return The start point.
   */
  public Point getStartPoint() {
    // Built once and reused. A null result is not cached, so the lookup repeats on each call.
    if (mStartPoint == null) {
      mStartPoint = Point.createFromInternal(mCoreSegment.getStartPoint());
    }

    return mStartPoint;
  }

  /**
   * Obtains the end point.
   * @return The end point.
   */
  public Point getEndPoint() {
    // Same caching rule as getStartPoint.
    if (mEndPoint == null) {
      mEndPoint = Point.createFromInternal(mCoreSegment.getEndPoint());
    }

    return mEndPoint;
  }

  /**
   * A shortcut to get the {@link SpatialReference} of the start/end points in the segment.
   * @return The spatial reference.
   */
  public SpatialReference getSpatialReference() {
    // Same caching rule: only a non-null reference is kept.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreSegment.getSpatialReference());
    }

    return mSpatialReference;
  }

  /**
   * Whether the segment is a curve (as opposed to a straight line).
   * @return Always false for the base class {@link Segment}.
   */
  public boolean isCurve() { return false; }

  /**
   * Whether the segment is closed.
   * @return true if the segment is closed.
   */
  public boolean isClosed() {
    // Not cached; the core segment is asked on every call.
    return mCoreSegment.isClosed();
  }

  public CoreSegment getInternal() {
    return mCoreSegment;
  }
}
