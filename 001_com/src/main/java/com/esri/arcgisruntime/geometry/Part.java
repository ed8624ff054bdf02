package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMutablePart;
import com.esri.arcgisruntime.internal.util.GeometryComparison;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A mutable sequence of connected {@link Segment}s that makes up part of a {@link Geometry}.
 */

public final class Part extends AbstractList<Segment> {

  /**
   * Returns a {@code Part} instance to wrap the provided {@code CoreMutablePart}. If the {@code CoreMutablePart} is
   * null, the return value is null.
   * 
   * @param corePart a {@code CoreMutablePart} native object.
   * @return a {@code Part} instance wrapping the given {@code CoreMutablePart}.
   */
  public static Part createFromInternal(CoreMutablePart corePart) {
    if (corePart != null) {
      return new Part(corePart);
    }
    return null;
  }

  private final CoreMutablePart mCoreMutablePart;

  public Part(SpatialReference spatialReference) {
    // A null spatial reference is passed to the native part as null.
    this(new CoreMutablePart((spatialReference != null) ? spatialReference.getInternal() : null));
  }

  public Part(Iterable<Segment> segments) {
    this(segments, null);
  }

  public Part(Iterable<Segment> segments, SpatialReference spatialReference) {
    // An explicit spatial reference wins; if it is null, the first segment's is used. segments is
    // iterated twice, here and below, so it must yield the same elements both times.
    this(spatialReferenceFromSegments(segments, spatialReference));

    if (segments != null) {
      for (Segment segment : segments) {
        // A null element throws NullPointerException at getInternal.
        mCoreMutablePart.addSegment(segment.getInternal());
      }
    }
  }

  public Part(PointCollection points) {
    this(points, null);
  }

  public Part(PointCollection points, SpatialReference spatialReference) {

    // Same fallback as the segment constructor: the first point's spatial reference is used when
    // none is given.
    this(spatialReferenceFromPoints(points, spatialReference));

    if (points != null) {
      for (Point point : points) {
        mCoreMutablePart.addPoint(point.getInternal());
      }
    }
  }

  public Part(ImmutablePointCollection points) {
    this(points, null);
  }

  public Part(ImmutablePointCollection points, SpatialReference spatialReference) {
    // Unlike the PointCollection overload, no spatial reference is taken from the points, so a
    // null argument stays null.
    this(spatialReference);

    if (points != null) {
      for (Point point : points) {
        mCoreMutablePart.addPoint(point.getInternal());
      }
    }
  }

  /**
   * Every constructor ends here. The point list is a view over the same native part, so edits made
   * through the segment list or the point list show up in both.
   */
  private Part(CoreMutablePart corePart) {
    mCoreMutablePart = corePart;
    mPointCollectionImpl = new MutablePointList();
  }

  private SpatialReference mSpatialReference;

