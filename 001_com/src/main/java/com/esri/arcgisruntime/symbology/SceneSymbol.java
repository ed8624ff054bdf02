package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

/**
 * Abstract base class for symbols drawn in a scene.
 */
public abstract class SceneSymbol extends Symbol {

  /**
   * Where a scene symbol is placed relative to its location.
   */
  public enum AnchorPosition {
    TOP,
    BOTTOM,
    CENTER,
    ORIGIN
  }

  /**
   * Constructs a SceneSymbol from a core symbol.
   *
   * @param coreSymbol the core symbol
   */
  protected SceneSymbol(CoreSymbol coreSymbol) {
    super(coreSymbol);
  }
}
