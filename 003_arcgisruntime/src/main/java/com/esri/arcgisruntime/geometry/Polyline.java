package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolyline;

/**
 * {@link Multipart} with length and multiple sides.
 */
public final class Polyline extends Multipart {

  public static Polyline createFromInternal(CorePolyline corePolyline) {
    // A null core polyline gives a null Polyline.
    return corePolyline != null ? new Polyline(corePolyline) : null;
  }

  /**
   * Wraps an existing core polyline without copying it.
   */
  protected Polyline(CorePolyline corePolyline) {
    super(corePolyline);
  }

  /**
   * Constructs a polyline with no spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   */
  public Polyline(PointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Constructs a polyline with a spatial reference from a point collection.
   *
   * @param pointCollection
   *     {@link PointCollection}
   * @param spatialReference
   *     {@link SpatialReference} of the polyline.
   */
  public Polyline(PointCollection pointCollection, SpatialReference spatialReference) {
    // Goes through PolylineBuilder, so the spatial reference is resolved the same way as in that
    // builder.
    super(new PolylineBuilder(pointCollection, spatialReference));
  }

  /**
   * Constructs a polyline with no spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   */
  public Polyline(Part part) {
    this(part, null);
  }

  /**
   * Constructs a polyline with a spatial reference from a part.
   *
   * @param part
   *     {@link Part}
   * @param spatialReference
   *     {@link SpatialReference} of the polyline.
   */
  public Polyline(Part part, SpatialReference spatialReference) {
    super(new PolylineBuilder(part, spatialReference));
  }

  /**
   * Constructs a polyline from a part collection.
   *
   * @param partCollection
   *     {@link PartCollection}
   */
  public Polyline(PartCollection partCollection) {
    this(partCollection, null);
  }

  /**
   * Constructs a polyline from a part collection and a spatial reference.
   *
   * @param partCollection
   *     {@link PartCollection}
   * @param spatialReference
   *     {@link SpatialReference} of the polyline.
   */
  public Polyline(PartCollection partCollection, SpatialReference spatialReference) {
    super(new PolylineBuilder(partCollection, spatialReference));
  }

  @Override
  public CorePolyline getInternal() {
    // Narrows the return type for callers that need polyline-specific core calls.
    return (CorePolyline) super.getInternal();
  }
}
