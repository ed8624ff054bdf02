package com.esri.arcgisruntime.internal.jni;

/**
 * Base of the symbol layers that draw strokes.
 */
public class CoreStrokeSymbolLayer extends CoreSymbolLayer {

  protected CoreStrokeSymbolLayer() {
  }

}
