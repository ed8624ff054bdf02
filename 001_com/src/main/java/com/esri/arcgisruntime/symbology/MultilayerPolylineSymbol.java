package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;

/**
 * Defines a line symbol composed of multiple layers.
 */
public final class MultilayerPolylineSymbol extends MultilayerSymbol {

  private final CoreMultilayerPolylineSymbol mCoreMultilayerPolylineSymbol;

  /**
   * Wraps the given internal symbol, or returns {@code null} if it is {@code null}.
   */
  public static MultilayerPolylineSymbol createFromInternal(CoreMultilayerPolylineSymbol coreMultilayerPolylineSymbol) {
    // The only way to build this class. A null input gives null.
    return coreMultilayerPolylineSymbol != null ? new MultilayerPolylineSymbol(coreMultilayerPolylineSymbol) : null;
  }

  private MultilayerPolylineSymbol(CoreMultilayerPolylineSymbol coreSymbol) {
    super(coreSymbol);
    mCoreMultilayerPolylineSymbol = coreSymbol;
  }

  /**
   * Sets the line symbol width.
   * @param width the width.
   */
  public void setWidth(float width) {
    // Validated before it reaches the internal symbol, unlike LineSymbol.setWidth, which passes
    // any value.
    Preconditions.checkValidNumber(width, "width");
    mCoreMultilayerPolylineSymbol.setWidth(width);
  }

  /**
   * Returns the width.
   */
  public float getWidth() {
    return mCoreMultilayerPolylineSymbol.getWidth();
  }
}