  /**
   * Gets the spatial reference information of this part.
   * 
   * @return the part's spatial reference
   */
  public SpatialReference getSpatialReference() {
    // Cached after the first read, so later native-side changes are not picked up.
    if (null == mSpatialReference) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePart.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEmpty() {
    return mCoreMutablePart.isEmpty();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean contains(Object object) {
    Iterator<Segment> iterator = iterator();
    if (object == null) {
      while (iterator.hasNext())
        if (iterator.next() == null)
          return true;
    }
    else {
      if (object instanceof Segment) {
        Segment targetSegment = (Segment) object;

        while (iterator.hasNext())
          if (GeometryComparison.segmentsEqual(targetSegment, iterator.next()))
            return true;
      }
    }
    return false;
  }

  // implementation of list methods
  /**
   * {@inheritDoc}
   */
  @Override
  public Segment get(int index) {
    Preconditions.checkInRange(index, "index", 0.0, size() - 1);

    // Unlike ImmutablePart, nothing is cached here. Each call reads the current native segment,
    // because this part can change.
    Segment segment = EnumConverter.toSegment(mCoreMutablePart.getSegment(index));
    return segment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
    return (int) mCoreMutablePart.getSegmentCount();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int indexOf(Object object) {
    // previousIndex after next is the index just returned, so a match on the first segment yields
    // 0. Non-null arguments are compared with segmentsEqual.
    @SuppressWarnings("unchecked")
    ListIterator<Segment> listIterator = (ListIterator<Segment>) listIterator();
    if (object == null) {
      while (listIterator.hasNext())
        if (listIterator.next() == null)
          return listIterator.previousIndex();
    }
    else {
      while (listIterator.hasNext())
        if (GeometryComparison.segmentsEqual((Segment) object, listIterator.next()))
          return listIterator.previousIndex();
    }

    return -1;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Segment set(int index, Segment newSegment) {
    // The null check runs before the range check. The old segment is read before it is
    // overwritten, so it can be returned.
    if (newSegment == null)
      throw new NullPointerException(String.format("Parameter %s must not be null", "segment"));

    Preconditions.checkInRange(index, "index", 0.0, size() - 1);

    Segment oldSegment = get(index);
    mCoreMutablePart.setSegment(index, newSegment.getInternal());
    return oldSegment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean add(Segment segment) {
    if (segment == null)
      throw new NullPointerException(String.format("Parameter %s must not be null", "segment"));

    mCoreMutablePart.addSegment(segment.getInternal());
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void add(int index, Segment newSegment) {
    if (newSegment == null)
      throw new NullPointerException(String.format("Parameter %s must not be null", "segment"));

    // The upper bound is size(), not size() - 1, so index == size() appends.
    Preconditions.checkInRange(index, "index", 0.0, size());
    mCoreMutablePart.insertSegment(index, newSegment.getInternal());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Segment remove(int index) {
    // get performs the range check, so an invalid index fails before anything is removed.
    Segment oldSegment = get(index);
    mCoreMutablePart.removeSegment(index);
    return oldSegment;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean remove(Object object) {
    Iterator<Segment> iterator = iterator();
    if (object == null) {
      while (iterator.hasNext())
        if (iterator.next() == null) {
          // AbstractList's iterator removes through remove(int), which edits the native part.
          iterator.remove();
          return true;
        }
    }
    else {
      while (iterator.hasNext())
        if (GeometryComparison.segmentsEqual((Segment) object, iterator.next())) {
          iterator.remove();
          return true;
        }
    }

    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeAll(Collection<?> collection) {
    boolean modified = false;
    Iterator<Segment> iterator = iterator();
    while (iterator.hasNext()) {
      // Membership uses GeometryComparison.containsSegment rather than collection.contains, so
      // matching follows segmentsEqual. Each iterator.remove goes through remove(int) and edits
      // the native part.
      if (GeometryComparison.containsSegment(collection, iterator.next())) {
        iterator.remove();
        modified = true;
      }
    }
    return modified;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean retainAll(Collection<?> collection) {
    boolean modified = false;
    Iterator<Segment> iterator = iterator();
    while (iterator.hasNext()) {
      if (!GeometryComparison.containsSegment(collection, iterator.next())) {
        iterator.remove();
        modified = true;
      }
    }
    return modified;
  }

  /**
   * The point view returned by getPoints. The inherited addAll calls add and add(int, Point), so
   * each element is null-checked and added one at a time.
   */
  private final class MutablePointList extends AbstractList<Point> {

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
      return (int) mCoreMutablePart.getPointCount();
    }

    // implementation of list methods

    @Override
    public boolean contains(Object object) {
      Iterator<Point> iterator = iterator();
      if (object == null) {
        while (iterator.hasNext())
          if (iterator.next() == null)
            return true;
      }
      else {
        if (object instanceof Point) {
          Point targetPoint = (Point) object;

          while (iterator.hasNext()) {
            if (GeometryComparison.pointsEqual(targetPoint, iterator.next()))
              return true;
          }
        }
      }
      return false;
    }

    public Point getPointAt(int index) {
      Preconditions.checkInRange(index, "index", 0.0, size() - 1);

      Point point = Point.createFromInternal(mCoreMutablePart.getPoint(index));
      return point;
    }

    public boolean appendPoint(Point point) {
      if (point == null)
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));

      mCoreMutablePart.addPoint(point.getInternal());
      return true;
    }

    public Point setPointAt(int index, Point newPoint) {
      if (newPoint == null)
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));

      Preconditions.checkInRange(index, "index", 0.0, size() - 1);

      Point oldPoint = getPointAt(index);
      mCoreMutablePart.setPoint(index, newPoint.getInternal());
      return oldPoint;
    }

    public void insertPoint(int index, Point newPoint) {
      if (newPoint == null)
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));

      // As with segments, index == size() is allowed and appends.
      Preconditions.checkInRange(index, "index", 0.0, size());
      mCoreMutablePart.insertPoint(index, newPoint.getInternal());
    }

    public Point removePointAt(int index) {
      // getPointAt does the range check before anything is removed.
      Point oldPoint = getPointAt(index);
      mCoreMutablePart.removePoint(index);
      return oldPoint;
    }

    @Override
    public void clear() {
      // Empties the whole native part, so the segments go too, the same as Part.clear.
      mCoreMutablePart.removeAll();
    }

    @Override
    public Point remove(int index) {
      return removePointAt(index);
    }

    @Override
    public void add(int index, Point point) {
      insertPoint(index, point);
    }

    @Override
    public Point set(int index, Point point) {
      return setPointAt(index, point);
    }

    @Override
    public Point get(int index) {
      return getPointAt(index);
    }

    @Override
    public boolean add(Point point) {
      return appendPoint(point);
    }
  }

  /**
   * Gets the number of points in this part.
   */
  public int getPointCount() {
    return (int) mCoreMutablePart.getPointCount();
  }
  /**
   * Gets the first point in the part.
   */
  public Point getStartPoint() {
    // Read from the native part on every call rather than cached, so it follows edits.
    return Point.createFromInternal(mCoreMutablePart.getStartPoint());
  }

  /**
   * Gets the last point in the part.
   */
  public Point getEndPoint() {
    return Point.createFromInternal(mCoreMutablePart.getEndPoint());
  }  

  /**
   * Always returns false for this part.
   */
  public boolean hasCurves() {
    return false;
  }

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

  public void addPoint(Point point) {
    mPointCollectionImpl.appendPoint(point);
  }

  public void addPoint(double x, double y) {
    // Adds directly on the native part, with no Point wrapper and no null check.
    mCoreMutablePart.addPointXY(x, y);
  }

  public void addPoint(double x, double y, double z) {
    mCoreMutablePart.addPointXYZ(x, y, z);
  }

  public void addPoints(Collection<? extends Point> points) {
    // Goes through the inherited addAll. A null element throws after the earlier elements have
    // already been added.
    mPointCollectionImpl.addAll(points);

  }

  public void addPoint(int index, Point point) {
    mPointCollectionImpl.insertPoint(index, point);
  }

  public void addPoint(int index, double x, double y) {
    mCoreMutablePart.insertPointXY(index, x, y);
  }

  public void addPoint(int index, double x, double y, double z) {
    mCoreMutablePart.insertPointXYZ(index, x, y, z);
  }

  public void addAllPoints(int index, Collection<? extends Point> points) {
    mPointCollectionImpl.addAll(index, points);
  }

  public void setPoint(int index, Point point) {
    Preconditions.checkNotNull(point, "point");
    mPointCollectionImpl.setPointAt(index, point);
  }

  public Point removePoint(int index) {
    return mPointCollectionImpl.removePointAt(index);
  }

  private final MutablePointList mPointCollectionImpl;

  /**
   * Gets the segment index corresponding to the point index following that segment.
   * 
   * @param startPointIndex the index of a {@code Point}. This is usually a segment's start point.
   * @return the index of the segment corresponding to the point index
   */
  public int getSegmentIndexFromStartPointIndex(int startPointIndex) {
    Preconditions.checkInRange(startPointIndex, "startPointIndex", 0.0, getPointCount() - 1);
    return (int) mCoreMutablePart.getSegmentIndexFromStartPointIndex(startPointIndex);
  }
  
  /**
   * Gets the segment index corresponding to the end point index of that segment.
   * 
   * @param endPointIndex the index of a {@code Point}. This is usually a segment's end point.
   * @return the index of the segment corresponding to the point index
   */
  public int getSegmentIndexFromEndPointIndex(int endPointIndex) {
    Preconditions.checkInRange(endPointIndex, "endPointIndex", 0.0, getPointCount() - 1);
    return (int) mCoreMutablePart.getSegmentIndexFromEndPointIndex(endPointIndex);
  }
  /**
   * Gets the start point index corresponding to the segment index {@code segmentIndex}.
   * 
   * @param segmentIndex the index of a segment
   * @return the index of the segment's start point
   */
  public int getStartPointIndexFromSegmentIndex(int segmentIndex) {
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreMutablePart.getStartPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Gets the end point index corresponding to the segment index {@code segmentIndex}.
   * 
   * @param segmentIndex the index of a segment
   * @return the index of the segment's end point
   */
  public int getEndPointIndexFromSegmentIndex(int segmentIndex) {
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreMutablePart.getEndPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Removes all elements from the collection, leaving the collection empty.
   */
  @Override
  public void clear() {
    // Also empties the point view, because both lists sit on the same native part.
    mCoreMutablePart.removeAll();
  }

  CoreMutablePart getInternal() {
    return mCoreMutablePart;
  }

  /**
   * An explicit spatial reference wins. Otherwise the first point's is used, or null when points
   * is null or empty. Only the first element is inspected.
   */
  private static SpatialReference spatialReferenceFromPoints(Iterable<Point> points, SpatialReference spatialReference) {
    SpatialReference returnValue = spatialReference;
    if (returnValue == null && points != null) {
      Iterator<Point> pointsIterator = points.iterator();
      if (pointsIterator != null && pointsIterator.hasNext()) {
        returnValue = pointsIterator.next().getSpatialReference();
      }
    }
    return returnValue;
  }

  private static SpatialReference spatialReferenceFromSegments(Iterable<Segment> segments,
      SpatialReference spatialReference) {
    // The same rule applies to segments: the first segment's spatial reference is used only when
    // none is given.
    SpatialReference returnValue = spatialReference;
    if (returnValue == null && segments != null) {
      Iterator<Segment> pointsIterator = segments.iterator();
      if (pointsIterator != null && pointsIterator.hasNext()) {
        returnValue = pointsIterator.next().getSpatialReference();
      }
    }
    return returnValue;

  }

}
