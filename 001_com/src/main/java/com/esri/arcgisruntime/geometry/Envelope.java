package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreEnvelope;

/**
 * A rectangle aligned to the axes of its spatial reference, given by its minimum and maximum
 * coordinates. Often used as the extent of a geometry or of a view.
 */
public final class Envelope extends Geometry {

  private final CoreEnvelope mCoreEnvelope;

  /**
   * Creates an Envelope wrapping a core envelope, or null for a null core envelope.
   *
   * @param coreEnvelope core envelope geometry
   * @return the envelope or null
   */
  public static Envelope createFromInternal(CoreEnvelope coreEnvelope) {
    return coreEnvelope != null ? new Envelope(coreEnvelope) : null;
  }

  Envelope(CoreEnvelope coreEnvelope) {
    mCoreGeometry = coreEnvelope;
    mCoreEnvelope = coreEnvelope;
  }

  /**
   * Creates an envelope from its x and y bounds.
   *
   * @param xMin minimum x
   * @param yMin minimum y
   * @param xMax maximum x
   * @param yMax maximum y
   * @param spatialReference the spatial reference, may be null
   */
  public Envelope(double xMin, double yMin, double xMax, double yMax, SpatialReference spatialReference) {
    this(new CoreEnvelope(xMin, yMin, xMax, yMax, toCore(spatialReference)));
  }

  /**
   * Creates an envelope from its x, y and z bounds.
   *
   * @param xMin minimum x
   * @param yMin minimum y
   * @param xMax maximum x
   * @param yMax maximum y
   * @param zMin minimum z
   * @param zMax maximum z
   * @param spatialReference the spatial reference, may be null
   */
  public Envelope(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax,
      SpatialReference spatialReference) {
    this(new CoreEnvelope(xMin, yMin, xMax, yMax, zMin, zMax, toCore(spatialReference)));
  }

  /**
   * Creates an envelope around a center point.
   *
   * @param center the center, its spatial reference is used
   * @param width the width
   * @param height the height
   */
  public Envelope(Point center, double width, double height) {
    this(new CoreEnvelope(center != null ? center.getInternal() : null, width, height));
  }

  /**
   * Creates an envelope around a center point, with a depth.
   *
   * @param center the center, its spatial reference is used
   * @param width the width
   * @param height the height
   * @param depth the depth
   */
  public Envelope(Point center, double width, double height, double depth) {
    this(new CoreEnvelope(center != null ? center.getInternal() : null, width, height, depth));
  }

  /**
   * Creates an envelope from two corner points.
   *
   * @param min the corner with the minimum coordinates
   * @param max the corner with the maximum coordinates
   */
  public Envelope(Point min, Point max) {
    this(new CoreEnvelope(min != null ? min.getInternal() : null, max != null ? max.getInternal() : null));
  }

  private static com.esri.arcgisruntime.internal.jni.CoreSpatialReference toCore(SpatialReference spatialReference) {
    return spatialReference != null ? spatialReference.getInternal() : null;
  }

  public double getXMin() {
    return mCoreEnvelope.getXMin();
  }

  public double getYMin() {
    return mCoreEnvelope.getYMin();
  }

  public double getXMax() {
    return mCoreEnvelope.getXMax();
  }

  public double getYMax() {
    return mCoreEnvelope.getYMax();
  }

  public double getZMin() {
    return mCoreEnvelope.getZMin();
  }

  public double getZMax() {
    return mCoreEnvelope.getZMax();
  }

  public double getMMin() {
    return mCoreEnvelope.getMMin();
  }

  public double getMMax() {
    return mCoreEnvelope.getMMax();
  }

  public double getWidth() {
    return mCoreEnvelope.getWidth();
  }

  public double getHeight() {
    return mCoreEnvelope.getHeight();
  }

  public double getDepth() {
    return mCoreEnvelope.getDepth();
  }

  /**
   * Gets the center point of the envelope.
   *
   * @return the center
   */
  public Point getCenter() {
    return Point.createFromInternal(mCoreEnvelope.getCenter());
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.ENVELOPE;
  }

  @Override
  public Envelope getExtent() {
    return this;
  }

  @Override
  public CoreEnvelope getInternal() {
    return mCoreEnvelope;
  }
}
