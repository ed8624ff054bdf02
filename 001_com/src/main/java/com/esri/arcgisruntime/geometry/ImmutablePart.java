package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImmutablePart;
import com.esri.arcgisruntime.internal.util.GeometryComparison;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

/**
 * Represents a <code>Part</code> in a <code>{@link Geometry}</code>.
 * 
 * <p>A Part represents a sequence of end-to-end connected <code>{@link Segment}</code>s. An ImmutablePart is a read-only
 * version of a <code>{@link Part}</code>. The points <code>Iterable</code> provides access to the underlying
 * <code>{@link Point}</code>s.</p>
 */

public final class ImmutablePart extends AbstractList<Segment> {

  /**
   * Returns null for a null native part, so native results can be wrapped without a check.
   */
  static ImmutablePart createFromInternal(CoreImmutablePart coreImmutablePart) {
    if (coreImmutablePart != null) {
      return new ImmutablePart(coreImmutablePart);
    }
    return null;
  }

  /**
   * Segment wrappers keyed by index; an entry is added only after get has checked the index.
   */
  private final Map<Integer, Segment> mSegmentsCache;

  /**
   * Point wrappers keyed by point index, filled by PointView.getPointAt.
   */
  private final Map<Integer, Point> mPointsCache;

  private final CoreImmutablePart mCoreImmutablePart;

  /**
   * Every factory path ends here. The point view is created once, so getPoints returns the same
   * view object on every call.
   */
  protected ImmutablePart(CoreImmutablePart coreImmutablePart) {
    mSegmentsCache = new HashMap<>();
    mPointsCache = new HashMap<>();
    mCoreImmutablePart = coreImmutablePart;
    mPointCollectionImpl = new PointView();
  }

  private SpatialReference mSpatialReference;

