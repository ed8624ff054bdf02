package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheParameters;

import java.util.List;

/**
 * Wraps the core parameters. The area of interest and the level ID list are cached here as Java
 * objects next to the core values.
 */
public final class ExportTileCacheParameters {

  private final CoreExportTileCacheParameters mCoreExportTileCacheParameters;
  private Geometry mAreaOfInterest;
  private List<Integer> mLevelIDs;

  /**
   * Creates an empty set of parameters.
   */
  public ExportTileCacheParameters() {
    mCoreExportTileCacheParameters = new CoreExportTileCacheParameters();
  }

  private ExportTileCacheParameters(CoreExportTileCacheParameters coreExportTileCacheParameters) {
    this.mCoreExportTileCacheParameters = coreExportTileCacheParameters;
  }

  /**
   * INTERNAL method to get the internal {@link CoreExportTileCacheParameters}
   *
   * @return the core tile cache parameters
   */
  public CoreExportTileCacheParameters getInternal() {
    return mCoreExportTileCacheParameters;
  }

  /**
   * INTERNAL - creates a new {@link ExportTileCacheParameters} with the specified internal.
   *
   * @param coreExportTileCacheParameters a native ExportTileCacheParameters object
   * @return a new ExportTileCacheParameters object, or {@code null} if
   * {@code coreExportTileCacheParameters} is {@code null}
   */
  public static ExportTileCacheParameters createFromInternal(
      CoreExportTileCacheParameters coreExportTileCacheParameters) {
    return coreExportTileCacheParameters != null
        ? new ExportTileCacheParameters(coreExportTileCacheParameters) : null;
  }

  /**
   * Gets the Area Of Interest parameter for the {@link ExportTileCacheJob}.
   *
   * @return the {@link Envelope} or {@link Polygon} geometry to be used in the export operation
   */
  public Geometry getAreaOfInterest() {
    // Wrapped on the first call and cached. After setAreaOfInterest, this returns the instance
    // that was set.
    if (mAreaOfInterest == null) {
      mAreaOfInterest = EnumConverter.fromInternal(mCoreExportTileCacheParameters.getAreaOfInterest());
    }
    return mAreaOfInterest;
  }

  /**
   * Sets an Area Of Interest parameter for the {@link ExportTileCacheJob}, which must be either an
   * {@link Envelope} or {@link Polygon}.
   *
   * @param areaOfInterest the geometry to be used in the export operation
   * @throws IllegalArgumentException if {@code areaOfInterest} is not an Envelope or Polygon
   */
  public void setAreaOfInterest(Geometry areaOfInterest) {
    // Null is allowed and clears the core value. The type check runs before any assignment, so a
    // rejected geometry leaves both the cached and the core value unchanged.
    if (areaOfInterest != null && !(areaOfInterest instanceof Envelope)
        && !(areaOfInterest instanceof Polygon)) {
      throw new IllegalArgumentException(
          ExportTileCacheTask.MSG_ILLEGAL_AREA_OF_INTEREST);

    }
    // The cache and the core value are updated together so getAreaOfInterest stays in step with
    // what was sent to the core object.
    this.mAreaOfInterest = areaOfInterest;
    this.mCoreExportTileCacheParameters.setAreaOfInterest(
        areaOfInterest != null ? areaOfInterest.getInternal() : null);
  }

  /**
   * Gets the compression quality parameter for the {@link ExportTileCacheJob}, a floating-point
   * number in the range 0 to 100, or {@link Float#NaN}.
   *
   * @return the compression quality, or {@link Float#NaN}
   */
  public float getCompressionQuality() {
    return mCoreExportTileCacheParameters.getCompressionQuality();
  }

  /**
   * Sets the compression quality parameter for the {@link ExportTileCacheJob}, a floating-point
   * number in the range 0 to 100, or {@link Float#NaN}.
   *
   * @param compressionQuality the compression quality
   * @throws IllegalArgumentException if compressionQuality is not {@link Float#NaN}, or is less
   *                                  than 0 or greater than 100.
   */
  public void setCompressionQuality(float compressionQuality) {
    if (compressionQuality != Float.NaN
        && (compressionQuality < 0f || compressionQuality > 100f)) {
      throw new IllegalArgumentException(
          "compressionQuality must be Float.NaN or in the range of 0 to 100");
    }
    mCoreExportTileCacheParameters.setCompressionQuality(compressionQuality);
  }

  /**
   * Gets the list of levels of detail to be included in the {@link ExportTileCacheJob}.
   */
  public List<Integer> getLevelIDs() {
    if(mLevelIDs == null) {
      // Wrapped once and cached, so every call returns the same list object.
      mLevelIDs = new NativeVectorList<>(mCoreExportTileCacheParameters.getLevelIDs());
    }
    return mLevelIDs;
  }
}
