package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMutablePointCollection;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * An ordered collection of {@link Point points}.
 */
public final class PointCollection extends AbstractList<Point> {

  /**
   * Every list operation goes to this core collection. No Java-side copy of the points is kept.
   */
  private final CoreMutablePointCollection mCoreMutablePointCollection;
  /**
   * Cache filled on first getSpatialReference call.
   */
  private SpatialReference mSpatialReference;

  public static PointCollection createFromInternal(CoreMutablePointCollection corePointCollection) {
    return corePointCollection != null ? new PointCollection(corePointCollection) : null;
  }

  /**
   * Constructs an empty point collection with the given spatial reference.
   *
   * @param spatialReference
   *     {@link SpatialReference} for this point collection.
   */
  public PointCollection(final SpatialReference spatialReference) {
    this(new CoreMutablePointCollection(spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Constructs a point collection from the given iterable of points.
   *
   * @param points
   *     {@link Iterable} of {@link Point points}.
   */
  public PointCollection(final Iterable<Point> points) {
    this(points, null);
  }

  /**
   * Constructs a point collection from an iterable of points and a spatial reference.
   *
   * @param points
   *     {@link Iterable} of {@link Point points}.
   * @param spatialReference
   *     {@link SpatialReference} for this point collection.
   */
  public PointCollection(final Iterable<Point> points, SpatialReference spatialReference) {
    // The spatial reference is fixed before any point is added. An explicit one wins, otherwise
    // the first point's reference is used. A plain Iterable is therefore iterated twice.
    this(resolveSpatialReference(points, spatialReference));
    if (points != null) {
      // Core collections are handed over in one call. Any other Iterable is added point by point,
      // and a null element throws NullPointerException from add.
      if (points instanceof PointCollection) {
        mCoreMutablePointCollection.addPoints(((PointCollection) points).getInternal());
      } else if (points instanceof ImmutablePointCollection) {
        mCoreMutablePointCollection.addImmutablePoints(((ImmutablePointCollection) points).getInternal2());
      } else {
        for (Point point : points) {
          add(point);
        }
      }
    }
  }

  /**
   * Constructs a point collection from an existing part.
   *
   * @param part
   *     {@link Part}.
   */
  public PointCollection(final Part part) {
    // A null part gives an empty collection whose spatial reference comes only from the argument.
    this(part != null ? part.getPoints() : null);
  }

  /**
   * Constructs a point collection from an existing part.
   *
   * @param part
   *     {@link Part}.
   */
  public PointCollection(final Part part, final SpatialReference spatialReference) {
    this(part != null ? part.getPoints() : null, spatialReference);
  }

  private PointCollection(CoreMutablePointCollection pointCollection) {
    mCoreMutablePointCollection = pointCollection;
  }

  /**
   * Returns the {@link SpatialReference spatial reference} for this point collection. This is not simply a flag for
   * whether this point collection has a spatial reference.
   *
   * @return {@link SpatialReference spatial reference} for this point collection.
   */
  public SpatialReference getSpatialReference() {
    // A null result is not cached, so the core lookup repeats on each call until one is found.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePointCollection.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the point at the specified index.
   *
   * @param index
   *     the index of the point.
   * @return the {@link Point} at the specified index.
   */
  @Override
  public Point get(int index) {
    // The bounds are checked here, so the core never receives an index outside 0..size-1.
    if (index < 0 || index >= size()) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    // Builds a new Point on every call, so get(i) == get(i) is false while equals can still be
    // true.
    return Point.createFromInternal(mCoreMutablePointCollection.getPoint(index));
  }

  @Override
  public int size() {
    // The core size is a long. The cast truncates sizes beyond the int range.
    return (int) mCoreMutablePointCollection.getSize();
  }

  @Override
  public boolean isEmpty() {
    return mCoreMutablePointCollection.isEmpty();
  }

  /**
   * Sets the point at the specified index.
   *
   * @param index
   *     the index of the point.
   * @param point
   *     the {@link Point}.
   * @return the {@link Point} previously at the specified index.
   */
  @Override
  public Point set(final int index, Point point) {
    if (point == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }
    // get runs first so that a bad index throws before anything is written, and so the old point
    // is captured before it is overwritten.
    final Point result = get(index);
    //swap it.
    mCoreMutablePointCollection.setPoint(index, point.getInternal());
    return result;
  }

  /**
   * Sets the point at the specified index.
   *
   * @param x
   *     the x-coordinate.
   * @param y
   *     the y-coordinate.
   * @return the {@link Point} previously at the specified index.
   */
  public Point set(int index, double x, double y) {
    return set(index, new Point(x, y));
  }

  /**
   * Adds a point to the end of this point collection.
   *
   * @param point
   *     {@link Point}.
   */
  @Override
  public boolean add(final Point point) {
    if (point == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }
    // The core returns the new index. A value of -1 or less means the point was not added.
    return mCoreMutablePointCollection.addPoint(point.getInternal()) > -1;
  }

  /**
   * Adds a point to the end of this point collection.
   *
   * @param x
   *     The x-coordinate of this point.
   * @param y
   *     The y-coordinate of this point.
   */
  public boolean add(final double x, final double y) {
    return mCoreMutablePointCollection.addPointXY(x, y) > -1;
  }

  /**
   * Adds a point to the end of this point collection.
   *
   * @param x
   *     The x-coordinate of this point.
   * @param y
   *     the y-coordinate of this point.
   * @param z
   *     the z-coordinate of this point.
   * @return true if the point was added.
   */
  public boolean add(final double x, final double y, final double z) {
    return mCoreMutablePointCollection.addPointXYZ(x, y, z) > -1;
  }

  /**
   * Adds a point at the specified index. Any points at or after this index are shifted one place.
   *
   * @param index
   *     the index of the point.
   * @param point
   *     the {@link Point}.
   */
  @Override
  public void add(int index, final Point point) {
    if (point == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }
    // index == size is allowed and appends at the end.
    if (index < 0 || index > size()) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    mCoreMutablePointCollection.insertPoint(index, point.getInternal());
  }

  /**
   * Adds a point at the specified index. Any points at or after this index are shifted one place.
   *
   * @param index
   *     the index of the point.
   * @param x
   *     the x-coordinate.
   * @param y
   *     the y-coordinate.
   */
  public void add(int index, final double x, final double y) {
    if (index < 0 || index > size()) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    mCoreMutablePointCollection.insertPointXY(index, x, y);
  }

  /**
   * Adds a point at the specified index. Any points at or after this index are shifted one place.
   *
   * @param index
   *     the index of the point.
   * @param x
   *     the x-coordinate.
   * @param y
   *     the y-coordinate.
   * @param z
   *     the z-coordinate.
   */
  public void add(int index, final double x, final double y, final double z) {
    if (index < 0 || index > size()) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    mCoreMutablePointCollection.insertPointXYZ(index, x, y, z);
  }

  /**
   * Removes a point at the specified index.
   *
   * @param index
   *     the index of the point.
   * @return the {@link Point} at the specified index.
   */
  @Override
  public Point remove(int index) {
    // get runs first for the bounds check and to capture the point before the core drops it.
    Point point = get(index);
    mCoreMutablePointCollection.removePoint(index);
    return point;
  }

  /**
   * Removes all points.
   */
  @Override
  public void clear() {
    mCoreMutablePointCollection.removeAll();
  }

  /**
   * Finds the index of the specified point.
   *
   * @param object
   *     the {@link Point}.
   * @return the index of the point in this point collection.
   */
  @Override
  public int indexOf(Object object) {
    if (object == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "object"));
    }
    // A null argument throws NullPointerException and a non-Point argument throws
    // ClassCastException; neither returns -1.
    return (int) mCoreMutablePointCollection.indexOf(((Point) object).getInternal());
  }

  /**
   * Returns the backing core point collection.
   *
   * @return the backing {@link CoreMutablePointCollection}.
   */
  public CoreMutablePointCollection getInternal() {
    return mCoreMutablePointCollection;
  }

  /**
   * Returns the given spatial reference, or if it is null, the spatial reference of the first point.
   *
   * @param points
   *     the points, may be null.
   * @param spatialReference
   *     the preferred spatial reference, may be null.
   * @return the resolved spatial reference, or null if none is found.
   */
  static SpatialReference resolveSpatialReference(final Iterable<Point> points, final SpatialReference
      spatialReference) {

    SpatialReference underlyingSpatialRef = spatialReference;

    // Only the first element is consulted. An empty or null iterable, or a null iterator, leaves
    // the result null.
    if (underlyingSpatialRef == null && points != null) {
      Iterator<Point> iterator = points.iterator();
      if ((iterator != null && iterator.hasNext())) {
        underlyingSpatialRef = iterator.next().getSpatialReference();
      }
    }
    return underlyingSpatialRef;
  }
}
