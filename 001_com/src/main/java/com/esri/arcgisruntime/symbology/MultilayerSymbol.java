package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerSymbol;

/**
 * Defines a multilayer symbol composed of one or more of the specific layer symbols.
 */
public class MultilayerSymbol extends Symbol {

  /**
   * Subclasses keep their own typed reference to the same internal object. This one serves the
   * color accessors.
   */
  private final CoreMultilayerSymbol mCoreMultiLayerSymbol;

	/**
	 * Wraps the given internal symbol, or returns {@code null} if it is {@code null}.
	 */
  public static MultilayerSymbol createFromInternal(CoreMultilayerSymbol coreMultilayerSymbol) {
    // Always builds the base type, even when the internal symbol is of a more specific kind. No
    // subclass is chosen here.
    return coreMultilayerSymbol != null ? new MultilayerSymbol(coreMultilayerSymbol): null;
  }

	/**
	 * Constructor
	 *
	 * @param coreMultilayerSymbol a {@code CoreMultilayerSymbol}
	 */
	protected MultilayerSymbol(CoreMultilayerSymbol coreMultilayerSymbol) {
    super(coreMultilayerSymbol);
    this.mCoreMultiLayerSymbol = coreMultilayerSymbol;
  }

  /**
   * Gets the symbols color.
   */
  public int getColor() {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toColorInt(this.mCoreMultiLayerSymbol.getColor());
  }

  /**
   * Sets the symbols color.
   */
  public void setColor(int color) {
    // The packed int color is converted to the internal form. getColor converts it back.
    this.mCoreMultiLayerSymbol.setColor(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreColor(color));
  }
}
