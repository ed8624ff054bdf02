package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol;

/**
 * A simple marker symbol that can be used to symbolize points and multipoints in a map. The simple marker symbol can
 * take on different shapes such as a circle, cross, diamond, square, triangle and x. This class inherits from
 * MarkerSymbol.
 */
public final class SimpleMarkerSymbol extends MarkerSymbol {

  /**
   * The CIRCLE, CROSS, DIAMOND, SQUARE, TRIANGLE, X styles of the point symbol
   */
  @SuppressWarnings("WeakerAccess")
  public enum Style {
    CIRCLE,
    CROSS,
    DIAMOND,
    SQUARE,
    TRIANGLE,
    X
  }

  /**
   * This is the same object the superclass receives, kept under its concrete type.
   */
  private final CoreSimpleMarkerSymbol mCoreSimpleMarkerSymbol;
  /**
   * This holds a cached outline wrapper. setOutline keeps it in step with the core, and getOutline
   * fills it on first use.
   */
  private SimpleLineSymbol mOutline;
  /**
   * This holds the cached style. It stays null until the first read when the object was built from
   * a core or with defaults.
   */
  private Style mStyle;

  /**
   * Creates a SimpleMarkerSymbol from an internal Core.
   *
   * @param coreSimpleMarkerSymbol Core SimpleMarkerSymbol
   * @return the new wrapper, or null if coreSimpleMarkerSymbol is null
   */
  public static SimpleMarkerSymbol createFromInternal(CoreSimpleMarkerSymbol coreSimpleMarkerSymbol) {
    return coreSimpleMarkerSymbol != null ? new SimpleMarkerSymbol(coreSimpleMarkerSymbol) : null;
  }

  /**
   * Creates a new simple marker symbol with default values.
   */
  @SuppressWarnings("WeakerAccess")
  public SimpleMarkerSymbol() {
    // mStyle is left null here, so the first getStyle call reads the core's default style.
    this(new CoreSimpleMarkerSymbol());
  }

  /**
   * Creates a simple marker symbol.
   *
   * @param style the point symbol style
   * @param color RGB color represented by an integer.
   * @param size  marker size
   */
  public SimpleMarkerSymbol(Style style, int color, float size) {
    this(createCoreSymbol(style, color, size));
    // This assignment can only follow the this(...) call. The style was already checked non-null
    // inside createCoreSymbol.
    mStyle = style;
  }

  /**
   * Validation lives in a static helper because this(...) must come first in the constructor,
   * leaving no room for checks before it.
   */
  private static CoreSimpleMarkerSymbol createCoreSymbol(Style style, int color, float size) {
    Preconditions.checkNotNull(style, "style");
    Preconditions.checkValidDimension(size, "size");
    return new CoreSimpleMarkerSymbol(EnumConverter.convert(style), EnumConverter.toCoreColor(color), size);
  }

  @SuppressWarnings("unused")
  private SimpleMarkerSymbol(CoreSimpleMarkerSymbol coreSimpleMarkerSymbol) {
    super(coreSimpleMarkerSymbol);
    mCoreSimpleMarkerSymbol = coreSimpleMarkerSymbol;
  }

  /**
   * Gets the style of the simple marker symbol which can be circle, cross, diamond, square, triangle, x.
   *
   * @return the simple marker symbol style
   */
  public Style getStyle() {
    // This cache stays correct only because setStyle writes both the core and mStyle.
    if (mStyle == null) {
      mStyle = EnumConverter.convert(mCoreSimpleMarkerSymbol.getStyle());
    }
    return mStyle;
  }

  /**
   * Sets the style of the simple marker symbol.
   *
   * @param style the simple marker symbol style
   */
  public void setStyle(Style style) {
    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }
    mCoreSimpleMarkerSymbol.setStyle(EnumConverter.convert(style));
    mStyle = style;
  }

  /**
   * Gets the outline of the simple marker symbol.
   *
   * @return the simple marker's outline
   */
  public SimpleLineSymbol getOutline() {
    if (mOutline == null) {
      // The cast throws ClassCastException if the core outline converts to some other symbol type.
      // If the conversion gives null, the next call asks the core again.
      mOutline = (SimpleLineSymbol) EnumConverter.toSymbol(mCoreSimpleMarkerSymbol.getOutline());
    }
    return mOutline;
  }

  /**
   * Sets the outline of the simple marker symbol.
   *
   * @param outline the simple marker symbol's outline
   */
  public void setOutline(SimpleLineSymbol outline) {
    if (outline == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "outline"));
    }
    // The core is updated before the cache, so if this call throws, mOutline keeps its previous
    // value.
    mCoreSimpleMarkerSymbol.setOutline(outline.getInternal());
    mOutline = outline;
  }

  /**
   * Gets the size of the simple marker symbol.
   *
   * @return the simple marker's size
   */
  public float getSize() {
    return mCoreSimpleMarkerSymbol.getSize();
  }

  /**
   * Sets the size of the simple marker symbol.
   *
   * @param size the simple marker's size
   */
  public void setSize(float size) {
    mCoreSimpleMarkerSymbol.setSize(size);
  }

  /**
   * Gets the simple marker symbol's color, represented by an integer.
   *
   * @return the simple marker's color
   */
  public int getColor() {
    return EnumConverter.toColorInt(mCoreSimpleMarkerSymbol.getColor());
  }

  /**
   * Sets the color of the simple marker symbol.
   *
   * @param color an RGB color represented by an integer
   */
  public void setColor(int color) {
    mCoreSimpleMarkerSymbol.setColor(EnumConverter.toCoreColor(color));
  }

}
