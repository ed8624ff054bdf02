package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;

/**
 * Supports construction of geometry from a set of coordinate parts. The current status of the
 * GeometryBuilder can be checked to ensure that it is valid.
 */
public abstract class GeometryBuilder {

  /**
   * The native builder holds every coordinate. Each query below reads from it, so the Java side
   * only caches wrappers built from its results.
   */
  protected final CoreGeometryBuilder mCoreGeometryBuilder;
  /**
   * Created on the first call to getSpatialReference and reused after that. setDirty does not
   * clear it.
   */
  protected SpatialReference mSpatialReference;
  protected boolean mUseNonCoreEquals;

  /**
   * Cached extent. Null means it has to be rebuilt from the core builder on the next getExtent
   * call.
   */
  private Envelope mEnvelope;

  protected GeometryBuilder(CoreGeometryBuilder coreGeometryBuilder) {
    mCoreGeometryBuilder = coreGeometryBuilder;

  }

  /* Static constructor */

  /**
   * Creates a geometry builder appropriate to the type of {@code Geometry} passed in, and which contains
   * a representation of the given geometry.
   *
   * @param geometry the geometry to use to create a builder
   */
  public static GeometryBuilder create(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    return EnumConverter.fromInternal(CoreGeometryBuilder.createFromGeometry(geometry.getInternal()));
  }

  /**
   * Creates a geometry builder of the requested type.
   *
   * @param geometryType     the type of builder to create
   * @param spatialReference the spatial reference to associate with the builder, may be null
   */
  public static GeometryBuilder create(GeometryType geometryType, SpatialReference spatialReference) {
    Preconditions.checkNotNull(geometryType, "geometryType");
    // A null spatial reference is passed on as null, not rejected. Only the geometry type is
    // required.
    return EnumConverter.fromInternal(
        CoreGeometryBuilder.createFromGeometryTypeAndSpatialReference(EnumConverter.toCore(geometryType), spatialReference == null ? null :
            spatialReference.getInternal()));
  }

  /* Public methods */

  /**
   * Gets the spatial reference of the geometry under construction by the builder.
   *
   * @return the spatial reference
   */
  public SpatialReference getSpatialReference() {
    // Built once from the core value. Later calls return this same wrapper instance.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreGeometryBuilder.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the extent of all the geometry parts within the builder. The envelope is cached until the builder
   * is marked dirty.
   *
   * @return the envelope of the geometry's extent
   */
  public Envelope getExtent() {
    // Any code that changes the core geometry must call setDirty first. Otherwise this returns the
    // extent of the previous shape.
    if (mEnvelope == null) {
      mEnvelope = new Envelope(getInternal().getExtent());
    }
    return mEnvelope;
  }

  /**
   * Gets the type of geometry currently being built.
   *
   * @return the type of geometry the builder was created for
   */
  public GeometryBuilderType getBuilderType() {
    return EnumConverter.fromInternal(mCoreGeometryBuilder.getObjectType());
  }

  /**
   * Indicates whether the geometry under construction has z-aware values.
   *
   * @return true is the geometry has z-values defined; false otherwise
   */
  public boolean hasZ() {
    return mCoreGeometryBuilder.getHasZ();
  }

  /**
   * Indicates whether the geometry under construction has measured values.
   *
   * @return true is the geometry has measured values defined; false otherwise
   */
  public boolean hasM() {
    return mCoreGeometryBuilder.getHasM();
  }

    /**
     * Indicates if no points have been added to the geometry.
     *
     * @return true if the builder is empty (no points have been added); false otherwise
     */
    public boolean isEmpty() {
        return mCoreGeometryBuilder.getIsEmpty();
    }

    /**
     * Indicates whether the geometry under construction is in a valid state and therefore whether it can be
     * converted into geometry and used with the geometry engine.
     *
     * @return true if the data under construction is valid; false otherwise
     */
    public boolean isSketchValid() {
        return mCoreGeometryBuilder.getIsSketchValid();
    }

    /**
     * Replaces the geometry under construction with the provided geometry.
     *
     * @param geometry the geometry replacing the on under construction
     */
    public void replaceGeometry(Geometry geometry) {
        if (geometry == null) {
            throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
        }
        // The cache is cleared before the core call, so the next getExtent reads the extent of the
        // new geometry, not the old one.
        setDirty();
        mCoreGeometryBuilder.replaceGeometry(geometry.getInternal());
    }

    /**
     * Gets the geometry that is currently under construction.
     *
     * @return the Geometry being built
     */
    public abstract Geometry toGeometry();

    /* Internal methods */

    /**
     * @exclude
     */
    CoreGeometryBuilder getInternal() {
        return mCoreGeometryBuilder;
    }

    /**
     * Invalidates any cached members, namely the Envelope extent.
     */
    protected void setDirty() {
        // Only the extent is reset here. The cached spatial reference wrapper stays in place.
        mEnvelope = null;
    }
}