  /**
   * Gets the spatial reference information of this part.
   * 
   * @return the part's spatial reference
   */
  public SpatialReference getSpatialReference() {
    // Fetched once and reused; a null native result is fetched again on the next call.
    if (null == mSpatialReference) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePart.getSpatialReference());
    }
    return mSpatialReference;
  }

  // implementation of list methods
  /**
   * {@inheritDoc}
   */
  @Override
  public Segment get(int index) {
    // Valid indexes are 0 to size() - 1. With no segments the upper bound is -1, so every index is
    // rejected.
    Preconditions.checkInRange(index, "index", 0.0, size() - 1);

    Segment segment = mSegmentsCache.get(index);
    if (segment == null) {
      segment = EnumConverter.toSegment(mCoreImmutablePart.getSegment(index));
      mSegmentsCache.put(index, segment);
    }
    return segment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int indexOf(Object obj) {
    // Non-null arguments are matched with GeometryComparison.segmentsEqual rather than equals.
    // previousIndex after next is the index just returned, so a match on the first segment yields
    // 0.
    @SuppressWarnings("unchecked")
    ListIterator<Segment> listIterator = (ListIterator<Segment>) listIterator();
    if (obj == null) {
      while (listIterator.hasNext())
        if (listIterator.next() == null)
          return listIterator.previousIndex();
    }
    else {
      while (listIterator.hasNext())
        if (GeometryComparison.segmentsEqual((Segment) obj, listIterator.next()))
          return listIterator.previousIndex();
    }

    return -1;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    // The native count is narrowed to int.
    return (int) mCoreImmutablePart.getSegmentCount();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEmpty() {
    return mCoreImmutablePart.isEmpty();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean contains(Object obj) {
    Iterator<Segment> e = iterator();
    if (obj == null) {
      while (e.hasNext())
        if (e.next() == null)
          return true;
    }
    else {
      // A non-Segment argument returns false without iterating.
      if (obj instanceof Segment) {
        Segment targetSegment = (Segment) obj;

        while (e.hasNext())
          if (GeometryComparison.segmentsEqual(targetSegment, e.next()))
            return true;
      }
    }
    return false;
  }

  /**
   * Gets the first point in the part.
   */
  public Point getStartPoint() {
    // Returns null for an empty part. The start point is cached apart from mPointsCache, so it may
    // be a different object from getPoint(0).
    if (mStartPoint == null && !isEmpty())
      mStartPoint = Point.createFromInternal(mCoreImmutablePart.getPoint(0));

    return mStartPoint;
  }

  private Point mStartPoint;

  /**
   * Gets the last point in the part.
   */
  public Point getEndPoint() {
    // The last point is at getPointCount() - 1, not size() - 1. End-to-end segments share points,
    // so 3 segments have 4 points and the end point is index 3.
    if (mEndPoint == null && !isEmpty())
      mEndPoint = Point.createFromInternal(mCoreImmutablePart.getPoint(mPointCollectionImpl.size() - 1));

    return mEndPoint;
  }

  private Point mEndPoint;

  private final PointView mPointCollectionImpl;

  /**
   * Gets an iterable collection of the points in the part.
   * 
   * @return an iterable collection of points
   */
  public Iterable<Point> getPoints() {
    return mPointCollectionImpl;
  }

  /**
   * Gets the point at the specified index in the part.
   * 
   * @param index the index in the part
   * 
   * @return point at the specified index in the part
   */
  public Point getPoint(int index) {
    return mPointCollectionImpl.getPointAt(index);
  }

  /**
   * Gets the number of points in this part.
   */
  public int getPointCount() {
    return mPointCollectionImpl.size();
  }

  /**
   * Indicates if the Segments in this part include curves.
   * 
   * @return if the part contain curves
   */
  public boolean hasCurves() {
    return mCoreImmutablePart.getHasCurves();
  }

  /**
   * Gets the segment index corresponding to the point index following that segment.
   * 
   * @param startPointIndex the index of a {@code Point}. This is usually a segment's start point.
   * @return the index of the segment corresponding to the point index
   */
  public int getSegmentIndexFromStartPointIndex(int startPointIndex) {
    // The bound is the point count, not the segment count, because the argument is a point index.
    Preconditions.checkInRange(startPointIndex, "startPointIndex", 0.0, getPointCount() - 1);
    return (int) mCoreImmutablePart.getSegmentIndexFromStartPointIndex(startPointIndex);
  }

  /**
   * Gets the segment index corresponding to the end point index of that segment.
   * 
   * @param endPointIndex the index of a {@code Point}. This is usually a segment's end point.
   * @return the index of the segment corresponding to the point index
   */
  public int getSegmentIndexFromEndPointIndex(int endPointIndex) {
    Preconditions.checkInRange(endPointIndex, "endPointIndex", 0.0, getPointCount() - 1);
    return (int) mCoreImmutablePart.getSegmentIndexFromEndPointIndex(endPointIndex);
  }

  /**
   * Gets the start point index corresponding to the segment index {@code segmentIndex}.
   * 
   * @param segmentIndex the index of a segment
   * @return the index of the segment's start point
   */
  public int getStartPointIndexFromSegmentIndex(int segmentIndex) {
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreImmutablePart.getStartPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Gets the end point index corresponding to the segment index {@code segmentIndex}.
   * 
   * @param segmentIndex the index of a segment
   * @return the index of the segment's end point
   */
  public int getEndPointIndexFromSegmentIndex(int segmentIndex) {
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreImmutablePart.getEndPointIndexFromSegmentIndex(segmentIndex);
  }

  CoreImmutablePart getInternal() {
    return mCoreImmutablePart;
  }

  /**
   * List view of the part's points, returned by getPoints.
   */
  private class PointView extends AbstractList<Point> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Point get(int index) {

      return getPointAt(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
      return (int) mCoreImmutablePart.getPointCount();
    }

    // implementation of list methods

    public Point getPointAt(int index) {
      // Valid point indexes are 0 to getPointCount() - 1.
      Preconditions.checkInRange(index, "index", 0.0, size() - 1);

      Point point = mPointsCache.get(index);
      if (point == null) {
        point = Point.createFromInternal(mCoreImmutablePart.getPoint(index));
        mPointsCache.put(index, point);
      }
      return point;
    }

  }

}
