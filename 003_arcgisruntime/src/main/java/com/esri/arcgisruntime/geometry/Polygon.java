package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygon;

/**
 * A {@link Multipart} with an area and multiple sides.
 */
public final class Polygon extends Multipart {

  public static Polygon createFromInternal(CorePolygon corePolygon) {
    return corePolygon != null ? new Polygon(corePolygon) : null;
  }

  /**
   * Wraps an existing core polygon without copying it.
   */
  protected Polygon(CorePolygon corePolygon) {
    super(corePolygon);
  }

  /**
   * Constructs a polygon with no spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   */
  public Polygon(PointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Constructs a polygon with a spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   * @param spatialReference
   *     {@link SpatialReference} of the polygon.
   */
  public Polygon(PointCollection pointCollection, SpatialReference spatialReference) {
    // Goes through PolygonBuilder, so the spatial reference is resolved the same way as in that
    // builder.
    super(new PolygonBuilder(pointCollection, spatialReference));
  }

  /**
   * Constructs a polygon with no spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   */
  public Polygon(Part part) {
    this(part, null);
  }

  /**
   * Constructs a polygon with a spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   * @param spatialReference
   *     {@link SpatialReference} of the polygon.
   */
  public Polygon(Part part, SpatialReference spatialReference) {
    super(new PolygonBuilder(part, spatialReference));
  }

  /**
   * Constructs a polygon from a part collection.
   *
   * @param partCollection {@link PartCollection}
   */
  public Polygon(PartCollection partCollection) {
    this(partCollection, null);
  }

  /**
   * Constructs a polygon from a part collection and a spatial reference.
   *
   * @param partCollection   {@link PartCollection}
   * @param spatialReference {@link SpatialReference} of the polygon.
   */
  public Polygon(PartCollection partCollection, SpatialReference spatialReference) {
    super(new PolygonBuilder(partCollection, spatialReference));
  }

  /**
   * Returns the boundary of the polygon.
   *
   * @return {@link Polyline}
   */
  public Polyline toPolyline() {
    // Returns null when the core gives no boundary, because createFromInternal maps null to null.
    return Polyline.createFromInternal(((CorePolygon) mCoreMultipart).toPolyline());
  }

  @Override
  public CorePolygon getInternal() {
    // Narrows the return type for callers that need polygon-specific core calls.
    return (CorePolygon) super.getInternal();
  }
}
