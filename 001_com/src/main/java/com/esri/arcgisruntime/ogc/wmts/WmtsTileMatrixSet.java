package com.esri.arcgisruntime.ogc.wmts;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreWMTSTileMatrix;
import com.esri.arcgisruntime.internal.jni.CoreWMTSTileMatrixSet;

/**
 * A set of tile matrices, one per scale, in which a WMTS layer serves its tiles.
 */
public final class WmtsTileMatrixSet {

  /**
   * One level of a tile matrix set: the tiles at one scale.
   */
  public static final class TileMatrix {

    private final CoreWMTSTileMatrix mCoreWMTSTileMatrix;

    private TileMatrix(CoreWMTSTileMatrix coreWMTSTileMatrix) {
      mCoreWMTSTileMatrix = coreWMTSTileMatrix;
    }

    /**
     * Creates a tile matrix from its core object.
     *
     * @param coreWMTSTileMatrix the core tile matrix
     * @return the tile matrix, or null if coreWMTSTileMatrix is null
     */
    public static TileMatrix createFromInternal(CoreWMTSTileMatrix coreWMTSTileMatrix) {
      return coreWMTSTileMatrix != null ? new TileMatrix(coreWMTSTileMatrix) : null;
    }

    public String getId() {
      return mCoreWMTSTileMatrix.getId();
    }

    public double getScaleDenominator() {
      return mCoreWMTSTileMatrix.getScaleDenominator();
    }

    public CoreWMTSTileMatrix getInternal() {
      return mCoreWMTSTileMatrix;
    }
  }

  private final CoreWMTSTileMatrixSet mCoreWMTSTileMatrixSet;

  private WmtsTileMatrixSet(CoreWMTSTileMatrixSet coreWMTSTileMatrixSet) {
    mCoreWMTSTileMatrixSet = coreWMTSTileMatrixSet;
  }

  /**
   * Creates a tile matrix set from its core object.
   *
   * @param coreWMTSTileMatrixSet the core tile matrix set
   * @return the tile matrix set, or null if coreWMTSTileMatrixSet is null
   */
  public static WmtsTileMatrixSet createFromInternal(CoreWMTSTileMatrixSet coreWMTSTileMatrixSet) {
    return coreWMTSTileMatrixSet != null ? new WmtsTileMatrixSet(coreWMTSTileMatrixSet) : null;
  }

  public String getId() {
    return mCoreWMTSTileMatrixSet.getId();
  }

  public String getTitle() {
    return mCoreWMTSTileMatrixSet.getTitle();
  }

  public String getDescription() {
    return mCoreWMTSTileMatrixSet.getDescription();
  }

  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreWMTSTileMatrixSet.getExtent());
  }

  public CoreWMTSTileMatrixSet getInternal() {
    return mCoreWMTSTileMatrixSet;
  }
}
