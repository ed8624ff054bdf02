package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolyline;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;

/**
 * Creates or modifies a {@link Polyline}.
 */
public final class PolylineBuilder extends MultipartBuilder {

  public static PolylineBuilder createFromInternal(CorePolylineBuilder polylineBuilder) {
    // A null core builder gives a null PolylineBuilder.
    return polylineBuilder != null ? new PolylineBuilder(polylineBuilder) : null;
  }

  protected PolylineBuilder(CorePolylineBuilder corePolylineBuilder) {
    super(corePolylineBuilder);
  }

  /**
   * Constructs an empty polyline builder with the given spatial reference.
   *
   * @param spatialReference
   *     of this polyline builder.
   */
  public PolylineBuilder(SpatialReference spatialReference) {
    this(new CorePolylineBuilder(spatialReference != null ? spatialReference.getInternal() : null));
  }

  /**
   * Constructs a polyline builder from an existing polyline.
   *
   * @param polyline
   *     {@link Polyline}
   */
  public PolylineBuilder(Polyline polyline) {
    // A null polyline is passed to the core builder as null.
    this(new CorePolylineBuilder(polyline != null ? polyline.getInternal() : null));
  }

  /**
   * Constructs a polyline builder with no spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   */
  public PolylineBuilder(PointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Constructs a polyline builder with a spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   * @param spatialReference
   *     {@link SpatialReference} of the polyline.
   */
  public PolylineBuilder(PointCollection pointCollection, SpatialReference spatialReference) {
    // The core builder takes its spatial reference when it is constructed, so the reference is
    // resolved from the arguments before the points are handed to the base class.
    super(new CorePolylineBuilder(getNonNullSpatialRefFromPoints(pointCollection, spatialReference)),
        pointCollection);
  }

  /**
   * Constructs a polyline builder with no spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   */
  public PolylineBuilder(Part part) {
    this(part, null);
  }

  /**
   * Constructs a polyline builder with a spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   * @param spatialReference
   *     {@link SpatialReference} of the polyline.
   */
  public PolylineBuilder(Part part, SpatialReference spatialReference) {
    // Same order, with the reference resolved from the part's segments.
    super(new CorePolylineBuilder(getNonNullSpatialRefFromSegments(part, spatialReference)), part);
  }

  /**
   * Constructs a polyline builder from a part collection.
   *
   * @param partCollection
   *     {@link PartCollection}
   */
  public PolylineBuilder(PartCollection partCollection) {
    this(partCollection, null);
  }

  /**
   * Constructs a polyline builder from a part collection.
   *
   * @param partCollection
   *     {@link PartCollection}
   * @param spatialReference
   * {@link SpatialReference}
   */
  public PolylineBuilder(PartCollection partCollection, SpatialReference spatialReference) {
    // Same order, with the reference resolved from the part collection.
    super(new CorePolylineBuilder(getNonNullSpatialRefFromParts(partCollection, spatialReference)),
        partCollection);
  }

  @Override
  public Polyline toGeometry() {
    // Returns a new Polyline wrapper on every call, built from the builder's current state.
    return new Polyline((CorePolyline) mCoreGeometryBuilder.toGeometry());
  }
}
