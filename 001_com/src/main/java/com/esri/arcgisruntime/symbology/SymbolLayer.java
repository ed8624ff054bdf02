package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;

/**
 * One layer of a multilayer symbol, backed by a core symbol layer.
 */
public class SymbolLayer {

  private final CoreSymbolLayer mCoreSymbolLayer;

  /**
   * Constructs a SymbolLayer from a core symbol layer.
   *
   * @param coreSymbolLayer the core symbol layer
   */
  protected SymbolLayer(CoreSymbolLayer coreSymbolLayer) {
    mCoreSymbolLayer = coreSymbolLayer;
  }

  /**
   * Wraps a core symbol layer of a kind that has no more specific class. Null gives null.
   *
   * @param coreSymbolLayer the core symbol layer
   * @return the wrapper, or null
   */
  public static SymbolLayer createFromInternal(CoreSymbolLayer coreSymbolLayer) {
    return coreSymbolLayer != null ? new SymbolLayer(coreSymbolLayer) : null;
  }

  /**
   * Gets the core symbol layer.
   *
   * @return the core symbol layer
   */
  public CoreSymbolLayer getInternal() {
    return mCoreSymbolLayer;
  }
}
