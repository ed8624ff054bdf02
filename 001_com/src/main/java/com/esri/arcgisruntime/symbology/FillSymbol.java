package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;

/**
 * Abstract base class for any symbol for rendering polygon geometries.
 *
 * @see com.esri.arcgisruntime.geometry.Geometry
 * @see SimpleFillSymbol
 * @see PictureFillSymbol
 */
public abstract class FillSymbol extends Symbol {

  /**
   * The same object handed to the superclass, kept with its fill-specific type.
   */
  private final CoreFillSymbol mCoreFillSymbol;

  /**
   * Cached Java wrapper for the outline. Protected, so subclasses can read or replace it directly.
   */
  protected LineSymbol mOutline;

  /**
   * Constructs a FillSymbol from the CoreFillSymbol.
   * @param coreFillSymbol the CoreFillSymbol
   */
  protected FillSymbol(CoreFillSymbol coreFillSymbol) {
    super(coreFillSymbol);
    mCoreFillSymbol = coreFillSymbol;
  }

  /**
   * Gets the color for the symbol.
   *
   * @return the color for the symbol
   */
  public int getColor() {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toColorInt(mCoreFillSymbol.getColor());
  }

  /**
   * Sets the color for the symbol.
   *
   * @param color the color for the symbol
   */
  public void setColor(int color) {
    mCoreFillSymbol.setColor(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreColor(color));
  }

  /**
   * Gets the outline for the symbol.
   *
   * @return the outline for the symbol
   */
  public LineSymbol getOutline() {
    // Built from the internal outline on the first call. Later calls return the cached wrapper.
    if (mOutline == null) {
      mOutline = (LineSymbol) com.esri.arcgisruntime.internal.bridge.EnumConverter.toSymbol(mCoreFillSymbol.getOutline());
    }

    return mOutline;
  }

  /**
   * Sets the outline for the symbol.
   *
   * @param outline the outline for the symbol
   */
  public void setOutline(LineSymbol outline) {
    // A null outline is passed on as null. The cache is written after the internal call, so a
    // failing call leaves the old wrapper in place.
    mCoreFillSymbol.setOutline(outline != null ? (CoreLineSymbol) outline.getInternal() : null);

    mOutline = outline;
  }
}
