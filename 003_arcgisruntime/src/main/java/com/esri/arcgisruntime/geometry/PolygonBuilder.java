package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;

/**
 * Creates or modifies a {@link Polygon}.
 */
public final class PolygonBuilder extends MultipartBuilder {

  public static PolygonBuilder createFromInternal(CorePolygonBuilder builder) {
    // A null core builder gives a null PolygonBuilder.
    return builder != null ? new PolygonBuilder(builder) : null;
  }

  protected PolygonBuilder(CorePolygonBuilder polygonBuilder) {
    super(polygonBuilder);
  }

  /**
   * Constructs an empty polygon builder with the given spatial reference.
   *
   * @param spatialReference
   *     of this polygon builder.
   */
  public PolygonBuilder(SpatialReference spatialReference) {
    this(new CorePolygonBuilder(spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Constructs a polygon builder from an existing polygon.
   *
   * @param polygon
   *     {@link Polygon}
   */
  public PolygonBuilder(Polygon polygon) {
    // A null polygon is passed to the core builder as null.
    this(new CorePolygonBuilder(polygon != null ? polygon.getInternal() : null));
  }

  /**
   * Constructs a polygon builder with no spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   */
  public PolygonBuilder(PointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Constructs a polygon builder with a spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   * @param spatialReference
   *     {@link SpatialReference} of the polygon.
   */
  public PolygonBuilder(PointCollection pointCollection, SpatialReference spatialReference) {
    // The core builder takes its spatial reference when it is constructed, so the reference is
    // resolved from the arguments first. The points are then handed to the base class.
    super(new CorePolygonBuilder(getNonNullSpatialRefFromPoints(pointCollection, spatialReference)),
        pointCollection);
  }

  /**
   * Constructs a polygon builder with no spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   */
  public PolygonBuilder(Part part) {
    this(part, null);
  }

  /**
   * Constructs a polygon builder with a spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   * @param spatialReference
   *     {@link SpatialReference} of the polygon.
   */
  public PolygonBuilder(Part part, SpatialReference spatialReference) {
    // Same order as the point collection constructor, with the reference resolved from the part's
    // segments.
    super(new CorePolygonBuilder(getNonNullSpatialRefFromSegments(part, spatialReference)), part);
  }

  /**
   * Constructs a polygon builder from a part collection.
   *
   * @param partCollection
   *     {@link PartCollection}
   */
  public PolygonBuilder(PartCollection partCollection) {
    this(partCollection, null);
  }

  /**
   * Constructs a polygon builder from a part collection.
   * @param partCollection
   *      {@link PartCollection}
   * @param spatialReference
   *      {@link SpatialReference}
   */
  public PolygonBuilder(PartCollection partCollection, SpatialReference spatialReference) {
    // Same order, with the reference resolved from the part collection.
    super(new CorePolygonBuilder(getNonNullSpatialRefFromParts(partCollection, spatialReference)),
        partCollection);
  }

  @Override
  public Polygon toGeometry() {
    // Returns a new Polygon wrapper on every call, built from the builder's current state.
    return new Polygon((CorePolygon) mCoreGeometryBuilder.toGeometry());
  }

  /**
   * Returns the boundary of the polygon.
   *
   * @return {@link Polyline}
   */
  public Polyline toPolyline() {
    // Builds the boundary from the builder's current state without creating a Polygon first.
    return new Polyline(((CorePolygonBuilder) mCoreGeometryBuilder).toPolyline());
  }
}
