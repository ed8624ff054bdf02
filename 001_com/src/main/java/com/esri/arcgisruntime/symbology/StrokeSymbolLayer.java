package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayer;

/**
 * Base class of the symbol layers that draw a line.
 */
public abstract class StrokeSymbolLayer extends SymbolLayer {

  /**
   * How the ends of a stroke are drawn.
   */
  public enum CapStyle {
    BUTT,
    ROUND,
    SQUARE
  }

  /**
   * How a stroke is drawn in a scene.
   */
  public enum LineStyle3D {
    TUBE,
    STRIP
  }

  /**
   * Constructs a StrokeSymbolLayer from a core stroke symbol layer.
   *
   * @param coreStrokeSymbolLayer the core stroke symbol layer
   */
  protected StrokeSymbolLayer(CoreStrokeSymbolLayer coreStrokeSymbolLayer) {
    super(coreStrokeSymbolLayer);
  }
}
