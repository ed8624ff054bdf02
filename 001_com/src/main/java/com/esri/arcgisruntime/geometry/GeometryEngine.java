package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryEngine;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreVector;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides access to a collection of functions for performing geometric operations on geometry types.
 */
public final class GeometryEngine {

  /**
   * Used only by getInternal. Every public operation is static and calls CoreGeometryEngine
   * directly, so none of them reads this instance.
   */
  private final CoreGeometryEngine mCoreGeometryEngine;

  /* Constructor */

  protected GeometryEngine(CoreGeometryEngine coreGeometryEngine) {
    mCoreGeometryEngine = coreGeometryEngine;

  }

  /* Static methods */

  /**
   * Returns the area of the given envelope, calculated in the envelope's {@code SpatialReference}.
   *
   * @param envelope the envelope to calculate the area for
   * @return the calculated area, as a numeric
   */
  public static double area(Envelope envelope) {
    // Null is rejected here so the error names the parameter. Without this check, the getInternal
    // call below would fail on a null reference with no such message.
    if (envelope == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "envelope"));
    }
    return CoreGeometryEngine.area(envelope.getInternal());
  }

  /**
   * Returns the area of the given polygon, calculated in the polygon's {@code SpatialReference}.
   *
   * @param polygon the polygon to calculate the area for
   * @return the calculated area, as a numeric
   */
  public static double area(Polygon polygon) {
    if (polygon == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "polygon"));
    }
    // The cast makes the call bind to the CoreGeometry signature of CoreGeometryEngine.area.
    return CoreGeometryEngine.area((CoreGeometry) polygon.getInternal());
  }

  /**
   * Calculates the geodetic area of the given geometry.
   *
   * @param geometry  the geometry for which to calculate the area
   * @param areaUnit  the unit to use for the returned area, may be null
   * @param curveType the method for deriving the curve between two points when calculating the area
   * @return the calculated area, as a numeric
   */
  public static double areaGeodetic(Geometry geometry, AreaUnit areaUnit, GeodeticCurveType curveType) {
    // The geometry and curve type are required. The area unit is optional and a null one is passed
    // to the core as null.
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(curveType, "curveType");
    return CoreGeometryEngine.areaGeodetic(
        geometry.getInternal(),
        areaUnit == null ? null : areaUnit.getInternal(),
        EnumConverter.toInternal(curveType));
  }

  /**
   * Constructs polygons using the supplied polyline boundaries together with existing polygon boundaries.
   *
   * @param existingBoundaries existing polygons
   * @param newBoundaries      new polylines
   * @return list of polygons filled with current and new boundaries that form valid polygons
   */
  public static List<Polygon> autoComplete(
      Iterable<Polygon> existingBoundaries,
      Iterable<Polyline> newBoundaries) {
    // Only the two Iterables are checked for null here. Their elements are not inspected in this
    // method.
    Preconditions.checkNotNull((Object) existingBoundaries, "existingBoundaries");
    Preconditions.checkNotNull((Object) newBoundaries, "newBoundaries");

    // Both inputs are copied into native vectors. They are closed in the finally block, so native
    // memory is released whether autoComplete returns or throws.
    CoreVector coreExistingBoundaries = ElementConverter.toCoreVector(existingBoundaries, Polygon.class);
    CoreVector coreNewBoundaries = ElementConverter.toCoreVector(newBoundaries, Polyline.class);
    try {
      // Only the argument vectors are closed. The vector the core returns is handed to
      // CoreArrayList.wrap and stays open as the backing of the returned list.
      return CoreArrayList.wrap(CoreGeometryEngine.autoComplete(
          coreExistingBoundaries, coreNewBoundaries));
    } finally {
      coreExistingBoundaries.close();
      coreNewBoundaries.close();
    }
  }

  /**
   * Returns the boundary of the input geometry.
   *
   * @param geometry the input geometry
   * @return the boundary
   */
  public static Geometry boundary(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    return EnumConverter.fromInternal(CoreGeometryEngine.boundary(geometry.getInternal()));
  }

  /**
   * Returns a polygon representing all points whose distance is less than or equal to {@code distance}
   * from the input geometry.
   *
   * @param geometry the input geometry
   * @param distance to buffer the input geometry
   * @return the polygon buffer
   */
  public static Polygon buffer(Geometry geometry, double distance) {
    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }
    // The cast requires the core buffer result to wrap a polygon. Any other result type raises
    // ClassCastException here.
    return (Polygon) EnumConverter.fromInternal(CoreGeometryEngine.buffer(geometry.getInternal(), distance));
  }

  /**
   * Returns a set of polygons, with each representing all points whose distance is less than or equal to
   * the corresponding input distance from the corresponding input geometry.
   *
   * @param geometries   sets of geometries to produce buffered results
   * @param distances    with which to buffer each of the input geometries
   * @param unionResult  true will union the results; false leaves the polygons disjointed
   * @return the set of buffered polygons
   */
  public static List<Polygon> buffer(
      Iterable<Geometry> geometries,
      Iterable<Double> distances,
      boolean unionResult) {
    Preconditions.checkNotNull((Object) geometries, "geometries");
    Preconditions.checkNotNull(distances, "distances");

    // results holds the converted input geometries and doubles holds the distances. Each distance
    // applies to the geometry at the same position.
    CoreVector results = ElementConverter.toCoreVector(geometries, Geometry.class);
    CoreVector doubles = ElementConverter.toCoreVector(distances, Double.class);
    // The try block starts only after both vectors exist, so the finally block always has two
    // vectors to close.
    try {
      return CoreArrayList.wrap(CoreGeometryEngine.buffer(results, doubles, unionResult));
    } finally {
      results.close();
      doubles.close();
    }
  }

  /**
   * Returns a polygon representing all points whose geodetic distance is less than or equal to the
   * distance from the input geometry.
   *
   * @param geometry     the input geometry
   * @param distance     the buffer distance
   * @param distanceUnit the unit of the distance
   * @param maxDeviation the maximum deviation between the true buffer distance and the densified segment
   * @param curveType    the method for deriving the curve between two points when building the buffer
   * @return the polygon buffer
   */
  public static Polygon bufferGeodetic(
      Geometry geometry,
      double distance,
      LinearUnit distanceUnit,
      double maxDeviation,
      GeodeticCurveType curveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    // Unlike areaGeodetic, densifyGeodetic and lengthGeodetic, this method requires the unit, and
    // a null distanceUnit is rejected.
    Preconditions.checkNotNull(distanceUnit, "distanceUnit");
    Preconditions.checkNotNull(curveType, "curveType");

    return (Polygon) EnumConverter.fromInternal(
        CoreGeometryEngine.bufferGeodetic(
            geometry.getInternal(),
            distance,
            distanceUnit.getInternal(),
            maxDeviation,
            EnumConverter.toInternal(curveType)));
  }

  /**
   * Returns a set of polygons. Each polygon represents all points whose geodetic distance is less than or
   * equal to the corresponding input distance from the corresponding input geometry.
   *
   * @param geometries   sets of geometries to produce buffered results
   * @param distances    with which to buffer each of the input geometries
   * @param distanceUnit the unit of the distance
   * @param maxDeviation the maximum deviation between the true buffer distance and the densified segment
   * @param curveType    the method for deriving the curve between two points when building the buffer
   * @param unionResult  true will union the results; false leaves the polygons disjointed
   * @return the set of buffered polygons
   */
  public static List<Polygon> bufferGeodetic(
      Iterable<Geometry> geometries,
      Iterable<Double> distances,
      LinearUnit distanceUnit,
      double maxDeviation,
      GeodeticCurveType curveType,
      boolean unionResult) {
    Preconditions.checkNotNull((Object) geometries, "geometries");
    Preconditions.checkNotNull(distances, "distances");
    Preconditions.checkNotNull(distanceUnit, "distanceUnit");
    Preconditions.checkNotNull(curveType, "curveType");

    CoreVector results = ElementConverter.toCoreVector(geometries, Geometry.class);
    CoreVector doubles = ElementConverter.toCoreVector(distances, Double.class);
    // The same open-convert-close pattern as the planar list buffer: both argument vectors are
    // freed in finally, even if the core call throws.
    try {
      return CoreArrayList.wrap(CoreGeometryEngine.bufferGeodetic(
          results,
          doubles,
          distanceUnit.getInternal(),
          maxDeviation,
          EnumConverter.toInternal(curveType), unionResult));
    } finally {
      results.close();
      doubles.close();
    }
  }

  /**
   * Combines the extent of the first geometry with the extent of the second geometry and returns a new
   * envelope representing the result.
   *
   * @param geometry1 the first geometry to combine
   * @param geometry2 the second geometry to combine
   * @return the resulting extent
   */
  public static Envelope combineExtents(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");

    // The cast requires the core result to wrap an envelope.
    return (Envelope) EnumConverter.fromInternal(
        CoreGeometryEngine.combineExtents(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Combines the extent of all given geometries and returns a new envelope representing the result.
   *
   * @param geometries the geometries whose extents need to be combined
   * @return the resulting extent
   */
  public static Envelope combineExtents(Iterable<Geometry> geometries) {
    Preconditions.checkNotNull(geometries, "geometries");

    // The geometries are copied into a native vector that is closed in finally after the core has
    // combined their extents.
    CoreVector coreGeometries = ElementConverter.toCoreVector(geometries, Geometry.class);
    try {
      return (Envelope) EnumConverter.fromInternal(CoreGeometryEngine.combineExtents(coreGeometries));
    } finally {
      coreGeometries.close();
    }
  }

  /**
   * Returns whether or not the {@code container} geometry contains the {@code within} geometry.
   *
   * @param container the container geometry
   * @param within    the geometry to test for being contained
   * @return true if {@code container} contains {@code within}; false otherwise
   */
  public static boolean contains(Geometry container, Geometry within) {
    if (container == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "container"));
    }
    if (within == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "within"));
    }
    // Argument order matters: the first argument is the container and the second is the candidate.
    // within() performs the reverse test with its arguments in the opposite order.
    return CoreGeometryEngine.contains(container.getInternal(), within.getInternal());
  }

  /**
   * Returns a geometry representing the convex hull of the input geometry.
   *
   * @param geometry the input geometry
   * @return the convex hull geometry
   */
  public static Geometry convexHull(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");

    return EnumConverter.fromInternal(CoreGeometryEngine.convexHull(geometry.getInternal()));
  }

  /**
   * Returns geometries representing the convex hull of the input set of geometries.
   *
   * @param geometries  set of geometries to build a convex hull upon
   * @param unionResult true will combine all results into one geometry; false leaves the geometries
   *                    disjointed
   * @return list of convex hull results
   */
  public static List<Geometry> convexHull(Iterable<Geometry> geometries, boolean unionResult) {
    Preconditions.checkNotNull((Object) geometries, "geometries");

    CoreVector coreGeometries = ElementConverter.toCoreVector(geometries, Geometry.class);
    try {
      return CoreArrayList.wrap(CoreGeometryEngine.convexHull(coreGeometries, unionResult));
    } finally {
      coreGeometries.close();
    }
  }

  /**
   * Returns whether the two geometries cross.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return a boolean indicating whether the two input geometries cross
   */
  public static boolean crosses(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    return CoreGeometryEngine.crosses(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns a list of geometries representing parts of the input geometry that are cut by the cutter
   * polyline.
   *
   * @param geometry the input geometry
   * @param cutter a polyline used to cut the input geometry
   * @return the set of geometries
   */
  public static List<Geometry> cut(Geometry geometry, Polyline cutter) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(cutter, "cutter");

    // A single geometry and cutter need no native vector. The returned pieces are wrapped as a
    // list.
    return CoreArrayList.wrap(CoreGeometryEngine.cut(geometry.getInternal(), cutter.getInternal()));
  }

  /**
   * Densifies the input geometry by adding vertices so that no segment exceeds maxSegmentLength.
   *
   * @param geometry         the geometry to densify
   * @param maxSegmentLength the maximum length of any segment after densification
   * @return the densified geometry
   */
  public static Geometry densify(Geometry geometry, double maxSegmentLength) {
    Preconditions.checkNotNull(geometry, "geometry");

    return EnumConverter.fromInternal(
        CoreGeometryEngine.densify(geometry.getInternal(), maxSegmentLength));
  }

  /**
   * Densifies the input geometry geodesically.
   *
   * @param geometry         the geometry to densify
   * @param maxSegmentLength the maximum length of any segment after densification
   * @param lengthUnit       the unit used to densify the geometry, may be null
   * @param curveType        the curveType method used to densify the geometry
   * @return the geodesically densified geometry
   */
  public static Geometry densifyGeodetic(Geometry geometry,
                                         double maxSegmentLength,
                                         LinearUnit lengthUnit,
                                         GeodeticCurveType curveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(curveType, "curveType");
    // A null lengthUnit is passed on as null. The geometry and curve type are required.
    return EnumConverter.fromInternal(
        CoreGeometryEngine.densifyGeodetic(geometry.getInternal(),
            maxSegmentLength,
            lengthUnit == null ? null : lengthUnit.getInternal(),
            EnumConverter.toInternal(curveType)));
  }

  /**
   * Returns a geometry representing the difference between {@code geometry1} and {@code geometry2}.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return the difference geometry
   */
  public static Geometry difference(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    return EnumConverter.fromInternal(
        CoreGeometryEngine.difference(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns whether the two input geometries are disjoint.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return a boolean indicating whether the two input geometries are disjoint
   */
  public static boolean disjoint(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    return CoreGeometryEngine.disjoint(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns the shortest distance between two geometries.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return the distance
   */
  public static double distanceBetween(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    return CoreGeometryEngine.distanceBetween(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns the geodesic distance between two points, along with their azimuths.
   *
   * @param point1       the point from which to calculate the geodesic distance
   * @param point2       the point to which to calculate the geodesic distance
   * @param distanceUnit the unit to use for the returned distance
   * @param azimuthUnit  the unit to use for the returned azimuth angle values
   * @param curveType    the method for deriving the curve between the two given points when calculating
   *                     the geodesic distance
   * @return a GeodeticDistanceResult instance containing the distance and azimuths
   */
  public static GeodeticDistanceResult distanceGeodetic(
      Point point1,
      Point point2,
      LinearUnit distanceUnit,
      AngularUnit azimuthUnit,
      GeodeticCurveType curveType) {
    Preconditions.checkNotNull(point1, "point1");
    Preconditions.checkNotNull(point2, "point2");
    Preconditions.checkNotNull(distanceUnit, "distanceUnit");
    Preconditions.checkNotNull(azimuthUnit, "azimuthUnit");
    Preconditions.checkNotNull(curveType, "curveType");

    // All five arguments are required, unlike moveGeodetic, where both units may be null.
    return GeodeticDistanceResult.createFromInternal(
        CoreGeometryEngine.distanceGeodetic(
            point1.getInternal(),
            point2.getInternal(),
            distanceUnit.getInternal(),
            azimuthUnit.getInternal(),
            EnumConverter.toInternal(curveType)));
  }

  /**
   * Returns the new locations of the provided points moved a certain distance in a specific direction,
   * using a geodetic algorithm.
   *
   * @see #moveGeodetic(Point, double, LinearUnit, double, AngularUnit, GeodeticCurveType)
   * @param points the points to move
   * @param distance the distance to move the given points
   * @param distanceUnit the distance unit, may be null
   * @param azimuth an angular direction, clockwise from true north to move
   * @param azimuthUnit the azimuth unit, may be null
   * @param curveType the method for deriving the curve between two points when locating
   * @return points representing the new locations, in the same order that were passed in
   */
  public static List<Point> moveGeodetic(
      List<Point> points,
      double distance,
      LinearUnit distanceUnit,
      double azimuth,
      AngularUnit azimuthUnit,
      GeodeticCurveType curveType) {
    Preconditions.checkNotNull((Object) points, "points");
    // Only the list and the curve type are required. Null elements inside points are not checked
    // in this method.
    Preconditions.checkNotNull(curveType, "curveType");

    // Null units stay null on the native side instead of being replaced by a default here.
    CoreLinearUnit coreDistanceUnit = distanceUnit != null ? distanceUnit.getInternal() : null;
    CoreAngularUnit coreAngularUnit = azimuthUnit != null ? azimuthUnit.getInternal() : null;

    // The point list is copied into a native vector that is closed in finally once the moved
    // points have been wrapped.
    CoreVector corePoints = ElementConverter.toCoreVector(points, Point.class);
    try {
      return CoreArrayList.wrap(CoreGeometryEngine.moveGeodetic(corePoints,
          distance,
          coreDistanceUnit,
          azimuth,
          coreAngularUnit,
          EnumConverter.toInternal(curveType)));
    } finally {
      corePoints.close();
    }
  }

  /**
   * Returns the new location of a given point moved a certain distance in a specified direction,
   * using a geodetic algorithm.
   *
   * @param point        the point to use as the starting location
   * @param distance     the distance to move the given point
   * @param distanceUnit the distance unit
   * @param azimuth      an angular direction, clockwise from true north to move
   * @param azimuthUnit  the azimuth unit
   * @param curveType    the method for deriving the curve between two points when locating
   * @return point representing the new location, or null if no point was returned
   * @see #moveGeodetic(List, double, LinearUnit, double, AngularUnit, GeodeticCurveType)
   */
  public static Point moveGeodetic(
      Point point,
      double distance,
      LinearUnit distanceUnit,
      double azimuth,
      AngularUnit azimuthUnit,
      GeodeticCurveType curveType) {
    // Only point is checked here. A null curveType is caught by the list overload that this method
    // calls.
    Preconditions.checkNotNull(point, "point");

    // A one-element list reuses the list overload, so units and curve type get the same handling
    // as for many points.
    List<Point> points = new ArrayList<>();
    points.add(point);
    List<Point> movedPoints = moveGeodetic(points, distance, distanceUnit, azimuth, azimuthUnit, curveType);
    // If the core returns no points, the result is null rather than an exception or an empty
    // point.
    return !movedPoints.isEmpty() ? movedPoints.get(0) : null;
  }

  /**
   * Returns a multipoint, polyline, or polygon representing a geodesic ellipse based on the provided
   * parameters.
   *
   * @param parameters the parameters of the ellipse
   * @return the ellipse as a multipoint, polyline, or polygon
   * @throws IllegalArgumentException if the requested geometry type is not multipoint, polyline or polygon
   */
  public static Geometry ellipseGeodesic(GeodesicEllipseParameters parameters) {
    Preconditions.checkNotNull(parameters, "parameters");

    // A null geometry type matches none of the three allowed types and is rejected with the same
    // exception, its message reading "GeometryType null".
    GeometryType requestedGeometryType = parameters.getGeometryType();
    // Only multipoint, polyline and polygon are accepted. Other types fail here with
    // IllegalArgumentException before reaching the core.
    if (requestedGeometryType != GeometryType.MULTIPOINT
        && requestedGeometryType != GeometryType.POLYLINE
        && requestedGeometryType != GeometryType.POLYGON) {
      throw new IllegalArgumentException("GeometryType " + requestedGeometryType + " is not valid to create a geodesic ellipse.");
    } else {
      return EnumConverter.fromInternal(CoreGeometryEngine.ellipseGeodesic(parameters.getInternal()));
    }
  }

  /**
   * Returns whether geometry1 and geometry2 are equal.
   *
   * @param geometry1 the first geometry input for equality testing
   * @param geometry2 the second geometry input for equality testing
   * @return true if the geometries are equal
   */
  public static boolean equals(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    // This static two-argument method delegates to the core isEqual. It does not override
    // Object.equals.
    return CoreGeometryEngine.isEqual(geometry1.getInternal(), geometry2.getInternal());
  }


  /**
   * Extends a polyline by an extender polyline.
   *
   * @param polyline      the polyline to extend
   * @param extender      the polyline we wish to extend the first to
   * @param extendOptions options for the extension
   * @return the resulting polyline
   * @throws IllegalArgumentException if {@code extendOptions} is empty, contains null, or contains options
   *                                  that are incompatible with each other
   */
  public static Polyline extend(Polyline polyline, Polyline extender, ExtendOptions... extendOptions) {
    Preconditions.checkNotNull(polyline, "polyline");
    Preconditions.checkNotNull(extender, "extender");
    // This rejects only a null array. An empty array and null elements are handled below with
    // IllegalArgumentException.
    Preconditions.checkNotNull(extendOptions,"extendOptions");

    // A call without options, such as extend(a, b), arrives here with a zero-length array and is
    // rejected.
    if (extendOptions.length == 0) {
      throw new IllegalArgumentException("extendOptions must not be empty");
    }

    // Collecting into an EnumSet drops duplicates. Passing KEEP_END_ATTRIBUTES twice gives a
    // one-element set and is accepted.
    EnumSet<ExtendOptions> optionsSet = EnumSet.noneOf(ExtendOptions.class);
    for (ExtendOptions option : extendOptions) {
      // A null element raises IllegalArgumentException, not NullPointerException, as the Javadoc
      // states.
      if (option == null) {
        throw new IllegalArgumentException("extendOptions must not be null");
      }

      optionsSet.add(option);
    }

    // The two end-attribute options exclude each other. Any set holding both is rejected before
    // the core call.
    if (optionsSet.contains(ExtendOptions.KEEP_END_ATTRIBUTES)
      && optionsSet.contains(ExtendOptions.NO_END_ATTRIBUTES)) {
      throw new IllegalArgumentException("extendOptions contains options that are incompatible with each other");
    }

    // The whole set is converted at once, so the order of the options in the call has no effect.
    return (Polyline) EnumConverter.fromInternal(CoreGeometryEngine.extend(polyline.getInternal(), extender.getInternal(),EnumConverter.toInternal(optionsSet)));
  }

  /**
   * Returns a generalized version of the input geometry.
   *
   * @param geometry              the input geometry
   * @param maxDeviation          the maximum deviation allowed when removing vertices
   * @param removeDegenerateParts set to true to remove degenerate parts
   * @return the resulting geometry
   */
  public static Geometry generalize(Geometry geometry, double maxDeviation, boolean removeDegenerateParts) {
    Preconditions.checkNotNull(geometry, "geometry");
    return EnumConverter.fromInternal(
        CoreGeometryEngine.generalize(geometry.getInternal(), maxDeviation, removeDegenerateParts));
  }

  /**
   * Returns a geometry representing the intersection between {@code geometry1} and {@code geometry2}.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return the intersection geometry
   */
  public static Geometry intersection(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    return EnumConverter.fromInternal(
        CoreGeometryEngine.intersection(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns the individual intersection results between geometries.
   *
   * @param geometry1 the first geometry to intersect
   * @param geometry2 the second geometry to intersect
   * @return the geometries representing each intersection between the two geometries
   * @see #intersection(Geometry, Geometry)
   */
  public static List<Geometry> intersections(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    // Each intersection piece comes back as a separate list entry, where intersection() returns
    // one combined geometry.
    return CoreArrayList.wrap(CoreGeometryEngine.intersections(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns whether or not the two input geometries intersect.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return true if {@code geometry1} intersects {@code geometry2}; false otherwise
   */
  public static boolean intersects(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    return CoreGeometryEngine.intersects(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns a point within the polygon's area suitable for placing a label.
   *
   * @param polygon the polygon used to create label point
   * @return the label point within the polygon area
   */
  public static Point labelPoint(Polygon polygon) {
    Preconditions.checkNotNull(polygon, "polygon");

    // The result is built with Point.createFromInternal, not EnumConverter, so it is always
    // wrapped as a Point.
    return Point.createFromInternal(CoreGeometryEngine.labelPoint(polygon.getInternal()));
  }

  /**
   * Returns the total length of the polyline in the unit of the polyline's spatial reference.
   *
   * @param polyline the polyline to calculate the length for
   * @return the calculated length
   */
  public static double length(Polyline polyline) {
    if (polyline == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "polyline"));
    }
    return CoreGeometryEngine.length(polyline.getInternal());
  }

  /**
   * Returns the geodetic length of the given geometry.
   *
   * @param geometry   the geometry to calculate the geodetic length for
   * @param lengthUnit the linear unit for the returned length, may be null
   * @param curveType  the type of curve used to calculate the length
   * @return the calculated length, as a numeric
   */
  public static double lengthGeodetic(Geometry geometry, LinearUnit lengthUnit, GeodeticCurveType curveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    // A null lengthUnit is passed on as null. Only the geometry and curve type are required.
    Preconditions.checkNotNull(curveType, "curveType");
    return CoreGeometryEngine.lengthGeodetic(geometry.getInternal(),
        lengthUnit == null ? null : lengthUnit.getInternal(),
        EnumConverter.toInternal(curveType));
  }

  /**
   * Returns the nearest coordinate on the geometry to the given point.
   *
   * @param geometry the input geometry
   * @param point the input point
   * @return the ProximityResult
   * @throws IllegalArgumentException if the input geometry is of type Envelope
   */
  public static ProximityResult nearestCoordinate(Geometry geometry, Point point) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(point, "point");
    // Envelopes are rejected before the native call. nearestVertex applies the same rule.
    if (geometry instanceof Envelope) {
      throw new IllegalArgumentException("Geometry must not be of type Envelope.");
    }
    return ProximityResult.createFromInternal(CoreGeometryEngine.nearestCoordinate(geometry.getInternal(), point.getInternal()));
  }

  /**
   * Returns the nearest vertex of the geometry to the given point.
   *
   * @param geometry the input geometry
   * @param point the input point
   * @return the ProximityResult
   * @throws IllegalArgumentException if the input geometry is of type Envelope
   */
  public static ProximityResult nearestVertex(Geometry geometry, Point point) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(point, "point");
    if (geometry instanceof Envelope) {
      throw new IllegalArgumentException("Geometry must not be of type Envelope.");
    }
    return ProximityResult.createFromInternal(CoreGeometryEngine.nearestVertex(geometry.getInternal(), point.getInternal()));
  }

  /**
   * Normalizes the horizontal extent of the provided geometry.
   *
   * @param geometry the geometry to normalize
   * @return the normalized geometry
   */
  public static Geometry normalizeCentralMeridian(Geometry geometry) {
    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }
    return EnumConverter.fromInternal(CoreGeometryEngine.normalizeCentralMeridian(geometry.getInternal()));
  }

  /**
   * Constructs a geometry that is offset at a specified distance from the original geometry.
   *
   * @param geometry the input geometry
   * @param distance the offset distance
   * @param offsetType the offset type defines how corners are offset
   * @param bevelRatio the maximum bevel ratio
   * @param flattenError the maximum distance error allowed for curve flattening
   * @return the offset geometry
   */
  public static Geometry offset(
      Geometry geometry,
      double distance,
      GeometryOffsetType offsetType,
      double bevelRatio,
      double flattenError) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(offsetType, "offsetType");
    // The offset type is required. The three numeric arguments are passed through without range
    // checks in this method.
    return EnumConverter.fromInternal(
        CoreGeometryEngine.offset(
            geometry.getInternal(),
            distance,
            EnumConverter.toInternal(offsetType),
            bevelRatio,
            flattenError));
  }

  /**
   * Returns whether the two geometries overlap.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return a boolean indicating whether two geometries overlap
   */
  public static boolean overlaps(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    return CoreGeometryEngine.overlaps(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Projects the input geometry to the specified spatial reference.
   *
   * @param geometry         the input geometry to project
   * @param spatialReference the projection output spatial reference
   * @return the projected geometry
   */
  public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }
    if (spatialReference == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "spatialReference"));
    }
    return EnumConverter.fromInternal(
        CoreGeometryEngine.project(geometry.getInternal(), spatialReference.getInternal()));
  }

  /**
   * Projects the input geometry to the specified spatial reference using the given datum transformation.
   *
   * @param geometry            the input geometry to project
   * @param spatialReference    the projection output spatial reference
   * @param datumTransformation the datum transformation, may be null
   * @return the projected geometry
   */
  public static Geometry project(
      Geometry geometry, SpatialReference spatialReference, DatumTransformation datumTransformation) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(spatialReference, "spatialReference");
    // A null datum transformation is passed on as null. The two-argument project passes none at
    // all.
    return EnumConverter.fromInternal(CoreGeometryEngine.project(geometry.getInternal(),
        spatialReference.getInternal(),
        datumTransformation != null ? datumTransformation.getInternal() : null));
  }

  /**
   * Tests if the relationship between two geometries satisfies the specified Dimensionally Extended
   * Nine-Intersection Matrix (DE-9IM) pattern.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @param relation  the DE-9IM pattern to test on the two geometries
   * @return true if the geometries have the specified DE-9IM relationship; false otherwise
   */
  public static boolean relate(Geometry geometry1, Geometry geometry2, String relation) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    Preconditions.checkNotNull(relation, "relation");

    // The pattern string is checked only for null. Its contents are passed to the core
    // unvalidated.
    return CoreGeometryEngine.relate(geometry1.getInternal(), geometry2.getInternal(), relation);
  }

  /**
   * Returns a geometry with measured values (m-values) removed from the input geometry. The input geometry
   * itself is returned if it does not contain m-values.
   *
   * @param geometry the input geometry
   * @return geometry without m-values
   */
  public static Geometry removeM(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    // When there is nothing to strip, the caller gets back the very object it passed in, so
    // identity cannot show whether anything was removed.
    if (!geometry.hasM()) {
      return geometry;
    }
    return EnumConverter.fromInternal(CoreGeometryEngine.removeM(geometry.getInternal()));
  }

  /**
   * Returns a geometry with z-values removed from the input geometry. The input geometry itself is
   * returned if it does not contain z-values.
   *
   * @param geometry the input geometry
   * @return geometry without z-values
   */
  public static Geometry removeZ(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    // Same rule as removeM: without z-values, the input instance itself is returned.
    if (!geometry.hasZ()) {
      return geometry;
    }
    return EnumConverter.fromInternal(CoreGeometryEngine.removeZ(geometry.getInternal()));
  }

  /**
   * Returns a geometry with z-values and measured values (m-values) removed from the input geometry. The
   * input geometry itself is returned if it contains neither z-values nor m-values.
   *
   * @param geometry the input geometry
   * @return the geometry without z-values and measured values
   */
  public static Geometry removeZAndM(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    // The core call runs if either z or m is present. Only a geometry with neither is returned
    // unchanged.
    if (!geometry.hasZ() && !geometry.hasM()) {
      return geometry;
    }
    return EnumConverter.fromInternal(CoreGeometryEngine.removeZAndM(geometry.getInternal()));
  }

  /**
   * Modifies the shape of a polygon or polyline using the shape of the reshaper.
   *
   * @param geometry the reshaped geometry
   * @param reshaper the reshaping polyline
   * @return the resulting geometry
   */
  public static Multipart reshape(Multipart geometry, Polyline reshaper) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(reshaper, "reshaper");
    // The cast requires the core result to wrap a multipart geometry.
    return (Multipart) EnumConverter.fromInternal(
        CoreGeometryEngine.reshape(geometry.getInternal(), reshaper.getInternal()));
  }

  /**
   * Returns a multipoint, polyline, or polygon representing a sector based on the provided parameters.
   *
   * @param parameters the parameters of the sector
   * @return the sector as a multipoint, polyline, or polygon
   * @throws IllegalArgumentException if the requested geometry type is not multipoint, polyline or polygon
   */
  public static Geometry sectorGeodesic(GeodesicSectorParameters parameters) {
    Preconditions.checkNotNull(parameters, "parameters");
    GeometryType requestedGeometryType = parameters.getGeometryType();

    // Same three-type rule as ellipseGeodesic, including the rejection of a null geometry type.
    if (requestedGeometryType != GeometryType.MULTIPOINT
        && requestedGeometryType != GeometryType.POLYLINE
        && requestedGeometryType != GeometryType.POLYGON) {
      throw new IllegalArgumentException("GeometryType " + requestedGeometryType + " is not valid to create a geodesic sector.");
    } else {
      return EnumConverter.fromInternal(
          CoreGeometryEngine.sectorGeodesic(parameters.getInternal()));
    }
  }

  /**
   * Returns a copy of the geometry with its measured values (m-values) set to the specified value.
   *
   * @param geometry the input geometry
   * @param m        the m-value for geometry copy
   * @return geometry copy with m-values set to specified m-value
   */
  public static Geometry setM(Geometry geometry, double m) {
    Preconditions.checkNotNull(geometry, "geometry");
    // setM, setZ and setZAndM always call the core, even when the geometry already holds the
    // requested value.
    return EnumConverter.fromInternal(CoreGeometryEngine.setM(geometry.getInternal(), m));
  }

  /**
   * Returns a copy of the geometry with its z-values set to the specified value.
   *
   * @param geometry the input geometry
   * @param z        z-value for geometry copy
   * @return geometry copy with z-values set to specified z-value
   */
  public static Geometry setZ(Geometry geometry, double z) {
    Preconditions.checkNotNull(geometry, "geometry");
    return EnumConverter.fromInternal(CoreGeometryEngine.setZ(geometry.getInternal(), z));
  }

  /**
   * Returns a copy of the geometry with its z-values and measured values (m-values) set to the specified
   * values.
   *
   * @param geometry the input geometry
   * @param z        z-value for geometry copy
   * @param m        m-value for geometry copy
   * @return geometry with z-values and m-values set to specified values
   */
  public static Geometry setZAndM(Geometry geometry, double z, double m) {
    Preconditions.checkNotNull(geometry, "geometry");
    return EnumConverter.fromInternal(CoreGeometryEngine.setZAndM(geometry.getInternal(), z, m));
  }

  /**
   * Returns a topologically simplified version of the input geometry.
   *
   * @param geometry the input geometry
   * @return the resulting simplified geometry
   */
  public static Geometry simplify(Geometry geometry) {
    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }
    return EnumConverter.fromInternal(CoreGeometryEngine.simplify(geometry.getInternal()));
  }

  /**
   * Returns a geometry representing the symmetric difference between the two input geometries.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return a geometry representing the symmetric difference between the two input geometries
   */
  public static Geometry symmetricDifference(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    return EnumConverter.fromInternal(
        CoreGeometryEngine.symmetricDifference(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns whether or not the two input geometries touch.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return a boolean indicating whether the two input geometries touch
   */
  public static boolean touches(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    return CoreGeometryEngine.touches(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns a geometry representing the union of {@code geometry1} and {@code geometry2}.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the second geometry
   * @return the union geometry
   */
  public static Geometry union(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }
    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }
    return EnumConverter.fromInternal(
        CoreGeometryEngine.union(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns a geometry representing the union of all geometries in the input collection.
   *
   * @param geometries set of geometries to union
   * @return the union geometry
   */
  public static Geometry union(Iterable<Geometry> geometries) {
    Preconditions.checkNotNull(geometries, "geometries");

    // The input geometries are copied into a native vector that is closed in finally once the
    // union has been wrapped.
    CoreVector coreGeometries = ElementConverter.toCoreVector(geometries, Geometry.class);
    try {
      return EnumConverter.fromInternal(CoreGeometryEngine.union(coreGeometries));
    } finally {
      coreGeometries.close();
    }
  }

  /**
   * Returns whether or not the {@code within} geometry is within the {@code container} geometry.
   *
   * @param within    the within geometry
   * @param container the container geometry
   * @return true if {@code within} is within {@code container}; false otherwise
   */
  public static boolean within(Geometry within, Geometry container) {
    if (within == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "within"));
    }
    if (container == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "container"));
    }
    // The mirror of contains: here the candidate comes first and the container second.
    return CoreGeometryEngine.within(within.getInternal(), container.getInternal());
  }

  /**
   * Returns a geometry representing the input geometry clipped to the given envelope.
   *
   * @param geometry the geometry to be clipped
   * @param envelope the extent that the geometry is clipped to
   * @return the resulting geometry
   */
  public static Geometry clip(Geometry geometry, Envelope envelope) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(envelope, "envelope");
    return EnumConverter.fromInternal(CoreGeometryEngine.clip(geometry.getInternal(), envelope.getInternal()));
  }

  /**
   * Returns whether the input geometry is topologically simple.
   *
   * @param geometry - the input geometry
   * @return true if the input geometry is simple; false otherwise
   */
  public static boolean isSimple(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    return CoreGeometryEngine.isSimple(geometry.getInternal());
  }

  /**
   * Returns a point geometry at the given distance along the input polyline.
   *
   * @param polyline - the input polyline.
   * @param distance - the distance along the polyline at which to locate the point
   * @return the point at the specified distance along the polyline
   */
  public static Point createPointAlong(Polyline polyline, double distance) {
    Preconditions.checkNotNull(polyline, "polyline");
    // Like labelPoint, the result is wrapped directly as a Point.
    return Point.createFromInternal(CoreGeometryEngine.createPointAlong(polyline.getInternal(), distance));
  }

  /* Internal methods */

  /**
   * @exclude
   */
  protected CoreGeometryEngine getInternal() {
    return mCoreGeometryEngine;
  }

}
