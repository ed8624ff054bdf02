package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;

/**
 * Constructs mutable instances of Polygon objects (PolygonBuilders). See {@link GeometryBuilder} for a full description of all
 * {@link GeometryBuilder} types.
 */
public final class PolygonBuilder extends MultipartBuilder {

  // Hidden constructor that the internal geometry builder implementation.
  protected PolygonBuilder(CorePolygonBuilder corePolygonBuilder) {
    // The core builder is stored by the superclass in mCoreGeometryBuilder.
    super(corePolygonBuilder);
  }

  /**
   * Constructs an empty PolygonBuilder.
   * 
   * @param spatialReference The SpatialReference of this PolygonBuilder.
   */
  public PolygonBuilder(SpatialReference spatialReference) {
    // A null spatial reference reaches the core as null.
    this(new CorePolygonBuilder(spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Constructs a PolygonBuilder from Polygon, the SpatialReference of this PolygonBuilder will be
   * that of the Polygon. 
   * 
   * @param polygon The Polygon to convert to PolygonBuilder.
   */
  public PolygonBuilder(Polygon polygon) {
    // A null polygon reaches the core builder as null.
    this(new CorePolygonBuilder(polygon != null ? polygon.getInternal() : null));
  }

  /**
   * Constructs a PolygonBuilder with a PointCollection. The SpatialReference of this PolygonBuilder will be
   * that of the first point in the PointCollection.
   * 
   * @param points The points of the closed ring.
   */
  public PolygonBuilder(PointCollection points) {
    // Delegates with no spatial reference, so the helper picks one from the points.
    this(points, null);
  }

  /**
   * Constructs a PolygonBuilder with a PointCollection and SpatialReference.
   * 
   * @param points The points of the closed ring.
   * @param spatialReference The SpatialReference of this PointCollection.
   */
  public PolygonBuilder(PointCollection points, SpatialReference spatialReference) {
    // The spatial reference is resolved before the core builder is created, because the core
    // builder takes it at construction. The points themselves are handed to the superclass.
    super(new CorePolygonBuilder(getNonNullSpatialRefFromPoints(points, spatialReference)), points);
  }

  /**
   * Constructs a PolygonBuilder with a closed Part. The SpatialReference of this PolygonBuilder will be
   * that of the first point in the part.
   * 
   * @param part The closed Part of this PolygonBuilder.
   */
  public PolygonBuilder(Part part) {
    this(part, null);
  }

  /**
   * Constructs a PolygonBuilder with a closed Part and a SpatialReference.
   * 
   * @param part The closed Part of this PolygonBuilder.
   * @param spatialReference The SpatialReference of this PolygonBuilder.
   */
  public PolygonBuilder(Part part, SpatialReference spatialReference) {
    // Same order as the point-collection form: the spatial reference is settled from the part
    // first, then the part goes to the superclass.
    super(new CorePolygonBuilder(getNonNullSpatialRefFromSegments(part, spatialReference)), part);
  }

  /**
   * Constructs a PolygonBuilder with a list of Parts. The SpatialReference of this PolygonBuilder will be 
   * that of the first point in the first part of the first PartCollection.
   * 
   * @param parts The rings of this PolygonBuilder.
   */
  public PolygonBuilder(PartCollection parts) {
    this(parts, null);
  }

  /**
   * Constructs a PolygonBuilder with a list of Parts and a SpatialReference.
   * 
   * @param parts The rings of this PolygonBuilder.
   * @param spatialReference The SpatialReference of this PolygonBuilder.
   */
  public PolygonBuilder(PartCollection parts, SpatialReference spatialReference) {
    // The spatial reference is settled from the parts first, then the parts go to the superclass.
    super(new CorePolygonBuilder(getNonNullSpatialRefFromParts(parts, spatialReference)), parts);
  }

  /**
   * Returns a Polygon instance of this PolygonBuilder.
   * 
   * @return a Polygon instance.
   */
  @Override
  public Polygon toGeometry() {
    // The cast relies on a polygon builder's core producing a CorePolygon. Each call returns a new
    // Polygon.
    return new Polygon((CorePolygon) mCoreGeometryBuilder.build());
  }

}
