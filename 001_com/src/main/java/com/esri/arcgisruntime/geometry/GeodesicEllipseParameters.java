/*
 * Holds the inputs for building a geodesic ellipse: center, two semi-axis lengths, axis direction,
 * units, point and segment limits, and output geometry type. Every getter and setter reads or
 * writes one wrapped core object. No value is stored on the Java side, so a change shows at once
 * in the core object returned by getInternal.
 */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreGeodesicEllipseParameters;

/**
 * Parameters for {@link GeometryEngine}: the shape of an ellipse on the surface of the earth, and the
 * type of geometry to build from it.
 */
public final class GeodesicEllipseParameters {

  /**
   * Created once in a constructor and never replaced; all property access goes through it.
   */
  private final CoreGeodesicEllipseParameters mCoreGeodesicEllipseParameters;

  /**
   * Creates parameters with default values.
   */
  public GeodesicEllipseParameters() {
    // Default values are whatever the new core object starts with; none are set here.
    mCoreGeodesicEllipseParameters = new CoreGeodesicEllipseParameters();
  }

  /**
   * Creates parameters for the given shape.
   */
  public GeodesicEllipseParameters(Point center, double semiAxis1Length, double semiAxis2Length) {
    // A null center is passed on as a null core point rather than rejected, and the lengths are
    // not checked here.
    mCoreGeodesicEllipseParameters = new CoreGeodesicEllipseParameters(center != null ? center.getInternal() : null, semiAxis1Length, semiAxis2Length);
  }

  public double getAxisDirection() {
    return mCoreGeodesicEllipseParameters.getAxisDirection();
  }

  public void setAxisDirection(double axisDirection) {
    mCoreGeodesicEllipseParameters.setAxisDirection(axisDirection);
  }

  public double getMaxSegmentLength() {
    return mCoreGeodesicEllipseParameters.getMaxSegmentLength();
  }

  public void setMaxSegmentLength(double maxSegmentLength) {
    mCoreGeodesicEllipseParameters.setMaxSegmentLength(maxSegmentLength);
  }

  public double getSemiAxis1Length() {
    return mCoreGeodesicEllipseParameters.getSemiAxis1Length();
  }

  public void setSemiAxis1Length(double semiAxis1Length) {
    mCoreGeodesicEllipseParameters.setSemiAxis1Length(semiAxis1Length);
  }

  public double getSemiAxis2Length() {
    return mCoreGeodesicEllipseParameters.getSemiAxis2Length();
  }

  public void setSemiAxis2Length(double semiAxis2Length) {
    mCoreGeodesicEllipseParameters.setSemiAxis2Length(semiAxis2Length);
  }

  public Point getCenter() {
    return Point.createFromInternal(mCoreGeodesicEllipseParameters.getCenter());
  }

  /**
   * Null is passed on as a null core point, matching the constructor.
   */
  public void setCenter(Point center) {
    mCoreGeodesicEllipseParameters.setCenter(center != null ? center.getInternal() : null);
  }

  public long getMaxPointCount() {
    return mCoreGeodesicEllipseParameters.getMaxPointCount();
  }

  public void setMaxPointCount(long maxPointCount) {
    mCoreGeodesicEllipseParameters.setMaxPointCount(maxPointCount);
  }

  public LinearUnit getLinearUnit() {
    return LinearUnit.createFromInternal(mCoreGeodesicEllipseParameters.getLinearUnit());
  }

  /**
   * A null unit is passed to the core as null; getLinearUnit wraps whatever core unit is stored
   * when it is called.
   */
  public void setLinearUnit(LinearUnit linearUnit) {
    mCoreGeodesicEllipseParameters.setLinearUnit(linearUnit != null ? linearUnit.getInternal() : null);
  }

  public AngularUnit getAngularUnit() {
    return AngularUnit.createFromInternal(mCoreGeodesicEllipseParameters.getAngularUnit());
  }

  public void setAngularUnit(AngularUnit angularUnit) {
    mCoreGeodesicEllipseParameters.setAngularUnit(angularUnit != null ? angularUnit.getInternal() : null);
  }

  /**
   * The geometry type is stored in core form and converted by EnumConverter on each get and set.
   */
  public GeometryType getGeometryType() {
    return EnumConverter.fromCore(mCoreGeodesicEllipseParameters.getGeometryType());
  }

  public void setGeometryType(GeometryType geometryType) {
    mCoreGeodesicEllipseParameters.setGeometryType(EnumConverter.toCore(geometryType));
  }

  /**
   * Returns the live core object, not a copy, so settings made through it are seen by the getters.
   */
  public CoreGeodesicEllipseParameters getInternal() {
    return mCoreGeodesicEllipseParameters;
  }
}
