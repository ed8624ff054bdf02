package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol;

/**
 * Line symbols define the method of drawing a line feature.
 */
public final class SimpleLineSymbol extends LineSymbol {

  /**
   * Typed reference to the same core object passed to super.
   */
  private final CoreSimpleLineSymbol mCoreSimpleLineSymbol;

  /**
   * Stroke styles for line symbols.
   */
  public enum Style {
    /**
     * Displays the line as a series of dashes.
     */
    DASH,
    /**
     * Displays the line as a series of dashes and dots.
     */
    DASH_DOT,
    /**
     * Displays the line as a series of dashes followed by two dots.
     */
    DASH_DOT_DOT,
    /**
     * Displays the line as a series of dots.
     */
    DOT,
    /**
     * Displays the line as a solid line.
     */
    SOLID,
    /**
     * Displays no line (null).
     */
    NULL
  }

  /**
   * Marker styles for markers on line endpoints.
   */
  public enum MarkerStyle {
    /**
     * No markers are drawn.
     */
    NONE,
    /**
     * An arrow is drawn in the direction of the line.
     */
    ARROW
  }

  /**
   * Placement of markers on line endpoints.
   */
  public enum MarkerPlacement {
    /**
     * The markers are placed on the beginning point.
     */
    BEGIN,
    /**
     * The markers are placed on the ending point.
     */
    END,
    /**
     * The markers are placed on the beginning and ending points.
     */
    BEGIN_AND_END
  }

  /**
   * Creates a JavaFX reference from an internal core instance.
   *<p>
   * Internal Use Only
   * @param internal core instance
   */
  public static SimpleLineSymbol createFromInternal(CoreSimpleLineSymbol internal) {
    // A null core yields null.
    return internal != null ? new SimpleLineSymbol(internal): null;
  }

  /**
   * Creates a SimpleLineSymbol with default properties.
   */
  public SimpleLineSymbol() {
    this(new CoreSimpleLineSymbol());
  }

  /**
   * Creates a SimpleLineSymbol with the given style, color, and width. The color value is an ARGB value represented as
   * a 32 bit integer.
   *
   * @param style   style of the symbol
   * @param color   a 32 bit integer (int) color value
   * @param width   width of the line
   */
  public SimpleLineSymbol(Style style, int color, float width) {
    this(createCoreSymbol(style, color, width));
    // Only this constructor caches the style. The five-argument one leaves mStyle null, so
    // getStyle reads it from the core.
    mStyle = style;
  }

  /**
   * Creates a SimpleLineSymbol with the given style, color, width, marker style, and marker placement. The color value
   * is an ARGB value represented as a 32 bit integer.
   *
   * @param style     the style of the line
   * @param color     the color of the symbol defined by a 32 bit integer color value
   * @param width     width of the line
   * @param markerStyle the style of the marker displayed
   * @param markerPlacement the location for marker placement
   */
  public SimpleLineSymbol(Style style, int color, float width, MarkerStyle markerStyle,
      MarkerPlacement markerPlacement) {
    this(createCoreSymbol(style, color, width, markerStyle, markerPlacement));
  }

  /**
   * All three enum arguments must be non-null and are checked before any core object is created.
   */
  private static CoreSimpleLineSymbol createCoreSymbol(Style style, int color, float width,
      MarkerStyle markerStyle, MarkerPlacement markerPlacement) {
    Preconditions.checkNotNull(style, "style");
    Preconditions.checkNotNull(markerStyle, "markerStyle");
    Preconditions.checkNotNull(markerPlacement, "markerPlacement");

    return new CoreSimpleLineSymbol(EnumConverter.toCoreLineStyle(style), EnumConverter.toCoreColor(color), width,
        EnumConverter.toCoreMarkerStyle(markerStyle), EnumConverter.toCoreMarkerPlacement(markerPlacement));
  }

  /**
   * Only the style is checked; a null style fails with IllegalArgumentException.
   */
  private static CoreSimpleLineSymbol createCoreSymbol(Style style, int color, float width) {
    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    return new CoreSimpleLineSymbol(EnumConverter.toCoreLineStyle(style), EnumConverter.toCoreColor(color), width);
  }

  private SimpleLineSymbol(CoreSimpleLineSymbol simpleLineSymbol) {
    super(simpleLineSymbol);
    mCoreSimpleLineSymbol = simpleLineSymbol;
  }

  /**
   * Cached style. It is null until it is set or first read from the core.
   */
  private Style mStyle;

  /**
   * Gets the current style of this symbol
   *
   * @return style
   */
  public Style getStyle() {
    // Read from the core on first use only.
    if (mStyle == null) {
      mStyle = EnumConverter.toLineStyle(mCoreSimpleLineSymbol.getStyle());
    }
    return mStyle;
  }

  /**
   * Sets this symbol's style.
   *
   * @param style style of the symbol
   */
  public void setStyle(Style style) {
    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }
    // The core is updated before the cache, so if the core call throws, the cached style is
    // unchanged.
    mCoreSimpleLineSymbol.setStyle(EnumConverter.toCoreLineStyle(style));
    mStyle = style;
  }

  /**
   * Sets this symbol's marker placement.
   *
   * @param markerPlacement the placement of the marker on the line
   */
  public void setMarkerPlacement(MarkerPlacement markerPlacement) {
    Preconditions.checkNotNull(markerPlacement, "markerPlacement");

    // Marker placement and marker style are not cached; their getters always read from the core.
    mCoreSimpleLineSymbol.setMarkerPlacement(EnumConverter.toCoreMarkerPlacement(markerPlacement));
  }

  /**
   * Gets this symbol's marker placement.
   *
   * @return MarkerPlacement indicating the location of the marker on the line
   */
  public MarkerPlacement getMarkerPlacement() {
    return EnumConverter.toMarkerPlacement(mCoreSimpleLineSymbol.getMarkerPlacement());
  }

  /**
   * Sets this symbol's marker style.
   *
   * @param markerStyle the style of the marker
   */
  public void setMarkerStyle(MarkerStyle markerStyle) {
    Preconditions.checkNotNull(markerStyle, "markerStyle");

    mCoreSimpleLineSymbol.setMarkerStyle(EnumConverter.toCoreMarkerStyle(markerStyle));
  }

  /**
   * Gets this symbol's marker style.
   *
   * @return MarkerStyle indicating the style of the marker
   */
  public MarkerStyle getMarkerStyle() {
    return EnumConverter.toMarkerStyle(mCoreSimpleLineSymbol.getMarkerStyle());
  }

  /**
   * Returns the underlying implementation of this object.
   *
   * Internal Use Only.
   *
   * @return underlying implementation
   */
  @Override
  public CoreSimpleLineSymbol getInternal() {
    return mCoreSimpleLineSymbol;
  }
}
