package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;

/**
 * A mutable builder for Polyline geometries. It wraps a CorePolylineBuilder that holds the
 * geometry being edited.
 */
public final class PolylineBuilder extends MultipartBuilder {

  /**
   * Creates a new PolylineBuilder containing a core polyline builder.
   *
   * @param corePolylineBuilder core polyline builder
   */
  public static PolylineBuilder createFromInternal(CorePolylineBuilder corePolylineBuilder) {
    // A null core builder yields null rather than an empty builder.
    if (corePolylineBuilder != null) {
      return new PolylineBuilder(corePolylineBuilder);
    }
    return null;
  }

  protected PolylineBuilder(CorePolylineBuilder corePolylineBuilder) {
    super(corePolylineBuilder);
  }

  /**
   * Creates an empty polyline builder with the given spatial reference.
   *
   * @param spatialReference the spatial reference for the resulting polyline
   */
  public PolylineBuilder(SpatialReference spatialReference) {
    // A null spatial reference is passed to the core as null.
    this(new CorePolylineBuilder(spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Creates a polyline builder from the given polyline.
   *
   * @param polyline a polyline to use as input
   */
  public PolylineBuilder(Polyline polyline) {
    // A null polyline is passed to the core as a null geometry instead of being rejected.
    this(new CorePolylineBuilder(polyline != null ? polyline.getInternal() : null));
  }

  /**
   * Creates a polyline builder from the given <code>PointCollection</code>.
   * <p>
   * Note that the X and Y coordinates are <b>not</b> transformed to match the given spatial reference.
   * </p>
   *
   * @param pointCollection a point collection to use as input
   */
  public PolylineBuilder(PointCollection pointCollection) {

    // Create a polyline builder from a point collection with null spatial
    // reference
    this(pointCollection, null);
  }

  /**
   * Creates a polyline builder from the given <code>PointCollection</code> and spatial reference.
   * <p>
   * Note that the X and Y coordinates are <b>not</b> transformed to match the given spatial reference.
   * </p>
   *
   * @param pointCollection a point collection to use as input
   * @param spatialReference a spatial reference for the resulting polyline
   */
  public PolylineBuilder(PointCollection pointCollection, SpatialReference spatialReference) {
    // The core builder gets its spatial reference first; the superclass then adds the points. The
    // spatial reference comes from getNonNullSpatialRefFromPoints, not always from the argument.
    super(
        new CorePolylineBuilder(getNonNullSpatialRefFromPoints(pointCollection, spatialReference)),
        pointCollection);
  }

  /**
   * Creates a polyline builder from the given <code>Part</code>.
   *
   * @param part a part to use as input
   */
  public PolylineBuilder(Part part) {

    // Create a polyline builder from a part with null spatial reference
    this(part, null);
  }

  /**
   * Creates a polyline builder from the given <code>Part</code> and spatial reference.
   *
   * @param part a part to use as input
   * @param spatialReference a spatial reference for the resulting polyline
   */
  public PolylineBuilder(Part part, SpatialReference spatialReference) {

    // The part's segments feed the spatial reference choice before the part itself is added by the
    // superclass.
    super(new CorePolylineBuilder(getNonNullSpatialRefFromSegments(part, spatialReference)), part);
  }

  /**
   * Creates a polyline builder from the given <code>PartCollection</code>.
   *
   * @param partCollection a part collection to use as input
   */
  public PolylineBuilder(PartCollection partCollection) {

    // Create a polyline builder from a part collection with null spatial
    // reference
    this(partCollection, null);
  }

  /**
   * Creates a polyline builder from the given <code>PartCollection</code> and spatial reference.
   *
   * @param partCollection a part collection to use as input
   * @param spatialReference a spatial reference for the resulting polyline
   */
  public PolylineBuilder(PartCollection partCollection, SpatialReference spatialReference) {

    // The part collection decides the spatial reference through getNonNullSpatialRefFromParts,
    // then is added by the superclass.
    super(
        new CorePolylineBuilder(getNonNullSpatialRefFromParts(partCollection, spatialReference)),
        partCollection);
  }

  /**
   * Each call returns a new Polyline of the builder's current geometry, so later edits to the
   * builder do not appear in earlier results.
   */
  @Override
  public Polyline toGeometry() {

    // Create a new polyline with the geometry & spatial reference of this
    // polyline builder
    return new Polyline((CorePolyline) mCoreGeometryBuilder.getGeometry());
  }

}
