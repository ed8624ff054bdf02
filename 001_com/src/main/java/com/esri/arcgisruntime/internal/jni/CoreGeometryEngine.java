/*
 * Stateless static bridge from Java wrappers to the native geometry engine. Each public method
 * turns its wrapper arguments into native handles (null becomes 0) and its enum arguments into
 * their int values. It then makes one call to the matching private native method and returns the
 * primitive result as it is, or wraps the returned handle in the matching wrapper type.
 * Geometries, envelopes, spatial references and parameter objects supply their handle through
 * getHandle, while vectors and units use getNativeHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

/**
 * Static pass-throughs to the native geometry engine. Wrapper arguments are reduced to their native
 * handles (null gives 0) and enums to their values; results come back wrapped.
 */
public class CoreGeometryEngine {

  static {
    // Runs when the class is loaded, so it comes before any native method of this class can be
    // called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Private and empty because every member is static; no instance is ever needed.
   */
  private CoreGeometryEngine() {
  }

  /**
   * The planar area is the native double returned unchanged; a null geometry reaches native code
   * as handle 0.
   */
  public static double area(CoreGeometry geometry) {
    return nativeArea(geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * The unit may be null and is then sent as 0. curveType is dereferenced without a check, so a
   * null curve type throws NullPointerException before the native call.
   */
  public static double areaGeodetic(CoreGeometry geometry, CoreAreaUnit unit, GeodeticCurveType curveType) {
    return nativeAreaGeodetic(geometry != null ? geometry.getHandle() : 0, unit != null ? unit.getNativeHandle() : 0, curveType.getValue());
  }

  /**
   * Both vectors go by their native handle. The native array handle that comes back is wrapped by
   * CoreArray.fromHandle, not by a geometry wrapper.
   */
  public static CoreArray autoComplete(CoreVector existingBoundaries, CoreVector newBoundaries) {
    return CoreArray.fromHandle(nativeAutoComplete(existingBoundaries != null ? existingBoundaries.getNativeHandle() : 0, newBoundaries != null ? newBoundaries.getNativeHandle() : 0));
  }

  public static CoreGeometry boundary(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeBoundary(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * Single-geometry buffer: one distance in, one wrapped geometry out. Overload resolution on
   * CoreGeometry versus CoreVector picks this or the collection form.
   */
  public static CoreGeometry buffer(CoreGeometry geometry, double distance) {
    return CoreGeometry.fromHandle(nativeBuffer(geometry != null ? geometry.getHandle() : 0, distance));
  }

  /**
   * Collection form: geometries and distances are parallel vectors. unionResult is passed through
   * to nativeBufferCollection, and the result comes back as a CoreArray.
   */
  public static CoreArray buffer(CoreVector geometries, CoreVector distances, boolean unionResult) {
    return CoreArray.fromHandle(nativeBufferCollection(geometries != null ? geometries.getNativeHandle() : 0, distances != null ? distances.getNativeHandle() : 0, unionResult));
  }

  /**
   * maxDeviation is passed unchecked. distanceUnit may be null and is sent as 0, but curveType
   * must be non-null.
   */
  public static CoreGeometry bufferGeodetic(CoreGeometry geometry, double distance, CoreLinearUnit distanceUnit, double maxDeviation, GeodeticCurveType curveType) {
    return CoreGeometry.fromHandle(nativeBufferGeodetic(geometry != null ? geometry.getHandle() : 0, distance, distanceUnit != null ? distanceUnit.getNativeHandle() : 0, maxDeviation, curveType.getValue()));
  }

  /**
   * Collection form of the geodetic buffer. It combines the vector arguments of the planar
   * collection buffer with the unit, deviation and curve type of the single form.
   */
  public static CoreArray bufferGeodetic(CoreVector geometries, CoreVector distances, CoreLinearUnit distanceUnit, double maxDeviation, GeodeticCurveType curveType, boolean unionResult) {
    return CoreArray.fromHandle(nativeBufferGeodeticCollection(geometries != null ? geometries.getNativeHandle() : 0, distances != null ? distances.getNativeHandle() : 0, distanceUnit != null ? distanceUnit.getNativeHandle() : 0, maxDeviation, curveType.getValue(), unionResult));
  }

  /**
   * The clipping envelope is a CoreEnvelope wrapper, so it is reduced with getHandle like any
   * geometry.
   */
  public static CoreGeometry clip(CoreGeometry geometry, CoreEnvelope envelope) {
    return CoreGeometry.fromHandle(nativeClip(geometry != null ? geometry.getHandle() : 0, envelope != null ? envelope.getHandle() : 0));
  }

  /**
   * Extent of two geometries; the collection overload below goes to a different native function,
   * nativeCombineExtentsCollection.
   */
  public static CoreGeometry combineExtents(CoreGeometry geometry1, CoreGeometry geometry2) {
    return CoreGeometry.fromHandle(nativeCombineExtents(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static CoreGeometry combineExtents(CoreVector geometries) {
    return CoreGeometry.fromHandle(nativeCombineExtentsCollection(geometries != null ? geometries.getNativeHandle() : 0));
  }

  /**
   * Boolean spatial predicates such as this one return the native result directly; nothing is
   * wrapped.
   */
  public static boolean contains(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeContains(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  public static CoreGeometry convexHull(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeConvexHull(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * Collection form: unionResult is forwarded unchanged, and the result is a CoreArray rather than
   * a single geometry.
   */
  public static CoreArray convexHull(CoreVector geometries, boolean unionResult) {
    return CoreArray.fromHandle(nativeConvexHullCollection(geometries != null ? geometries.getNativeHandle() : 0, unionResult));
  }

  /**
   * Takes a CorePolyline specifically and wraps the result with CorePoint.fromHandle; distance is
   * passed unchecked.
   */
  public static CorePoint createPointAlong(CorePolyline polyline, double distance) {
    return CorePoint.fromHandle(nativeCreatePointAlong(polyline != null ? polyline.getHandle() : 0, distance));
  }

  public static boolean crosses(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeCrosses(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Cutting can yield several pieces, so the result is wrapped as a CoreArray, not a CoreGeometry.
   */
  public static CoreArray cut(CoreGeometry geometry, CorePolyline cutter) {
    return CoreArray.fromHandle(nativeCut(geometry != null ? geometry.getHandle() : 0, cutter != null ? cutter.getHandle() : 0));
  }

  public static CoreGeometry densify(CoreGeometry geometry, double maxSegmentLength) {
    return CoreGeometry.fromHandle(nativeDensify(geometry != null ? geometry.getHandle() : 0, maxSegmentLength));
  }

  /**
   * Same argument rules as the other geodetic calls: a null lengthUnit becomes 0, and a null
   * curveType throws.
   */
  public static CoreGeometry densifyGeodetic(CoreGeometry geometry, double maxSegmentLength, CoreLinearUnit lengthUnit, GeodeticCurveType curveType) {
    return CoreGeometry.fromHandle(nativeDensifyGeodetic(geometry != null ? geometry.getHandle() : 0, maxSegmentLength, lengthUnit != null ? lengthUnit.getNativeHandle() : 0, curveType.getValue()));
  }

  public static CoreGeometry difference(CoreGeometry geometry1, CoreGeometry geometry2) {
    return CoreGeometry.fromHandle(nativeDifference(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static boolean disjoint(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeDisjoint(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * The Java name differs from the native one: this calls nativeDistance.
   */
  public static double distanceBetween(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeDistance(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Takes two CorePoint arguments and two units (distance and azimuth), each null-mapped to 0. The
   * native result handle is wrapped as CoreGeodeticDistanceResult.
   */
  public static CoreGeodeticDistanceResult distanceGeodetic(CorePoint point1, CorePoint point2, CoreLinearUnit distanceUnit, CoreAngularUnit azimuthUnit, GeodeticCurveType curveType) {
    return CoreGeodeticDistanceResult.fromHandle(nativeDistanceGeodetic(point1 != null ? point1.getHandle() : 0, point2 != null ? point2.getHandle() : 0, distanceUnit != null ? distanceUnit.getNativeHandle() : 0, azimuthUnit != null ? azimuthUnit.getNativeHandle() : 0, curveType.getValue()));
  }

  /**
   * All ellipse inputs travel in one parameters object, reduced to its handle; the sector call
   * below follows the same pattern.
   */
  public static CoreGeometry ellipseGeodesic(CoreGeodesicEllipseParameters parameters) {
    return CoreGeometry.fromHandle(nativeEllipseGeodesic(parameters != null ? parameters.getHandle() : 0));
  }

  /**
   * extendOptions is a raw int passed with no conversion or check, unlike the enum arguments
   * elsewhere in this class.
   */
  public static CoreGeometry extend(CoreGeometry polyline, CoreGeometry extender, int extendOptions) {
    return CoreGeometry.fromHandle(nativeExtend(polyline != null ? polyline.getHandle() : 0, extender != null ? extender.getHandle() : 0, extendOptions));
  }

  /**
   * removeDegenerateParts and maxDeviation are forwarded unchanged to nativeGeneralize.
   */
  public static CoreGeometry generalize(CoreGeometry geometry, double maxDeviation, boolean removeDegenerateParts) {
    return CoreGeometry.fromHandle(nativeGeneralize(geometry != null ? geometry.getHandle() : 0, maxDeviation, removeDegenerateParts));
  }

  public static CoreGeometry intersection(CoreGeometry geometry1, CoreGeometry geometry2) {
    return CoreGeometry.fromHandle(nativeIntersection(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  /**
   * Unlike intersection above, this returns a CoreArray wrapped from the native array handle.
   */
  public static CoreArray intersections(CoreGeometry geometry1, CoreGeometry geometry2) {
    return CoreArray.fromHandle(nativeIntersections(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static boolean intersects(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeIntersects(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * The Java name differs from the native one: this calls nativeEquals.
   */
  public static boolean isEqual(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeEquals(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  public static boolean isSimple(CoreGeometry geometry) {
    return nativeIsSimple(geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * Although the parameter is named polygon, it is typed CoreGeometry; no type check is made
   * before the native call.
   */
  public static CorePoint labelPoint(CoreGeometry polygon) {
    return CorePoint.fromHandle(nativeLabelPoint(polygon != null ? polygon.getHandle() : 0));
  }

  public static double length(CoreGeometry geometry) {
    return nativeLength(geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * A null lengthUnit is sent as 0, and curveType must be non-null.
   */
  public static double lengthGeodetic(CoreGeometry geometry, CoreLinearUnit lengthUnit, GeodeticCurveType curveType) {
    return nativeLengthGeodetic(geometry != null ? geometry.getHandle() : 0, lengthUnit != null ? lengthUnit.getNativeHandle() : 0, curveType.getValue());
  }

  /**
   * Moves a vector of points. distance and azimuth are plain doubles, each interpreted in its own
   * unit argument, and the moved points come back as a CoreArray.
   */
  public static CoreArray moveGeodetic(CoreVector points, double distance, CoreLinearUnit distanceUnit, double azimuth, CoreAngularUnit azimuthUnit, GeodeticCurveType curveType) {
    return CoreArray.fromHandle(nativeMoveGeodetic(points != null ? points.getNativeHandle() : 0, distance, distanceUnit != null ? distanceUnit.getNativeHandle() : 0, azimuth, azimuthUnit != null ? azimuthUnit.getNativeHandle() : 0, curveType.getValue()));
  }

  /**
   * Both proximity calls wrap the native result as CoreProximityResult; nearestVertex below
   * differs only in the native function it calls.
   */
  public static CoreProximityResult nearestCoordinate(CoreGeometry geometry, CorePoint point) {
    return CoreProximityResult.fromHandle(nativeNearestCoordinate(geometry != null ? geometry.getHandle() : 0, point != null ? point.getHandle() : 0));
  }

  public static CoreProximityResult nearestVertex(CoreGeometry geometry, CorePoint point) {
    return CoreProximityResult.fromHandle(nativeNearestVertex(geometry != null ? geometry.getHandle() : 0, point != null ? point.getHandle() : 0));
  }

  public static CoreGeometry normalizeCentralMeridian(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeNormalizeCentralMeridian(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * offsetType is converted with getValue and must be non-null. bevelRatio and flattenError are
   * passed unchecked.
   */
  public static CoreGeometry offset(CoreGeometry geometry, double distance, GeometryOffsetType offsetType, double bevelRatio, double flattenError) {
    return CoreGeometry.fromHandle(nativeOffset(geometry != null ? geometry.getHandle() : 0, distance, offsetType.getValue(), bevelRatio, flattenError));
  }

  public static boolean overlaps(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeOverlaps(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Projection without an explicit datum transformation.
   */
  public static CoreGeometry project(CoreGeometry geometry, CoreSpatialReference spatialReference) {
    return CoreGeometry.fromHandle(nativeProject(geometry != null ? geometry.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  /**
   * Same as the projection above, but with a datum transformation handle (null becomes 0), sent to
   * a separate native function.
   */
  public static CoreGeometry project(CoreGeometry geometry, CoreSpatialReference spatialReference, CoreDatumTransformation datumTransformation) {
    return CoreGeometry.fromHandle(nativeProjectWithDatumTransformation(geometry != null ? geometry.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0, datumTransformation != null ? datumTransformation.getHandle() : 0));
  }

  /**
   * The relation string is handed to native code as it is, with no null check or validation here.
   */
  public static boolean relate(CoreGeometry geometry1, CoreGeometry geometry2, String relation) {
    return nativeRelate(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0, relation);
  }

  /**
   * removeM, removeZ and removeZAndM each return the geometry wrapped from the handle their native
   * call returns.
   */
  public static CoreGeometry removeM(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeRemoveM(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreGeometry removeZ(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeRemoveZ(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreGeometry removeZAndM(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeRemoveZAndM(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreGeometry reshape(CoreGeometry geometry, CorePolyline reshaper) {
    return CoreGeometry.fromHandle(nativeReshape(geometry != null ? geometry.getHandle() : 0, reshaper != null ? reshaper.getHandle() : 0));
  }

  public static CoreGeometry sectorGeodesic(CoreGeodesicSectorParameters parameters) {
    return CoreGeometry.fromHandle(nativeSectorGeodesic(parameters != null ? parameters.getHandle() : 0));
  }

  /**
   * The m value is forwarded unchanged; setZ and setZAndM follow the same pattern with z, or with
   * z and m.
   */
  public static CoreGeometry setM(CoreGeometry geometry, double m) {
    return CoreGeometry.fromHandle(nativeSetM(geometry != null ? geometry.getHandle() : 0, m));
  }

  public static CoreGeometry setZ(CoreGeometry geometry, double z) {
    return CoreGeometry.fromHandle(nativeSetZ(geometry != null ? geometry.getHandle() : 0, z));
  }

  public static CoreGeometry setZAndM(CoreGeometry geometry, double z, double m) {
    return CoreGeometry.fromHandle(nativeSetZAndM(geometry != null ? geometry.getHandle() : 0, z, m));
  }

  public static CoreGeometry simplify(CoreGeometry geometry) {
    return CoreGeometry.fromHandle(nativeSimplify(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreGeometry symmetricDifference(CoreGeometry geometry1, CoreGeometry geometry2) {
    return CoreGeometry.fromHandle(nativeSymmetricDifference(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static boolean touches(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeTouches(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  public static CoreGeometry union(CoreGeometry geometry1, CoreGeometry geometry2) {
    return CoreGeometry.fromHandle(nativeUnion(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  /**
   * Collection overload of union; it takes a vector and returns one geometry, unlike the
   * array-returning collection buffer.
   */
  public static CoreGeometry union(CoreVector geometries) {
    return CoreGeometry.fromHandle(nativeUnionCollection(geometries != null ? geometries.getNativeHandle() : 0));
  }

  public static boolean within(CoreGeometry geometry1, CoreGeometry geometry2) {
    return nativeWithin(geometry1 != null ? geometry1.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Native entry points: every geometry, vector, unit or parameter argument arrives as a long
   * handle and every enum as its int value. Each is called from exactly one public method above,
   * and the collection overloads use the Collection suffix.
   */
  private static native double nativeArea(long geometry);
  private static native double nativeAreaGeodetic(long geometry, long unit, int curveType);
  private static native long nativeAutoComplete(long existingBoundaries, long newBoundaries);
  private static native long nativeBoundary(long geometry);
  private static native long nativeBuffer(long geometry, double distance);
  private static native long nativeBufferCollection(long geometries, long distances, boolean unionResult);
  private static native long nativeBufferGeodetic(long geometry, double distance, long distanceUnit, double maxDeviation, int curveType);
  private static native long nativeBufferGeodeticCollection(long geometries, long distances, long distanceUnit, double maxDeviation, int curveType, boolean unionResult);
  private static native long nativeClip(long geometry, long envelope);
  private static native long nativeCombineExtents(long geometry1, long geometry2);
  private static native long nativeCombineExtentsCollection(long geometries);
  private static native boolean nativeContains(long geometry1, long geometry2);
  private static native long nativeConvexHull(long geometry);
  private static native long nativeConvexHullCollection(long geometries, boolean unionResult);
  private static native long nativeCreatePointAlong(long polyline, double distance);
  private static native boolean nativeCrosses(long geometry1, long geometry2);
  private static native long nativeCut(long geometry, long cutter);
  private static native long nativeDensify(long geometry, double maxSegmentLength);
  private static native long nativeDensifyGeodetic(long geometry, double maxSegmentLength, long lengthUnit, int curveType);
  private static native long nativeDifference(long geometry1, long geometry2);
  private static native boolean nativeDisjoint(long geometry1, long geometry2);
  private static native double nativeDistance(long geometry1, long geometry2);
  private static native long nativeDistanceGeodetic(long point1, long point2, long distanceUnit, long azimuthUnit, int curveType);
  private static native long nativeEllipseGeodesic(long parameters);
  private static native long nativeExtend(long polyline, long extender, int extendOptions);
  private static native long nativeGeneralize(long geometry, double maxDeviation, boolean removeDegenerateParts);
  private static native long nativeIntersection(long geometry1, long geometry2);
  private static native long nativeIntersections(long geometry1, long geometry2);
  private static native boolean nativeIntersects(long geometry1, long geometry2);
  private static native boolean nativeEquals(long geometry1, long geometry2);
  private static native boolean nativeIsSimple(long geometry);
  private static native long nativeLabelPoint(long polygon);
  private static native double nativeLength(long geometry);
  private static native double nativeLengthGeodetic(long geometry, long lengthUnit, int curveType);
  private static native long nativeMoveGeodetic(long points, double distance, long distanceUnit, double azimuth, long azimuthUnit, int curveType);
  private static native long nativeNearestCoordinate(long geometry, long point);
  private static native long nativeNearestVertex(long geometry, long point);
  private static native long nativeNormalizeCentralMeridian(long geometry);
  private static native long nativeOffset(long geometry, double distance, int offsetType, double bevelRatio, double flattenError);
  private static native boolean nativeOverlaps(long geometry1, long geometry2);
  private static native long nativeProject(long geometry, long spatialReference);
  private static native long nativeProjectWithDatumTransformation(long geometry, long spatialReference, long datumTransformation);
  private static native boolean nativeRelate(long geometry1, long geometry2, String relation);
  private static native long nativeRemoveM(long geometry);
  private static native long nativeRemoveZ(long geometry);
  private static native long nativeRemoveZAndM(long geometry);
  private static native long nativeReshape(long geometry, long reshaper);
  private static native long nativeSectorGeodesic(long parameters);
  private static native long nativeSetM(long geometry, double m);
  private static native long nativeSetZ(long geometry, double z);
  private static native long nativeSetZAndM(long geometry, double z, double m);
  private static native long nativeSimplify(long geometry);
  private static native long nativeSymmetricDifference(long geometry1, long geometry2);
  private static native boolean nativeTouches(long geometry1, long geometry2);
  private static native long nativeUnion(long geometry1, long geometry2);
  private static native long nativeUnionCollection(long geometries);
  private static native boolean nativeWithin(long geometry1, long geometry2);
}
