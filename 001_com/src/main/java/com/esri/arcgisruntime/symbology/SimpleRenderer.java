package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSimpleRenderer;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * SimpleRenderer is a renderer that draws all features or graphics with the same symbol. It inherits from Renderer
 * class.
 */
public final class SimpleRenderer extends Renderer {

  private final CoreSimpleRenderer mCoreSimpleRenderer;
  /**
   * This holds a cached wrapper for the renderer-wide symbol. It is separate from the per-feature
   * and per-graphic lookups, which are never cached.
   */
  private Symbol mSymbol;

  /**
   * Creates a SimpleRenderer from an internal Core.
   *
   * @param coreSimpleRenderer Core SimpleRenderer
   * @return SimpleRenderer, or null if coreSimpleRenderer is null
   */
  public static SimpleRenderer createFromInternal(CoreSimpleRenderer coreSimpleRenderer) {
    return coreSimpleRenderer != null ? new SimpleRenderer(coreSimpleRenderer) : null;
  }

  /**
   * Creates a SimpleRenderer with a default symbol.
   */
  public SimpleRenderer() {
    this(new CoreSimpleRenderer());
  }

  /**
   * Creates a SimpleRenderer with the given symbol.
   *
   * @param symbol the symbol to be rendered with
   */
  public SimpleRenderer(Symbol symbol) {
    // A null symbol is allowed and passed to the core as null.
    this(new CoreSimpleRenderer(symbol == null ? null : symbol.getInternal()));
    mSymbol = symbol;
  }

  @SuppressWarnings("unused")
  private SimpleRenderer(CoreSimpleRenderer coreSimpleRenderer) {
    super(coreSimpleRenderer);
    mCoreSimpleRenderer = coreSimpleRenderer;
  }

  /**
   * Gets the symbol based on the {@link Feature feature} passed in.
   *
   * @param feature key Feature whose symbol will be returned
   */
  @Override
  public Symbol getSymbol(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    // Each call builds a new wrapper from the core's answer, so two calls for the same feature may
    // return different instances.
    return EnumConverter.toSymbol(mCoreSimpleRenderer.getSymbolForFeature(feature.getInternal()));
  }

  /**
   * Gets the symbol based on the {@link Graphic} passed in.
   *
   * @param graphic key graphic whose symbol will be returned
   */
  @Override
  public Symbol getSymbol(Graphic graphic) {
    Preconditions.checkNotNull(graphic, "graphic");
    return EnumConverter.toSymbol(mCoreSimpleRenderer.getSymbolForGraphic(graphic.getInternal()));
  }

  /**
   * Gets the symbol of the SimpleRenderer.
   *
   * @return the Symbol of the SimpleRenderer
   */
  public Symbol getSymbol() {
    // After setSymbol(null) the cache is null again, so the next call asks the core.
    if (mSymbol == null) {
      mSymbol = EnumConverter.toSymbol(mCoreSimpleRenderer.getSymbol());
    }
    return mSymbol;
  }

  /**
   * Sets the symbol of the SimpleRenderer.
   *
   * @param symbol the symbol to be set on the renderer
   */
  public void setSymbol(Symbol symbol) {
    // As in the constructor, null clears the symbol on the core and in the cache.
    mCoreSimpleRenderer.setSymbol(symbol == null ? null : symbol.getInternal());
    mSymbol = symbol;
  }

  /**
   * Gets the description of the SimpleRenderer.
   *
   * @return the description, in the form of a string
   */
  public String getDescription() {
    return mCoreSimpleRenderer.getDescription();
  }

  /**
   * Sets the description String for the SimpleRenderer.
   *
   * @param description the description of the SimpleRenderer that will be set
   */
  public void setDescription(String description) {
    mCoreSimpleRenderer.setDescription(description);
  }

  /**
   * Label for the SimpleRenderer.
   *
   * @return the label that identifies the renderer
   */
  public String getLabel() {
    return mCoreSimpleRenderer.getLabel();
  }

  /**
   * Sets the label String on the SimpleRenderer.
   *
   * @param label the label String to be set on the renderer
   */
  public void setLabel(String label) {
    mCoreSimpleRenderer.setLabel(label);
  }

  /**
   * Returns the core type.
   *
   * @return Core SimpleRenderer
   */
  @Override
  public CoreSimpleRenderer getInternal() {
    // This returns the core object with its concrete type, narrowing the superclass return type.
    return mCoreSimpleRenderer;
  }

}
