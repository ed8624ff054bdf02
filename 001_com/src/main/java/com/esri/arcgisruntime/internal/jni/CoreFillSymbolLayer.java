package com.esri.arcgisruntime.internal.jni;

/**
 * Base of the symbol layers that fill an area (solid and hatch fills).
 */
public class CoreFillSymbolLayer extends CoreSymbolLayer {

  protected CoreFillSymbolLayer() {
  }

}
