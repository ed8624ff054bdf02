/*
 * Holds the inputs for building a geodesic sector of an ellipse: center, two semi-axis lengths,
 * sector angle, start direction, axis direction, units, point and segment limits, and output
 * geometry type. Its accessors mirror GeodesicEllipseParameters, with two extra sector properties.
 * Each accessor forwards to one wrapped core object, so nothing is cached on the Java side and
 * getInternal exposes the current values.
 */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreGeodesicSectorParameters;

/**
 * Parameters for {@link GeometryEngine}: the shape of a sector of an ellipse on the surface of the earth, and the
 * type of geometry to build from it.
 */
public final class GeodesicSectorParameters {

  /**
   * Set once by a constructor; every accessor reads or writes this object directly.
   */
  private final CoreGeodesicSectorParameters mCoreGeodesicSectorParameters;

  /**
   * Creates parameters with default values.
   */
  public GeodesicSectorParameters() {
    // Leaves all values, including sector angle and start direction, at the defaults of the new
    // core object.
    mCoreGeodesicSectorParameters = new CoreGeodesicSectorParameters();
  }

  /**
   * Creates parameters for the given shape.
   */
  public GeodesicSectorParameters(Point center, double semiAxis1Length, double semiAxis2Length, double sectorAngle, double startDirection) {
    // Passes the five values straight to the core; a null center becomes a null core point, and no
    // lengths or angles are checked here.
    mCoreGeodesicSectorParameters = new CoreGeodesicSectorParameters(center != null ? center.getInternal() : null, semiAxis1Length, semiAxis2Length, sectorAngle, startDirection);
  }

  public double getAxisDirection() {
    return mCoreGeodesicSectorParameters.getAxisDirection();
  }

  public void setAxisDirection(double axisDirection) {
    mCoreGeodesicSectorParameters.setAxisDirection(axisDirection);
  }

  public double getMaxSegmentLength() {
    return mCoreGeodesicSectorParameters.getMaxSegmentLength();
  }

  public void setMaxSegmentLength(double maxSegmentLength) {
    mCoreGeodesicSectorParameters.setMaxSegmentLength(maxSegmentLength);
  }

  public double getSemiAxis1Length() {
    return mCoreGeodesicSectorParameters.getSemiAxis1Length();
  }

  public void setSemiAxis1Length(double semiAxis1Length) {
    mCoreGeodesicSectorParameters.setSemiAxis1Length(semiAxis1Length);
  }

  public double getSemiAxis2Length() {
    return mCoreGeodesicSectorParameters.getSemiAxis2Length();
  }

  public void setSemiAxis2Length(double semiAxis2Length) {
    mCoreGeodesicSectorParameters.setSemiAxis2Length(semiAxis2Length);
  }

  public double getSectorAngle() {
    return mCoreGeodesicSectorParameters.getSectorAngle();
  }

  /**
   * Stored as given, with no range check or unit conversion on the Java side.
   */
  public void setSectorAngle(double sectorAngle) {
    mCoreGeodesicSectorParameters.setSectorAngle(sectorAngle);
  }

  public double getStartDirection() {
    return mCoreGeodesicSectorParameters.getStartDirection();
  }

  /**
   * Stored unchanged, like the sector angle.
   */
  public void setStartDirection(double startDirection) {
    mCoreGeodesicSectorParameters.setStartDirection(startDirection);
  }

  public Point getCenter() {
    return Point.createFromInternal(mCoreGeodesicSectorParameters.getCenter());
  }

  /**
   * A null center is forwarded as a null core point.
   */
  public void setCenter(Point center) {
    mCoreGeodesicSectorParameters.setCenter(center != null ? center.getInternal() : null);
  }

  public long getMaxPointCount() {
    return mCoreGeodesicSectorParameters.getMaxPointCount();
  }

  public void setMaxPointCount(long maxPointCount) {
    mCoreGeodesicSectorParameters.setMaxPointCount(maxPointCount);
  }

  public LinearUnit getLinearUnit() {
    return LinearUnit.createFromInternal(mCoreGeodesicSectorParameters.getLinearUnit());
  }

  public void setLinearUnit(LinearUnit linearUnit) {
    mCoreGeodesicSectorParameters.setLinearUnit(linearUnit != null ? linearUnit.getInternal() : null);
  }

  public AngularUnit getAngularUnit() {
    return AngularUnit.createFromInternal(mCoreGeodesicSectorParameters.getAngularUnit());
  }

  /**
   * A null unit is forwarded as null; getAngularUnit wraps whatever core unit is stored at the
   * time of the call.
   */
  public void setAngularUnit(AngularUnit angularUnit) {
    mCoreGeodesicSectorParameters.setAngularUnit(angularUnit != null ? angularUnit.getInternal() : null);
  }

  public GeometryType getGeometryType() {
    return EnumConverter.fromCore(mCoreGeodesicSectorParameters.getGeometryType());
  }

  /**
   * EnumConverter maps the public geometry type to its core form, and getGeometryType converts it
   * back.
   */
  public void setGeometryType(GeometryType geometryType) {
    mCoreGeodesicSectorParameters.setGeometryType(EnumConverter.toCore(geometryType));
  }

  /**
   * Returns the live core object rather than a copy.
   */
  public CoreGeodesicSectorParameters getInternal() {
    return mCoreGeodesicSectorParameters;
  }
}
