package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;
import com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol;

/**
 * A fill symbol is used to render polygons.
 */
public final class SimpleFillSymbol extends FillSymbol {

  /**
   * Typed reference to the same core object passed to super, so the style calls need no cast.
   */
  private final CoreSimpleFillSymbol mSimpleFillSymbol;

  /**
   * Stroke styles for fill symbols.
   */
  public enum Style {
    /**
     * Elements are rendered with lines from the upper-left to the bottom-right.
     */
    BACKWARD_DIAGONAL,
    /**
     * Elements are rendered with lines from the top-right to the bottom-left.
     */
    FORWARD_DIAGONAL,
    /**
     * Elements are rendered with crossing diagonal lines.
     */
    DIAGONAL_CROSS,
    /**
     * Elements are rendered with horizontal lines.
     */
    HORIZONTAL,
    /**
     * Elements are rendered with vertical lines.
     */
    VERTICAL,
    /**
     * Elements are rendered with crossing horizontal and vertical lines.
     */
    CROSS,
    /**
     * Elements are rendered with a solid fill.
     */
    SOLID,
    /**
     * Elements are rendered with no fill (null).
     */
    NULL
  }

  /**
   * Creates a JavaFX reference from an internal core instance.
   *<p>
   * Internal Use Only
   * @param internal core instance
   */
  public static SimpleFillSymbol createFromInternal(CoreSimpleFillSymbol internal) {
    // A null core yields null.
    return internal != null ? new SimpleFillSymbol(internal): null;
  }

  private SimpleFillSymbol(CoreSimpleFillSymbol simpleFillSymbol) {
    super(simpleFillSymbol);

    mSimpleFillSymbol = simpleFillSymbol;
  }

  /**
   * Creates a SimpleFillSymbol with default properties.
   */
  public SimpleFillSymbol() {
    this(new CoreSimpleFillSymbol());
  }

  /**
   * The style must be non-null and fails with IllegalArgumentException. A null outline is allowed
   * and becomes a null core outline.
   */
  private static CoreSimpleFillSymbol createCoreSymbol(Style style, int color, LineSymbol outline) {
    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }

    // A non-null outline's internal object must be a CoreLineSymbol, or the cast throws.
    return new CoreSimpleFillSymbol(EnumConverter.toCoreFillStyle(style),
        EnumConverter.toCoreColor(color), outline != null ? (CoreLineSymbol) outline.getInternal() : null);
  }

  /**
   * Creates a SimpleFillSymbol with the given {@link Style}, color and {@link LineSymbol outline}. The color value is
   * an ARGB value represented as a 32 bit integer.
   *
   * @param style   style of the symbol
   * @param color   color defined by a 32 bit integer (int) color value
   * @param outline LineSymbol object used to define a fill symbol's outline, can be null
   */
  public SimpleFillSymbol(Style style, int color, LineSymbol outline) {
    this(createCoreSymbol(style, color, outline));

    // Caches the style and records the outline in the inherited field, so reads need no call to
    // the core.
    mStyle = style;
    mOutline = outline;
  }

  /**
   * Cached style. It stays null after the core-based constructors until getStyle or setStyle fills
   * it.
   */
  private Style mStyle;

  /**
   * Gets the current style of this symbol.
   *
   * @return style
   */
  public Style getStyle() {
    // Read from the core on first use only.
    if (mStyle == null) {
      mStyle = EnumConverter.toFillStyle(mSimpleFillSymbol.getStyle());
    }
    return mStyle;
  }

  /**
   * Sets the fill symbol's style.
   *
   * @param style style of the symbol
   */
  public void setStyle(Style style) {
    if (style == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "style"));
    }
    // The core is updated before the cache, so if the core call throws, the cached style is
    // unchanged.
    mSimpleFillSymbol.setStyle(EnumConverter.toCoreFillStyle(style));
    mStyle = style;
  }

  /**
   * Returns the underlying implementation of the object.
   *
   * Internal Use Only.
   *
   * @return underlying implementation
   */
  @Override
  public CoreSimpleFillSymbol getInternal() {
    return mSimpleFillSymbol;
  }
}
