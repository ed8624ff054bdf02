package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;

/**
 * Abstract base class for all line symbols.
 */
public abstract class LineSymbol extends Symbol {

  /**
   * The same object handed to the superclass, kept with its line type so the accessors below need
   * no cast.
   */
  private final CoreLineSymbol mCoreLineSymbol;

  /**
   * Constructs a LineSymbol from a CoreLineSymbol
   * @param coreLineSymbol the CoreLineSymbol
   */
  protected LineSymbol(CoreLineSymbol coreLineSymbol) {
    super(coreLineSymbol);
    mCoreLineSymbol = coreLineSymbol;
  }

  /**
   * Gets the color of the Symbol.
   *
   * @return the color of the Symbol
   */
  public int getColor() {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toColorInt(mCoreLineSymbol.getColor());
  }

  /**
   * Sets the color of the Symbol.
   *
   * @param value the color of the Symbol
   */
  public void setColor(int value) {
    // The color arrives as a packed int and is converted to the internal form. getColor converts
    // it back.
    mCoreLineSymbol.setColor(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreColor(value));
  }

  /**
   * Gets the line width of the line symbol.
   *
   * @return the line width of the line symbol
   */
  public float getWidth() {
    return mCoreLineSymbol.getWidth();
  }

  /**
   * Sets the line width of the line symbol.
   *
   * @param value the line width of the line symbol
   */
  public void setWidth(float value) {
    // No check is made here. Unlike the marker scene symbol sizes, the width goes to the internal
    // symbol as given.
    mCoreLineSymbol.setWidth(value);
  }

  /**
   * Gets whether anti-aliasing is applied when this Symbol is used to draw a Graphic.
   *
   * @return if anti-aliasing is applied
   */
  public boolean isAntiAlias() {
    return mCoreLineSymbol.isAntiAlias();
  }

  /**
   * Sets whether anti-aliasing is applied when this Symbol is used to draw a Graphic.
   *
   * @param value if anti-aliasing is applied
   */
  public void setAntiAlias(boolean value) {
    mCoreLineSymbol.setAntiAlias(value);
  }

}
