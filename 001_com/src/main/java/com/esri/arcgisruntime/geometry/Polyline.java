package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolyline;

/**
 * A polyline geometry.
 */
public final class Polyline extends Multipart {

  /**
   * Creates a new Polyline geometry containing a core polyline.
   *
   * @param corePolyline core polyline geometry
   */
  public static Polyline createFromInternal(CorePolyline corePolyline) {
    // A null core polyline yields null rather than an empty Polyline.
    if (corePolyline != null) {
      return new Polyline(corePolyline);
    }
    return null;
  }

  /**
   * Used to wrap a core polyline, for example by createFromInternal and
   * PolylineBuilder.toGeometry.
   */
  protected Polyline(CorePolyline corePolyline) {
    super(corePolyline);
  }

  /**
   * Creates a new polyline with the given point collection.
   *
   * @param pointCollection a point collection, collection of Points, to construct as polyline geometry
   */
  public Polyline(PointCollection pointCollection) {

    // Create a new polyline with null spatial reference
    this(pointCollection, (SpatialReference) null);
  }

  /**
   * Create a new polyline with the given parts.
   * <p>
   * This constructor takes in an arbitrary collection of parts including incoherent or overlapping parts where the
   * implementation will "rationalize" the input into a valid polyline geometry (i.e. creates new parts out of closed
   * rings and deletes zero length parts and handles incoherent and overlapping parts.)
   * </p>
   * <p>
   * For more information about the input parts being coherent, look at {@link Part#Part(Point, Point) Part Constructor}
   * and {@link PartCollection#PartCollection(SpatialReference) PartCollection Constructor}.
   * </p>
   *
   * @param parts collection of parts to construct
   */
  public Polyline(PartCollection parts) {

    // Create a new polyline with the given parts and null spatial reference
    this(parts, (SpatialReference) null);
  }

  /**
   * Create a new polyline with the given single part.
   * <p>
   * This constructor takes a single part and implicitly creates a <code>PartCollection</code>. The implementation can
   * accept an arbitrary <code>Part</code> including incoherent or overlapping parts where the implementation will
   * "rationalize" the input into a valid polyline geometry with a coherent <code>Part</code> (i.e. creates new parts
   * out of closed rings and deletes zero length parts and handles incoherent and overlapping parts.)
   * </p>
   * <p>
   * For more information about the input parts being coherent, look at {@link Part#Part(Point, Point) Part Constructor}
   * and {@link PartCollection#PartCollection(SpatialReference) PartCollection Constructor}.
   * </p>
   *
   * @param part a <code>Part</code> used as input
   */
  public Polyline(Part part) {

    // Create a new polyline with the given part and null spatial reference
    this(part, (SpatialReference) null);
  }

  /**
   * Creates a new polyline with the given point collection and the given spatial reference
   * <p>
   * The X and Y (and Z and M, if present) coordinates of the point collection will not be transformed to the given
   * spatial reference.
   * </p>
   *
   * @param pointCollection a collection of polyline points
   * @param spatialReference a spatial reference for the resulting polyline
   */
  public Polyline(PointCollection pointCollection, SpatialReference spatialReference) {

    // Construction goes through a PolylineBuilder, which chooses the spatial reference via
    // getNonNullSpatialRefFromPoints and adds the points unprojected.
    super(new PolylineBuilder(pointCollection, spatialReference));
  }

  /**
   * Create a new polyline with the given part and the given spatial reference.
   *
   * @param part a <code>Part</code> used as input
   * @param spatialReference a spatial reference for the resulting polyline
   */
  public Polyline(Part part, SpatialReference spatialReference) {

    // Like the point collection case, except the builder uses getNonNullSpatialRefFromSegments for
    // the spatial reference.
    super(new PolylineBuilder(part, spatialReference));
  }

  /**
   * Create a new polyline with the given parts and the given spatial reference.
   * <p>
   * This constructor takes in an arbitrary collection of parts including incoherent or overlapping parts where the
   * implementation will "rationalize" the input into a valid polyline geometry (i.e. creates new parts out of closed
   * rings and deletes zero length parts and handles incoherent and overlapping parts.)
   * </p>
   * <p>
   * Se {@link Part#Part(Point, Point) Part Constructor} and {@link PartCollection#PartCollection(SpatialReference)
   * PartCollection Constructor} for more information on the input parts.
   * </p>
   *
   * @param parts a collection of parts to use as input
   * @param spatialReference the spatial reference for the resulting polyline
   */
  public Polyline(PartCollection parts, SpatialReference spatialReference) {
    // The builder resolves the spatial reference with getNonNullSpatialRefFromParts before the
    // parts are added.
    super(new PolylineBuilder(parts, spatialReference));
  }

  @Override
  public CorePolyline getInternal() {
    // This only narrows the base type; every constructor here starts from a CorePolyline or a
    // PolylineBuilder.
    return (CorePolyline) super.getInternal();
  }

}
