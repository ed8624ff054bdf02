package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

/**
 * Base class of the symbol layers that draw a marker.
 */
public abstract class MarkerSymbolLayer extends SymbolLayer {

  /**
   * Constructs a MarkerSymbolLayer from a core marker symbol layer.
   *
   * @param coreMarkerSymbolLayer the core marker symbol layer
   */
  protected MarkerSymbolLayer(CoreSymbolLayer coreMarkerSymbolLayer) {
    super(coreMarkerSymbolLayer);
  }
}
