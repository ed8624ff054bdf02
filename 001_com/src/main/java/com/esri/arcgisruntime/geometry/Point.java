package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.DoubleEquality;
import com.esri.arcgisruntime.internal.jni.CorePoint;

/**
 * A basic {@link Geometry} representing a point.
 *
 * @see Geometry
 */
public final class Point extends Geometry {

  /**
   * Creates a new Point geometry containing a core point.
   *
   * @param corePoint core point geometry
   */
  public static Point createFromInternal(CorePoint corePoint) {
    // A null core point yields null rather than an empty Point, so callers must null-check the
    // result.
    if (corePoint != null) {
      return new Point(corePoint);
    }
    return null;
  }

  /** The geometry backend for a point. */
  private CorePoint mCorePoint;

  /** The x coordinate. */
  private double mX;

  /** The y coordinate. */
  private double mY;

  /** The z coordinate. */
  private double mZ;

  /**
   * Tracks z presence separately because mZ keeps its default 0.0 when absent, which cannot be
   * told apart from a real z of zero. mM starts as NaN instead.
   */
  private boolean mHasZ = false;

  /** The m value. */
  private double mM = Double.NaN;

  /** Indicates whether the m value is present in this point. */
  private boolean mHasM = false;

  /**
   * Creates a new point geometry (with m value) with the given coordinates.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param m m value of point
   * @return a new point
   */
  public static Point createWithM(double x, double y, double m) {

    // The constructors take no m argument, so m is applied afterwards; setM also raises mHasM.
    // This must happen before getInternal runs, because the core point is built once from the
    // fields.
    Point point = new Point(x, y);
    point.setM(m);
    return point;
  }

  /**
   * Creates a new point geometry (with m value) with the given coordinates and the spatial reference of this geometry.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param m m value of point
   * @param spatialReference spatial reference of point
   * @return a new point
   */
  public static Point createWithM(double x, double y, double m, SpatialReference spatialReference) {

    Point point = new Point(x, y, spatialReference);
    point.setM(m);
    return point;
  }

  /**
   * Creates a new point geometry (with z and m values) with the given coordinates.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param z z coordinate of point
   * @param m m value of point
   * @return a new point
   */
  public static Point createWithM(double x, double y, double z, double m) {

    Point point = new Point(x, y, z);
    point.setM(m);
    return point;
  }

  /**
   * Creates a new point geometry (with z and m values) with the given coordinates and the spatial reference of this
   * point.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param z z coordinate of point
   * @param m m value of point
   * @param spatialReference spatial reference of point
   * @return a new point
   */
  public static Point createWithM(double x, double y, double z, double m, SpatialReference spatialReference) {

    Point point = new Point(x, y, z, spatialReference);
    point.setM(m);
    return point;
  }

  /**
   * Creates a new point geometry from a core point geometry.
   *
   * @param corePoint internal geometry representing a point
   */
  Point(CorePoint corePoint) {
    // The core point becomes the backing geometry straight away, so getInternal returns it instead
    // of building a new one. The fields are read from it once here.
    mCoreGeometry = corePoint;
    mCorePoint = corePoint;
    mX = corePoint.getX();
    mY = corePoint.getY();
    if (corePoint.hasZ()) {
      mZ = corePoint.getZ();
      mHasZ = true;
    }
    if (corePoint.hasM()) {
      mM = corePoint.getM();
      mHasM = true;
    }
    // This wraps the core spatial reference in a new, uncached SpatialReference; it is null when
    // the core point has none.
    mSpatialReference = SpatialReference.createFromInternal(corePoint.getSpatialReference());
  }

  /**
   * Creates a new point geometry with the given coordinates.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   */
  public Point(double x, double y) {
    // No core point is made here; getInternal builds it lazily from these fields.
    mX = x;
    mY = y;
  }

  /**
   * Creates a new point geometry with the given x and y coordinates and spatial reference.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param spatialReference spatial reference of this point
   */
  public Point(double x, double y, SpatialReference spatialReference) {

    // Use the other constructor
    this(x, y);
    mSpatialReference = spatialReference;
  }

  /**
   * Creates a new point geometry with the given coordinates.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param z z coordinate of point
   */
  public Point(double x, double y, double z) {

    // Use the other constructor
    this(x, y);

    // Set the given z value
    mZ = z;
    mHasZ = true;
  }

  /**
   * Creates a new point geometry with the given x, y, and z coordinates and spatial reference.
   *
   * @param x x coordinate of point
   * @param y y coordinate of point
   * @param z z coordinate of point
   * @param spatialReference spatial reference of this point
   */
  public Point(double x, double y, double z, SpatialReference spatialReference) {

    // Use the other constructor
    this(x, y, z);
    mSpatialReference = spatialReference;
  }

  /**
   * Gets the x coordinate of this point geometry.
   *
   * @return x coordinate
   */
  public double getX() {
    return mX;
  }

  /**
   * Gets the y coordinate of this point geometry.
   *
   * @return y coordinate
   */
  public double getY() {
    return mY;
  }

