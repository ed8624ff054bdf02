package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;

/**
 * A marker symbol layer drawn from vector marker symbol elements.
 */
public final class VectorMarkerSymbolLayer extends MarkerSymbolLayer {

  private VectorMarkerSymbolLayer(CoreVectorMarkerSymbolLayer coreVectorMarkerSymbolLayer) {
    super(coreVectorMarkerSymbolLayer);
  }

  /**
   * Wraps a core vector marker symbol layer. Null gives null.
   *
   * @param coreVectorMarkerSymbolLayer the core layer
   * @return the wrapper, or null
   */
  public static VectorMarkerSymbolLayer createFromInternal(CoreVectorMarkerSymbolLayer coreVectorMarkerSymbolLayer) {
    return coreVectorMarkerSymbolLayer != null ? new VectorMarkerSymbolLayer(coreVectorMarkerSymbolLayer) : null;
  }
}
