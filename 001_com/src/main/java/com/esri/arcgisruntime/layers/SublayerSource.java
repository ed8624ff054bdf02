package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;

/**
 * Where the data of a map image sublayer comes from: a map service layer, a table, a query, a join or a
 * raster.
 */
public abstract class SublayerSource {

  private final CoreSublayerSource mCoreSublayerSource;

  SublayerSource(CoreSublayerSource coreSublayerSource) {
    mCoreSublayerSource = coreSublayerSource;
  }

  /**
   * Gets the internal core sublayer source.
   *
   * @return the core sublayer source
   */
  public CoreSublayerSource getInternal() {
    return mCoreSublayerSource;
  }
}
