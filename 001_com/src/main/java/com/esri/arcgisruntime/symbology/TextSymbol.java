/*
 * Wraps a native CoreTextSymbol as a marker symbol whose text, font, size, colours, alignment,
 * halo and outline are read and written straight through to the core object. No property values
 * are cached on the Java side, so each getter reflects the core's current state. Colours cross the
 * boundary as packed ints converted by EnumConverter, and the public enums below are mapped to and
 * from their core equivalents the same way. Each construction path ends in the private
 * constructor, which hands the core object to MarkerSymbol and keeps a typed reference for the
 * text-specific calls.
 */
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreTextSymbol;

/**
 * A text symbol.
 */
public final class TextSymbol extends MarkerSymbol
{
  /**
   * Defines values for horizontal text alignment. The horizontal text
   * alignment values include {@link #LEFT}, {@link #CENTER} and
   * {@link #RIGHT}.
   */
  public enum HorizontalAlignment
  {
    /**
     * Mapped to the core's alignment values by EnumConverter in the full constructor and in the
     * horizontal alignment accessors.
     */
    CENTER,
    LEFT,
    RIGHT
  }

  /**
   * Defines the possible vertical text alignment values. The vertical text
   * alignment values include {@link #BOTTOM}, {@link #MIDDLE} and
   * {@link #TOP}.
   */
  public enum VerticalAlignment
  {
    MIDDLE,
    BOTTOM,
    TOP
  }

  /**
   * Converted through EnumConverter by getFontDecoration and setFontDecoration; FontStyle and
   * FontWeight below are handled the same way by their accessors.
   */
  public enum FontDecoration
  {
    LINE_THROUGH,
    NONE,
    UNDERLINE
  }

  public enum FontStyle
  {
    NORMAL,
    ITALIC,
    OBLIQUE
  }

  public enum FontWeight
  {
    BOLD,
    NORMAL
  }

  /**
   * Same object that was passed to the superclass constructor, held here with its concrete type so
   * the text accessors can call it without a cast.
   */
  private final CoreTextSymbol mCoreTextSymbol;

  /**
   * Returns null for a null core object instead of wrapping it. Each call builds a new wrapper, so
   * two wrappers around one core symbol see each other's changes.
   */
  public static TextSymbol createFromInternal(CoreTextSymbol coreTextSymbol) {
    return coreTextSymbol != null ? new TextSymbol(coreTextSymbol) : null;
  }

  /**
   * Leaves every property at whatever default the new core symbol starts with.
   */
  public TextSymbol() {
    this(new CoreTextSymbol());
  }

  /**
   * The core constructor takes its arguments in a different order: text, colour, size, then the
   * two alignments; colour is converted from a packed int first.
   */
  public TextSymbol(float size, String text, int color,
      HorizontalAlignment horizontalAlignment,
      VerticalAlignment verticalAlignment) {
    this(new CoreTextSymbol(text, EnumConverter.toCoreColor(color), size,
        EnumConverter.toCoreHorizontalAlignment(horizontalAlignment),
        EnumConverter.toCoreVerticalAlignment(verticalAlignment)));
  }

  /**
   * Every public construction path reaches this one, so mCoreTextSymbol is always the object the
   * superclass holds.
   */
  private TextSymbol(CoreTextSymbol coreTextSymbol) {
    super(coreTextSymbol);
    mCoreTextSymbol = coreTextSymbol;
  }

  /**
   * The int colour round-trips through toCoreColor on set and toColorInt on get, as do the text,
   * halo and outline colours.
   */
  public int getBackgroundColor() {
    return EnumConverter.toColorInt(mCoreTextSymbol.getBackgroundColor());
  }

  public void setBackgroundColor(int color) {
    mCoreTextSymbol.setBackgroundColor(EnumConverter.toCoreColor(color));
  }

  public int getColor() {
    return EnumConverter.toColorInt(mCoreTextSymbol.getColor());
  }

  public void setColor(int color) {
    mCoreTextSymbol.setColor(EnumConverter.toCoreColor(color));
  }

  public FontDecoration getFontDecoration() {
    return EnumConverter.fromCoreFontDecoration(mCoreTextSymbol.getFontDecoration());
  }

  public void setFontDecoration(FontDecoration fontDecoration) {
    mCoreTextSymbol.setFontDecoration(EnumConverter.toCoreFontDecoration(fontDecoration));
  }

  public String getFontFamily() {
    return mCoreTextSymbol.getFontFamily();
  }

  public void setFontFamily(String fontFamily) {
    mCoreTextSymbol.setFontFamily(fontFamily);
  }

  public FontStyle getFontStyle() {
    return EnumConverter.fromCoreFontStyle(mCoreTextSymbol.getFontStyle());
  }

  public void setFontStyle(FontStyle fontStyle) {
    mCoreTextSymbol.setFontStyle(EnumConverter.toCoreFontStyle(fontStyle));
  }

  public FontWeight getFontWeight() {
    return EnumConverter.fromCoreFontWeight(mCoreTextSymbol.getFontWeight());
  }

  public void setFontWeight(FontWeight fontWeight) {
    mCoreTextSymbol.setFontWeight(EnumConverter.toCoreFontWeight(fontWeight));
  }

  /**
   * Size, like the halo and outline widths, is passed as a plain float with no conversion.
   */
  public float getSize() {
    return mCoreTextSymbol.getSize();
  }

  public void setSize(float size) {
    mCoreTextSymbol.setSize(size);
  }

  public String getText() {
    return mCoreTextSymbol.getText();
  }

  public void setText(String text) {
    mCoreTextSymbol.setText(text);
  }

  public VerticalAlignment getVerticalAlignment() {
    return EnumConverter.fromCoreVerticalAlignment(mCoreTextSymbol.getVerticalAlignment());
  }

  public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
    mCoreTextSymbol.setVerticalAlignment(EnumConverter.toCoreVerticalAlignment(verticalAlignment));
  }

  public HorizontalAlignment getHorizontalAlignment() {
    return EnumConverter.fromCoreHorizontalAlignment(mCoreTextSymbol.getHorizontalAlignment());
  }

  public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
    mCoreTextSymbol.setHorizontalAlignment(EnumConverter.toCoreHorizontalAlignment(horizontalAlignment));
  }

  public int getHaloColor() {
    return EnumConverter.toColorInt(mCoreTextSymbol.getHaloColor());
  }

  public void setHaloColor(int haloColor) {
    mCoreTextSymbol.setHaloColor(EnumConverter.toCoreColor(haloColor));
  }

  public float getHaloWidth() {
    return mCoreTextSymbol.getHaloWidth();
  }

  public void setHaloWidth(float haloWidth) {
    mCoreTextSymbol.setHaloWidth(haloWidth);
  }

  public int getOutlineColor() {
    return EnumConverter.toColorInt(mCoreTextSymbol.getOutlineColor());
  }

  public void setOutlineColor(int outlineColor) {
    mCoreTextSymbol.setOutlineColor(EnumConverter.toCoreColor(outlineColor));
  }

  public float getOutlineWidth() {
    return mCoreTextSymbol.getOutlineWidth();
  }

  public void setOutlineWidth(float outlineWidth) {
    mCoreTextSymbol.setOutlineWidth(outlineWidth);
  }
}
