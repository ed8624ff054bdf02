package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.util.MathUtils;
import com.esri.arcgisruntime.internal.jni.CorePoint;

/**
 * A {@link Geometry} of a single x-, y-, z-, and m-coordinate.
 */
public final class Point extends Geometry {

  private double mX;
  private double mY;
  private double mZ;
  /**
   * Starts as NaN so getM on a point without an M returns NaN. An M can itself be NaN, so only
   * mHasM tells whether an M exists.
   */
  private double mM = Double.NaN;
  /**
   * Null until getInternal builds it or a core point is passed in. The coordinate fields are only
   * written during construction, so a core point cached later still matches them.
   */
  private CorePoint mCorePoint;
  private boolean mHasZ = false;
  private boolean mHasM = false;

  /**
   * A null core point gives a null Point rather than an exception.
   */
  public static Point createFromInternal(CorePoint corePoint) {
    return corePoint != null ? new Point(corePoint) : null;
  }

  /**
   * setM runs before anything calls getInternal, so the lazily built core point includes the M
   * value.
   */
  public static Point createWithM(final double x, final double y, final double m) {
    Point p = new Point(x, y);
    p.setM(m);
    return p;
  }

  public static Point createWithM(final double x, final double y, final double m, final SpatialReference
      spatialReference) {
    Point p = new Point(x, y, spatialReference);
    p.setM(m);
    return p;
  }

  public static Point createWithM(final double x, final double y, final double z, final double m) {
    Point p = new Point(x, y, z);
    p.setM(m);
    return p;
  }

  public static Point createWithM(final double x, final double y, final double z, final double m, final
  SpatialReference spatialReference) {
    Point p = new Point(x, y, z, spatialReference);
    p.setM(m);
    return p;
  }

  /**
   * Constructs a point from an existing core geometry.
   */
  Point(CorePoint corePoint) {
    // Both fields refer to the same core object, so getInternal returns it as is and never
    // rebuilds it.
    mCoreGeometry = corePoint;
    mCorePoint = corePoint;
    mX = corePoint.getX();
    mY = corePoint.getY();

    // Without Z, mZ stays 0.0 and mHasZ stays false. Without M, mM stays NaN.
    if (corePoint.hasZ()) {
      mZ = corePoint.getZ();
      mHasZ = true;
    }

    if (corePoint.hasM()) {
      mM = corePoint.getM();
      mHasM = true;
    }

    mSpatialReference = SpatialReference.createFromInternal(corePoint.getSpatialReference());
  }

  /**
   * Constructs a point with no spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   */
  public Point(double x, double y) {
    mX = x;
    mY = y;
  }

  /**
   * Constructs a point with a spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param spatialReference
   *     {@link SpatialReference} for this point.
   */
  public Point(double x, double y, SpatialReference spatialReference) {
    this(x, y);
    mSpatialReference = spatialReference;
  }

  /**
   * Constructs a three-dimensional point with no spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param z
   *     z-coordinate of this point.
   */
  public Point(double x, double y, double z) {
    this(x, y);
    mZ = z;
    mHasZ = true;
  }

  /**
   * Constructs a three-dimensional point with a spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param z
   *     z-coordinate of this point.
   * @param spatialReference
   *     {@link SpatialReference} for this point.
   */
  public Point(double x, double y, double z, SpatialReference spatialReference) {
    this(x, y, z);
    mSpatialReference = spatialReference;
  }

  /**
   * Obtains the x-coordinate of this point.
   *
   * @return the x-coordinate.
   */
  public double getX() {
    return mX;
  }

  /**
   * Obtains the y-coordinate of this point.
   *
   * @return the y-coordinate.
   */
  public double getY() {
    return mY;
  }

  /**
   * Obtains the z-coordinate of this point.
   *
   * @return the z-coordinate.
   */
  public double getZ() {
    return mZ;
  }

  /**
   * Returns the M value of this point. Checking the return value is NaN isn't reliable for determining if the
   * point has an M value or not. Instead use {@link #hasM} to determine if an M value exists.
   *
   * @return the m-coordinate.
   */
  public double getM() {
    return mM;
  }

  /**
   * Sets the m-coordinate.
   *
   * @param m
   *     the m-coordinate.
   */
  private void setM(double m) {
    mM = m;
    mHasM = true;
  }

