package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreFillSymbolLayer;

/**
 * Base class of the symbol layers that fill an area.
 */
public abstract class FillSymbolLayer extends SymbolLayer {

  /**
   * Constructs a FillSymbolLayer from a core fill symbol layer.
   *
   * @param coreFillSymbolLayer the core fill symbol layer
   */
  protected FillSymbolLayer(CoreFillSymbolLayer coreFillSymbolLayer) {
    super(coreFillSymbolLayer);
  }
}
