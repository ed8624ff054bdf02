package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMutablePointCollection;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * Represents a mutable, ordered collection of Points. PointCollections are used within geometries such as Polyline and Polygon.
 *
 * <p>See also: {@link ImmutablePointCollection}.
 */
public final class PointCollection extends AbstractList<Point> {

  // Creates PointCollection from internal core collection.
  public static PointCollection createFromInternal(CoreMutablePointCollection coreMutablePointCollection) {
    // A null core collection gives null, not an empty PointCollection.
    return coreMutablePointCollection != null ? new PointCollection(coreMutablePointCollection) : null;
  }

  private final CoreMutablePointCollection mCoreMutablePointCollection;

  /**
   * Filled lazily by getSpatialReference. No method in this class changes it afterwards.
   */
  private SpatialReference mSpatialReference;

  /**
   * Constructs a PointCollection with the provided SpatialReference.
   *
   * @param spatialReference The SpatialReference of this PointCollection.
   */
  public PointCollection(SpatialReference spatialReference) {
    this(new CoreMutablePointCollection(spatialReference != null ?
        spatialReference.getInternal() : null));
  }

  /**
   * Constructs a PointCollection with an Iterable instance containing Point objects.
   * The SpatialReference will be set to the spatial reference of the first point in the Iterable.
   *
   * @param points Initial contents of the PointCollection.
   */
  public PointCollection(Iterable<Point> points) {
    // With no explicit spatial reference, the first point's spatial reference is used; an empty or
    // null Iterable gives none.
    this(points, null);
  }