  /**
   * Obtains the {@link GeometryDimension} of this point.
   *
   * @return {@link GeometryDimension#POINT}
   */
  @Override
  public GeometryDimension getDimension() {
    return GeometryDimension.POINT;
  }

  /**
   * Obtains the {@link GeometryType} of this point.
   *
   * @return {@link GeometryType#POINT}
   */
  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POINT;
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails the instanceof test, so equals(null) returns false.
    if (!(obj instanceof Geometry)) {
      return false;
    }

    Geometry geometry = (Geometry) obj;

    // When either side has no core object yet, the coordinates are compared in Java so that no
    // core point has to be created.
    if (mCorePoint == null || geometry.mCoreGeometry == null) {
      // A point doesn't have a core representation until it is needed,
      // so the coordinates are compared directly.
      return isEqualWithTolerance(geometry, 0.0);
    }

    return super.equals(geometry);
  }

  @Override
  public boolean equals(Geometry geometry, double tolerance) {
    if (geometry == null) {
      return false;
    }

    // Same rule as equals(Object), but the caller's tolerance replaces 0.0.
    if (mCorePoint == null || geometry.mCoreGeometry == null) {
      return isEqualWithTolerance(geometry, tolerance);
    }

    return super.equals(geometry, tolerance);
  }

  private boolean isEqualWithTolerance(Geometry geometry, double tolerance) {

    // Same type
    if (!(geometry instanceof Point)) {
      return false;
    }

    // Same SpatialReference
    SpatialReference spatialRef1 = this.getSpatialReference();
    SpatialReference spatialRef2 = geometry.getSpatialReference();

    // Two null spatial references count as equal. Exactly one null means not equal.
    if (spatialRef1 != null || spatialRef2 != null) {
      if (spatialRef1 == null || !spatialRef1.equals(spatialRef2)) {
        return false;
      }
    }

    Point p = (Point) geometry;

    // Same z and m flags
    if (p.hasM() != this.hasM() || p.hasZ() != this.hasZ()) {
      return false;
    }

    // Coordinates within tolerance
    return MathUtils.nearlyEqual(p.getX(), getX(), tolerance)
        && MathUtils.nearlyEqual(p.getY(), getY(), tolerance)
        && !(hasZ() && !MathUtils.nearlyEqual(p.getZ(), getZ(), tolerance))
        && !(hasM() && !MathUtils.nearlyEqual(p.getM(), getM(), tolerance));
  }

  @Override
  public int hashCode() {
    // Absent Z hashes as 0.0 and absent M as NaN. Each double is folded to an int as high 32 bits
    // XOR low 32 bits.
    int result = super.hashCode();
    long temp = Double.doubleToLongBits(this.getX());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.getY());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.getZ());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(this.getM());
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  /**
   * Returns a string representation of this point in the form: Point: [x, y, z, m] SR: [spatial reference well-known
   * ID].
   *
   * @return a string representation of this point.
   */
  @Override
  public String toString() {
    // Z and M are always printed, even when absent. For example, a 2D point without M shows
    // 0.000000 and NaN. The SR part is omitted when there is no spatial reference.
    return String.format("Point: [%f, %f, %f, %f] %s", getX(), getY(), getZ(), getM(),
        (mSpatialReference != null ? "SR: " + mSpatialReference.getWkid() : ""));
  }

  @Override
  public CorePoint getInternal() {
    // The factory is chosen from the flags so that Z and M presence carries over to the core
    // point. The core point is built once and then cached.
    if (mCorePoint == null) {
      if (mHasZ && mHasM) {
        mCorePoint = CorePoint.createWithZM(mX, mY, mZ, mM,
            mSpatialReference != null ? mSpatialReference.getInternal() : null);
      } else if (mHasZ) {
        mCorePoint = new CorePoint(mX, mY, mZ,
            mSpatialReference != null ? mSpatialReference.getInternal() : null);
      } else if (mHasM) {
        mCorePoint = CorePoint.createWithM(mX, mY, mM,
            mSpatialReference != null ? mSpatialReference.getInternal() : null);
      } else {

        mCorePoint = new CorePoint(mX, mY,
            mSpatialReference != null ? mSpatialReference.getInternal() : null);
      }

      // Keeps the base class in step. From now on equals compares through super when the other
      // side also has a core geometry.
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