  /**
   * Gets the z coordinate of this point geometry.
   *
   * @return z coordinate
   */
  public double getZ() {
    // Returns 0.0 for a point without z, so check hasZ first.
    return mZ;
  }

  /**
   * Gets the m value of this point geometry.
   *
   * @return m value
   */
  public double getM() {
    // Returns NaN for a point without m, so check hasM first.
    return mM;
  }

  /**
   * Sets the m value of this point geometry.
   *
   * @param m m value
   */
  private void setM(double m) {
    // m is only set by the createWithM factories, immediately after construction and before any
    // core point exists.
    mM = m;
    mHasM = true;
  }

  @Override
  public GeometryDimension getDimension() {
    return GeometryDimension.POINT;
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POINT;
  }

  /**
   * Determines whether two geometries are deeply equal.
   * <p>
   * Same spatial reference (e.g. null and null), same number of points, and same values for the points.
   * </p>
   *
   * @param o the reference object with which to compare
   * @return true if the same; false otherwise
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Geometry)) {
      return false;
    }
    Geometry g = (Geometry) o;
    // When both sides have a core geometry, the base class compares them. Otherwise the fields are
    // compared exactly (tolerance 0). This point has a core only if it came from one or
    // getInternal has been called.
    if (mCorePoint != null && g.mCoreGeometry != null) {
      return super.equals(g);
    } else {
      return isSamePoint(g, 0);
    }
  }

  /**
   * Determines whether one geometry is deeply equal to another.
   * <p>
   * Same spatial reference (e.g. null and null), same number of points, and same values for the points.
   * <p>
   * This implementation compares the numeric values for coordinates and m values belonging to two point geometries.
   * </p>
   *
   * @param g geometry to compare with this Geometry
   * @param tolerance maximum deviation (in x, y units) between the two geometries that may exist while still considered
   *          equal
   * @return true if the same; false otherwise
   */
  @Override
  public boolean equals(Geometry g, double tolerance) {
    // A null geometry is never equal, whichever path would otherwise apply.
    if (g == null) {
      return false;
    } else if (mCorePoint != null && g.mCoreGeometry != null) {
      return super.equals(g, tolerance);
    } else {
      return isSamePoint(g, tolerance);
    }
  }

  /**
   * Points match only if both spatial references are null or equal, and both have the same z and m
   * presence. z and m are compared only when present. Example: (1, 2) and (1, 2, 0) differ because
   * one has z and the other does not.
   */
  private boolean isSamePoint(Geometry g, double tolerance) {
    if (g instanceof Point) {
      SpatialReference sr = this.getSpatialReference();
      SpatialReference otherSr = g.getSpatialReference();
      // SpatialReference.equals is false when its own core is null, so two wrappers without a core
      // do not match here.
      if ((sr == null && otherSr == null) || (sr != null && sr.equals(otherSr))) {
        Point other = (Point) g;
        if (other.hasM() == hasM() && other.hasZ() == hasZ()) { // differing dimensionality of m or z makes points
          // unequal
          if (DoubleEquality.approximatelyEquals(other.getX(), this.getX(), tolerance)
              && DoubleEquality.approximatelyEquals(other.getY(), this.getY(), tolerance)
              && (!this.hasZ() || DoubleEquality.approximatelyEquals(other.getZ(), this.getZ(), tolerance))
              && (!this.hasM() || DoubleEquality.approximatelyEquals(other.getM(), this.getM(), tolerance))) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each double is folded with the same high-xor-low step as Double.hashCode. z and m are hashed
    // even when absent, as 0.0 and NaN.
    int result = super.hashCode();
    long temp;
    temp = Double.doubleToLongBits(this.getX());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.getY());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.getZ());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.getM());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // %f prints six decimals. A missing z shows as 0.000000 and a missing m as NaN, and the SR
    // part is omitted when there is no spatial reference.
    return String.format("Point: [%f, %f, %f, %f] %s", getX(), getY(), getZ(), getM(),
        mSpatialReference != null ? "SR: " + mSpatialReference.getWkid() : "");
  }

  @Override
  public CorePoint getInternal() {
    // Built at most once. The factory is picked from the z and m flags so that absent values are
    // not handed to the core.
    if (mCorePoint == null) {
      if (mHasZ && mHasM) {
        mCorePoint = CorePoint.createWithZM(mX, mY, mZ, mM,
            mSpatialReference != null ? mSpatialReference.getInternal() : null);
      } else if (mHasZ) {
        mCorePoint = new CorePoint(mX, mY, mZ, mSpatialReference != null ? mSpatialReference.getInternal() : null);
      } else if (mHasM) {
        mCorePoint = CorePoint.createWithM(mX, mY, mM, mSpatialReference != null ? mSpatialReference.getInternal() :
            null);
      } else {
        mCorePoint = new CorePoint(mX, mY, mSpatialReference != null ? mSpatialReference.getInternal() : null);
      }
      // Shares the new core point with the base class so Geometry methods see the same instance.
      mCoreGeometry = mCorePoint;
    }
    return mCorePoint;
  }

  @Override
  public boolean hasM() {
    return mHasM;
  }

  @Override
  public boolean hasZ() {
    return mHasZ;
  }
}