  /**
   * Initializes a PointCollection instance with an Iterable instance containing Point objects and a SpatialReference.
   *
   * @param points Initial contents of the PointCollection
   * @param spatialReference The SpatialReference of this Iterable instance of Points
   */
  public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
    // The spatial reference must be resolved first, because the core collection takes it at
    // construction. For a plain Iterable, points is iterated twice (once here, once below), so it
    // must support repeated iteration.
    this(resolveSpatialReference(points, spatialReference));
    if (points != null) {
      // Known collection types are copied core-to-core, which avoids creating a Java Point for
      // every element.
      if (points instanceof PointCollection) {
        mCoreMutablePointCollection.addPoints(((PointCollection) points).getInternal());
      } else if (points instanceof ImmutablePointCollection) {
        mCoreMutablePointCollection.addPointsFromImmutable(((ImmutablePointCollection) points).getInternal());
      } else {
        for (Point point : points) {
          // add throws NullPointerException on a null element; points added before it stay in the
          // collection.
          add(point);
        }
      }
    }
  }

  /**
   * Initializes a PointCollection with a Part. The SpatialReference will be set to the spatial reference of the first
   * point in the Part.
   *
   * @param part The Part to add to the PointCollection.
   */
  public PointCollection(Part part) {
    // A null part becomes a null Iterable, which yields an empty collection with no spatial
    // reference.
    this(part != null ? part.getPoints() : null);
  }

  /**
   * Initializes a PointCollection with a Part and a SpatialReference.
   *
   * @param part The Part to add to the PointCollection
   * @param spatialReference The SpatialReference of the PointCollection
   */
  public PointCollection(Part part, SpatialReference spatialReference) {
    this(part != null ? part.getPoints() : null, spatialReference);
  }

  // Constructor to create PointCollection from internal core collection.
  private PointCollection(CoreMutablePointCollection coreMutablePointCollection) {
    mCoreMutablePointCollection = coreMutablePointCollection;
  }

  /**
   * Returns the SpatialReference of the PointCollection.
   *
   * @return the SpatialReference of the PointCollection.
   */
  public SpatialReference getSpatialReference() {
    // Only a non-null result is cached, so a collection without a spatial reference asks the core
    // again on every call.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePointCollection.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Point of given index.
   *
   * @param index @inheritDoc
   * @return Point at given index.
   * @throws IndexOutOfBoundsException @inheritDoc
   */
  @Override
  public Point get(int index) {
    // Checked here so a bad index raises IndexOutOfBoundsException, as the List contract requires.
    // Each call wraps a new Point, so get(i) == get(i) is false.
    if (index < 0 || index >= size()) {
        throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    return Point.createFromInternal(mCoreMutablePointCollection.getPoint(index));
  }

  /**
   * Returns the size of the PointCollection.
   *
   * @return The size of the PointCollection.
   */
  @Override
  public int size() {
    // The core size is narrowed to int.
    return (int) mCoreMutablePointCollection.getSize();
  }

  /**
   * Returns true if there are no Point objects in the collection.
   *
   * @return True if empty otherwise false.
   */
  @Override
  public boolean isEmpty() {
    return mCoreMutablePointCollection.isEmpty();
  }

  /**
   * Replaces existing Point at index with  Point.
   *
   * @param index @inheritDoc
   * @param point @inheritDoc
   * @return @inheritDoc
   * @throws NullPointerException @inheritDoc
   */
  @Override
  public Point set(int index, Point point) {
    if (point == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }
    // get runs first, both to validate the index and to capture the old point before it is
    // overwritten.
    Point oldPoint = get(index);
    mCoreMutablePointCollection.setPoint(index, point.getInternal());
    return oldPoint;
  }

  /**
   * Replaces existing point (x,y) at index.
   *
   * @param index The point index.
   * @param x The point x.
   * @param y The point y.
   * @return The previous value at given index.
   */
  public Point set(int index, double x, double y) {
    return set(index, new Point(x, y));
  }

  /**
   * Adds the provided Point to the PointCollection.
   *
   * @param point @inheritDoc
   * @return @inheritDoc
   * @throws NullPointerException @inheritDoc
   */
  @Override
  public boolean add(Point point) {
    if (point == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }
    // The core returns the new point's index, or a negative value on failure, which is mapped to
    // the boolean List result.
    return mCoreMutablePointCollection.addPoint(point.getInternal()) > -1;
  }

  /**
   * Adds the provided point (x,y) to the PointCollection without causing it to be copied to a Point instance.
   *
   * @param x Point x coordinate
   * @param y Point y coordinate
   * @return the success of the operation.
   */
  public boolean add(double x, double y) {
    return mCoreMutablePointCollection.addPointXY(x, y) > -1;
  }

  /**
   * Adds the provided point (x,y,z) to the PointCollection without causing it to be copied to a Point instance.
   *
   * @param x The point x coordinate
   * @param y The point y coordinate
   * @param z The point z coordinate
   * @return the success of the operation.
   */
  public boolean add(double x, double y, double z) {
    return mCoreMutablePointCollection.addPointXYZ(x, y, z) > -1;
  }

  /**
   * Inserts point in the PointCollection at given index.
   *
   * @param index @inheritDoc
   * @param point @inheritDoc
   * @throws IndexOutOfBoundsException @inheritDoc
   * @throws NullPointerException @inheritDoc
   */
  @Override
  public void add(int index, Point point) {
    if (point == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }
    // index == size() is allowed and appends at the end, as List.add(int, E) permits.
    if (index < 0 || index > size()) {
        throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    mCoreMutablePointCollection.insertPoint(index, point.getInternal());
  }

  /**
   * Inserts point (x,y) in the PointCollection at given index.
   *
   * @param index Point index in PointCollection
   * @param x Point x coordinate
   * @param y Point y coordinate
   */
  public void add(int index, double x, double y) {
    if (index < 0 || index > size()) {
        throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    mCoreMutablePointCollection.insertPointXY(index, x, y);
  }

  /**
   * Inserts point (x,y,z) in the PointCollection at given index.
   *
   * @param index Point index in PointCollection
   * @param x The point x coordinate
   * @param y The point y coordinate
   * @param z The point z coordinate
   */
  public void add(int index, double x, double y, double z) {
    if (index < 0 || index > size()) {
        throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    mCoreMutablePointCollection.insertPointXYZ(index, x, y, z);
  }

  /**
   * Removes point at index.
   *
   * @param index @inheritDoc
   * @return @inheritDoc
   * @throws IndexOutOfBoundsException @inheritDoc
   */
  @Override
  public Point remove(int index) {
    // Fetched before removal so the point can be returned; get also rejects a bad index before the
    // core is touched.
    Point point = get(index);
    mCoreMutablePointCollection.removePoint(index);
    return point;
  }

  /**
   * Removes all Point objects from the PointCollection.
   */
  @Override
  public void clear() {
    mCoreMutablePointCollection.removeAll();
  }

  /**
   * Finds the first occurrence of the specified Point.
   *
   * @param object @inheritDoc
   * @return @inheritDoc
   * @throws NullPointerException @inheritDoc
   */
  @Override
  public int indexOf(Object object) {
    if (object == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "object"));
    }
    // A non-Point argument throws ClassCastException. The match is decided by the core's
    // comparison, not by Point.equals.
    return (int) mCoreMutablePointCollection.indexOf(((Point) object).getInternal());
  }

  /**
   * Returns the internal implementation of this collection.
   *
   * @return The internal implementation.
   * @hide
   */
  public CoreMutablePointCollection getInternal() {
    return mCoreMutablePointCollection;
  }

  // Returns the given spatial reference, or that of the first point when none is given.
  static SpatialReference resolveSpatialReference(Iterable<Point> list, SpatialReference sr) {
    // An explicit sr always wins. Otherwise the first point decides, and an empty or null list
    // gives null. A null first element throws NullPointerException.
    if (sr == null && list != null)
    {
      Iterator<Point> iterator;
      iterator = list.iterator();
      if (iterator != null && iterator.hasNext())
      {
        Point point = iterator.next();
        sr = point.getSpatialReference();
      }
    }
    return sr;
  }
}
