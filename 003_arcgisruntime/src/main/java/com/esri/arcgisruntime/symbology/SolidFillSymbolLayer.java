package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;

/**
 * A solid filled symbol layer.
 */
public final class SolidFillSymbolLayer extends FillSymbolLayer {

  private final CoreSolidFillSymbolLayer mCoreSolidFillSymbolLayer;

  private SolidFillSymbolLayer(CoreSolidFillSymbolLayer coreSolidFillSymbolLayer) {
    super(coreSolidFillSymbolLayer);
    mCoreSolidFillSymbolLayer = coreSolidFillSymbolLayer;
  }

  /** Creates a {@link SolidFillSymbolLayer} and returns a reference to it.
   *
   * @param coreSolidFillSymbolLayer internal object
   * @return a new {@link SolidFillSymbolLayer}, or null if {@code coreSolidFillSymbolLayer} is null
   */
  public static SolidFillSymbolLayer createFromInternal(CoreSolidFillSymbolLayer coreSolidFillSymbolLayer) {
    // Null in gives null out, matching the other createFromInternal wrappers.
    return coreSolidFillSymbolLayer != null ? new SolidFillSymbolLayer(coreSolidFillSymbolLayer) : null;
  }

  /**
   * Creates a {@link SolidFillSymbolLayer} with default values.
   */
  public SolidFillSymbolLayer() {
    this(new CoreSolidFillSymbolLayer());
  }

  /**
   * Creates a {@link SolidFillSymbolLayer} with a fill color.
   *
   * @param color ARGB color to be used to fill in a geometry
   */
  public SolidFillSymbolLayer(int color) {
    // The color is packed ARGB with alpha in the top byte, e.g. 0x800000FF is half-transparent
    // blue. It is converted to a native color before the native layer is built.
    this(new CoreSolidFillSymbolLayer(EnumConverter.toCoreColor(color)));
  }

  /**
   * Gets the fill color.
   *
   * @return int representing ARGB color
   */
  public int getColor() {
    // Converts the native color back to a packed ARGB int.
    return EnumConverter.toColorInt(mCoreSolidFillSymbolLayer.getColor());
  }

  /**
   * Sets the fill color.
   *
   * @param color set this solid fill symbol layer to this ARGB color
   */
  public void setColor(int color) {
    mCoreSolidFillSymbolLayer.setColor(EnumConverter.toCoreColor(color));
  }

}
