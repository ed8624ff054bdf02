package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;

/**
 * Constructs mutable instances of Point objects (PointBuilders). See {@link GeometryBuilder} for a
 * full description of all {@link GeometryBuilder} types.
 */
public final class PointBuilder extends GeometryBuilder {

  /**
   * Same object handed to the superclass constructor, kept here typed as CorePointBuilder so
   * point-specific calls need no cast.
   */
  private final CorePointBuilder mCorePointBuilder;

  // Hidden constructor that the internal geometry builder implementation.
  protected PointBuilder(CorePointBuilder corePointBuilder) {
    super(corePointBuilder);
    mCorePointBuilder = corePointBuilder;
  }

  /**
   * Constructs an empty PointBuilder.
   * 
   * @param spatialReference The SpatialReference of this PointBuilder.
   */
  public PointBuilder(SpatialReference spatialReference) {
    // A null spatial reference is passed to the core as null, giving a builder with no spatial
    // reference.
    this(new CorePointBuilder(spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Constructs a PointBuilder from Point. 
   * 
   * @param point The point to convert to PointBuilder.
   */
  public PointBuilder(Point point) {
    // A null point reaches the core builder as null; what that produces is decided by the core.
    this(new CorePointBuilder(point != null ? point.getInternal() : null));
  }

  /**
   * Constructs a PointBuilder with an x and y values.
   * 
   * @param x The x coordinate of the point.
   * @param y The y coordinate of the point.
   */
  public PointBuilder(double x, double y) {
    // These constructors go through a temporary Point so the core builder is always seeded from a
    // core point, including its spatial reference and m.
    this(new Point(x, y));
  }

  /**
   * Constructs a PointBuilder with an x and y values and a SpatialReference.
   * 
   * @param x The x coordinate of the point.
   * @param y The y coordinate of the point.
   * @param spatialReference The SpatialReference for the point.
   */
  public PointBuilder(double x, double y, SpatialReference spatialReference) {
    this(new Point(x, y, spatialReference));
  }

  /**
   * Constructs a PointBuilder with an x, y, and z values.
   * 
   * @param x The x coordinate of the point.
   * @param y The y coordinate of the point.
   * @param z The z coordinate of the point.
   */
  public PointBuilder(double x, double y, double z) {
    this(new Point(x, y, z));
  }

  /**
   * Constructs a PointBuilder with an x, y, and z values and a SpatialReference.
   * 
   * @param x The x coordinate of the point.
   * @param y The y coordinate of the point.
   * @param z The z coordinate of the point.
   * @param spatialReference The SpatialReference for the point.
   */
  public PointBuilder(double x, double y, double z, SpatialReference spatialReference) {
    this(new Point(x, y, z, spatialReference));
  }
  
  /**
   * Constructs a PointBuilder with an x, y, z, and m values.
   * 
   * @param x The x coordinate of the point.
   * @param y The y coordinate of the point.
   * @param z The z coordinate of the point.
   * @param m The m value of the point. See {@link Geometry} for additional information regarding measure values.
   */
  public PointBuilder(double x, double y, double z, double m) {
    // No spatial reference is attached; m is set through Point.createWithM because the plain Point
    // constructors take no m.
    this(Point.createWithM(x, y, z, m));
  }

  /**
   * Constructs a PointBuilder with an x, y, z, and m values and a SpatialReference.
   * 
   * @param x The x coordinate of the point.
   * @param y The y coordinate of the point.
   * @param z The z coordinate of the point.
   * @param m The m value of the point. See {@link Geometry} for additional information regarding measure values.
   * @param spatialReference The SpatialReference for the point.
   */
  public PointBuilder(double x, double y, double z, double m, SpatialReference spatialReference) {
    this(Point.createWithM(x, y, z, m, spatialReference));
  }

  /**
   * Returns the M value of this PointBuilder.
   * 
   * @return the M value.
   */
  public double getM() {
    return mCorePointBuilder.getM();
  }

  /**
   * Sets the M value of this PointBuilder
   * 
   * @param m the M value. See {@link Geometry} for additional information regarding measure values.
   */
  public void setM(double m) {
    // Every setter marks the builder dirty before changing the core value. A new setter must keep
    // the same order.
    setDirty();
    mCorePointBuilder.setM(m);
  }

  /**
   * Returns the X value of this PointBuilder.
   * 
   * @return the X value.
   */
  public double getX() {
    return mCorePointBuilder.getX();
  }

  /**
   * Sets the X value of this PointBuilder.
   * 
   * @param x the X value.
   */
  public void setX(double x) {
    setDirty();
    mCorePointBuilder.setX(x);
  }

  /**
   * Returns the Y value of this PointBuilder.
   * 
   * @return the Y value.
   */
  public double getY() {
    return mCorePointBuilder.getY();
  }

  /**
   * Sets the Y value of this PointBuilder.
   * 
   * @param y the Y value.
   */
  public void setY(double y) {
    setDirty();
    mCorePointBuilder.setY(y);
  }

  /**
   * Returns the Z value of this PointBuilder.
   * 
   * @return the Z value.
   */
  public double getZ() {
    return mCorePointBuilder.getZ();
  }

  /**
   * Sets the Z value of this PointBuilder.
   * 
   * @param z the Z value.
   */
  public void setZ(double z) {
    setDirty();
    mCorePointBuilder.setZ(z);
  }

  /**
   * Sets the X,Y value of this PointBuilder.
   * 
   * @param x the X value.
   * @param y the Y value.
   */
  public void setXY(double x, double y) {
    setDirty();
    mCorePointBuilder.setXY(x, y);
  }

  /**
   * Returns a Point instance of this PointBuilder.
   * 
   * @return a Point instance.
   */
  @Override
  public Point toGeometry() {
    // Each call wraps the result of a new build in a new Point. The cast relies on a point
    // builder's core producing a CorePoint.
    return new Point((CorePoint) mCorePointBuilder.build());
  }

}
