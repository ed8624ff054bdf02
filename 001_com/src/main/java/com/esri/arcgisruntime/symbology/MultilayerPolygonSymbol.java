package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.MultilayerSymbolHandle;

/**
 * Defines a polygon symbol comprised of one or more layers.
 */
public final class MultilayerPolygonSymbol extends MultilayerSymbol {

  private final MultilayerSymbolHandle mCoreMultilayerPolygonSymbol;

  /**
   * Wraps the given internal symbol, or returns {@code null} if it is {@code null}.
   */
  public static MultilayerPolygonSymbol createFromInternal(MultilayerSymbolHandle coreMultilayerPolygonSymbol) {
    // The only way to build this class. A null handle gives null.
    return coreMultilayerPolygonSymbol != null ? new MultilayerPolygonSymbol(coreMultilayerPolygonSymbol) : null;
  }

  /**
   * Private. The handle is passed to the superclass as well as kept here.
   */
  private MultilayerPolygonSymbol(MultilayerSymbolHandle coreSymbol) {
    super(coreSymbol);
    mCoreMultilayerPolygonSymbol = coreSymbol;
  }
}
