package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;

/**
 * Creates or modifies a {@link Point}.
 */
public final class PointBuilder extends GeometryBuilder {

  /**
   * All builder state lives in the core builder. The getters read it back from there, not from
   * Java fields.
   */
  private final CorePointBuilder mCorePointBuilder;

  public static PointBuilder createFromInternal(CorePointBuilder corePointBuilder) {
    // A null core builder gives a null PointBuilder.
    return corePointBuilder != null ? new PointBuilder(corePointBuilder) : null;
  }

  protected PointBuilder(CorePointBuilder corePointBuilder) {
    super(corePointBuilder);
    mCorePointBuilder = corePointBuilder;
  }

  /**
   * Constructs a point builder with the given spatial reference.
   *
   * @param spatialReference
   *     {@link SpatialReference} for this point builder.
   */
  public PointBuilder(SpatialReference spatialReference) {
    // A null spatial reference is passed to the core as null.
    this(new CorePointBuilder(spatialReference != null ? spatialReference.getInternal() : null));
  }


  /**
   * Constructs a point builder from an existing {@link Point}.
   *
   * @param point
   *     {@link Point}.
   */
  public PointBuilder(Point point) {
    // A null point is passed to the core builder as a null geometry.
    this(new CorePointBuilder(point != null ? point.getInternal() : null));
  }

  /**
   * Constructs a point builder with no spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   */
  public PointBuilder(double x, double y) {
    // The coordinates go through a Point so that its getInternal picks the core factory matching
    // the Z and M flags.
    this(new Point(x, y));
  }

  /**
   * Constructs a point builder with a spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param spatialReference
   *     {@link SpatialReference} for this point.
   */
  public PointBuilder(double x, double y, SpatialReference spatialReference) {
    this(new Point(x, y, spatialReference));
  }

  /**
   * Constructs a three-dimensional point builder with no spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param z
   *     z-coordinate of this point.
   */
  public PointBuilder(double x, double y, double z) {
    this(new Point(x, y, z));
  }

  /**
   * Constructs a three-dimensional point builder with a spatial reference.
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
  public PointBuilder(double x, double y, double z, SpatialReference spatialReference) {
    this(new Point(x, y, z, spatialReference));
  }

  /**
   * Constructs a point builder with no spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param z
   *     z-coordinate of this point.
   * @param m
   *     m-coordinate of this point.
   */
  public PointBuilder(double x, double y, double z, double m) {
    // createWithM is used so that the builder starts with an M value as well as Z.
    this(Point.createWithM(x, y, z, m));
  }

  /**
   * Constructs a point builder with a spatial reference.
   *
   * @param x
   *     x-coordinate of this point.
   * @param y
   *     y-coordinate of this point.
   * @param z
   *     z-coordinate of this point.
   * @param m
   *     m-coordinate of this point.
   * @param spatialReference
   *     {@link SpatialReference} for this point.
   */
  public PointBuilder(double x, double y, double z, double m, SpatialReference spatialReference) {
    this(Point.createWithM(x, y, z, m, spatialReference));
  }

  /**
   * Gets the m-coordinate.
   *
   * @return the m-coordinate.
   */
  public double getM() {
    return mCorePointBuilder.getM();
  }

  /**
   * Sets the m-coordinate.
   *
   * @param m
   *     the m-coordinate.
   */
  public void setM(double m) {
    // setDirty is called before the core value changes. All setters keep this order.
    setDirty();
    mCorePointBuilder.setM(m);
  }

  /**
   * Gets the x-coordinate.
   *
   * @return the x-coordinate.
   */
  public double getX() {
    return mCorePointBuilder.getX();
  }

  /**
   * Sets the x-coordinate.
   *
   * @param x
   *     the x-coordinate.
   */
  public void setX(double x) {
    setDirty();
    mCorePointBuilder.setX(x);
  }

  /**
   * Gets the y-coordinate.
   *
   * @return the y-coordinate.
   */
  public double getY() {
    return mCorePointBuilder.getY();
  }

  /**
   * Sets the y-coordinate.
   *
   * @param y
   *     the y-coordinate.
   */
  public void setY(double y) {
    setDirty();
    mCorePointBuilder.setY(y);
  }

  /**
   * Gets the z-coordinate.
   *
   * @return the z-coordinate.
   */
  public double getZ() {
    return mCorePointBuilder.getZ();
  }

  /**
   * Sets the z-coordinate.
   *
   * @param z
   *     the z-coordinate.
   */
  public void setZ(double z) {
    setDirty();
    mCorePointBuilder.setZ(z);
  }

  /**
   * Sets the x-coordinate and y-coordinate.
   *
   * @param x
   *     the x-coordinate.
   * @param y
   *     the y-coordinate.
   */
  public void setXY(double x, double y) {
    setDirty();
    mCorePointBuilder.setXY(x, y);
  }

  @Override
  public Point toGeometry() {
    // Returns a new Point on every call. The Point copies its coordinates when it is constructed,
    // so later setter calls do not change it.
    return new Point((CorePoint) mCorePointBuilder.toGeometry());
  }
}
