package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDictionaryRenderer;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.Map;

/**
 * Renderer built on a DictionarySymbolStyle. The core renderer holds the state, and the fields
 * below cache Java wrappers created from it.
 */
public final class DictionaryRenderer extends Renderer {

  private final CoreDictionaryRenderer mCoreDictionaryRenderer;

  /**
   * Static so it can run inside this(...). A null style is rejected before any native renderer is
   * built.
   */
  private static CoreDictionaryRenderer createCoreRenderer(DictionarySymbolStyle dictionarySymbolStyle) {
    Preconditions.checkNotNull(dictionarySymbolStyle, "dictionarySymbolStyle");
    return new CoreDictionaryRenderer(dictionarySymbolStyle.getInternal());
  }

  /**
   * All three arguments must be non-null. Both override maps are converted to native
   * string-to-string maps before the core renderer is created.
   */
  private static CoreDictionaryRenderer createCoreRendererWithOverrides(DictionarySymbolStyle dictionarySymbolStyle, Map<String, String> symbologyFieldOverrides, Map<String, String> textFieldOverrides) {
    Preconditions.checkNotNull(dictionarySymbolStyle, "dictionarySymbolStyle");
    Preconditions.checkNotNull((Object) symbologyFieldOverrides, "symbologyFieldOverrides");
    Preconditions.checkNotNull((Object) textFieldOverrides, "textFieldOverrides");
    return new CoreDictionaryRenderer(dictionarySymbolStyle.getInternal(), ElementConverter.toCoreDictionary(symbologyFieldOverrides, String.class, String.class), ElementConverter.toCoreDictionary(textFieldOverrides, String.class, String.class));
  }

  /**
   * Constructs a renderer based on the specified DictionarySymbolStyle.
   */
  public DictionaryRenderer(DictionarySymbolStyle dictionarySymbolStyle) {
    this(createCoreRenderer(dictionarySymbolStyle));
    // Keeps the caller's style, so getDictionarySymbolStyle returns that same instance instead of
    // wrapping the core's style.
    mDictionarySymbolStyle = dictionarySymbolStyle;
  }

  /**
   * Constructs a renderer based on the specified DictionarySymbolStyle, with symbol properties overridden by the specified field values.
   *
   * @param dictionarySymbolStyle  the DictionarySymbolStyle to use in renderer construction
   * @param symbologyFieldOverrides list of string field names that override current Dictionary symbol properties
   * @param textFieldOverrides list of string field names to be used as text strings
   */
  public DictionaryRenderer(DictionarySymbolStyle dictionarySymbolStyle, Map<String, String> symbologyFieldOverrides, Map<String, String> textFieldOverrides) {
    this(createCoreRendererWithOverrides(dictionarySymbolStyle, symbologyFieldOverrides, textFieldOverrides));
    mDictionarySymbolStyle = dictionarySymbolStyle;
  }

  private DictionaryRenderer(CoreDictionaryRenderer coreDictionaryRenderer) {
    super(coreDictionaryRenderer);
    mCoreDictionaryRenderer = coreDictionaryRenderer;
  }

  private DictionarySymbolStyle mDictionarySymbolStyle;

  /**
   * @return DictionarySymbolStyle used to render symbols
   */
  public DictionarySymbolStyle getDictionarySymbolStyle() {
    // For renderers made by createFromInternal, the style is wrapped from the core on the first
    // call. A null result is retried on the next call.
    if (mDictionarySymbolStyle == null) {
      mDictionarySymbolStyle = DictionarySymbolStyle.createFromInternal(mCoreDictionaryRenderer.getDictionarySymbolStyle());
    }
    return mDictionarySymbolStyle;
  }

  private Map<String, String> mSymbologyFieldOverrides;

  /**
   * @return symbol property overrides
   */
  public Map<String, String> getSymbologyFieldOverrides() {
    if (mSymbologyFieldOverrides == null) {
      // Created once over the core map. It is not made unmodifiable, unlike the JSON maps of
      // ClassBreak.
      mSymbologyFieldOverrides = new MapAdapter<String, String>(mCoreDictionaryRenderer.getSymbologyFieldOverrides());
    }
    return mSymbologyFieldOverrides;
  }

  private Map<String, String> mTextFieldOverrides;

  /**
   * @return text field  list of overrides
   */
  public Map<String, String> getTextFieldOverrides() {
    if (mTextFieldOverrides == null) {
      // Same lazy, single creation as the symbology overrides.
      mTextFieldOverrides = new MapAdapter<String, String>(mCoreDictionaryRenderer.getTextFieldOverrides());
    }
    return mTextFieldOverrides;
  }

  /**
   * @return whether text is rendered or not
   */
  public boolean isTextVisible() {
    return mCoreDictionaryRenderer.getTextVisible();
  }

  /**
   * Sets whether to render text.
   *
   * @param visible whether to render text
   */
  public void setTextVisible(boolean visible) {
    mCoreDictionaryRenderer.setTextVisible(visible);
  }

  /**
   * @return minimum scale at which text can be displayed
   */
  public double getTextVisibilityMinScale() {
    return mCoreDictionaryRenderer.getTextVisibilityMinScale();
  }

  /**
   * Sets minimum scale at which text can be displayed
   *
   * @param minScale minimum scale at which text can be displayed
   */
  public void setTextVisibilityMinScale(double minScale) {
    mCoreDictionaryRenderer.setTextVisibilityMinScale(minScale);
  }

  /**
   * @return maximum scale at which text can be displayed
   */
  public double getTextVisibilityMaxScale() {
    return mCoreDictionaryRenderer.getTextVisibilityMaxScale();
  }

  /**
   * Sets maximum scale at which text can be displayed
   *
   * @param maxScale maximum scale at which text can be displayed
   */
  public void setTextVisibilityMaxScale(double maxScale) {
    mCoreDictionaryRenderer.setTextVisibilityMaxScale(maxScale);
  }

  /**
   * @return the internal object
   */
  @Override
  public CoreDictionaryRenderer getInternal() {
    return mCoreDictionaryRenderer;
  }

  @Override
  public Symbol getSymbol(Feature feature) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public Symbol getSymbol(Graphic graphic) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * @param coreDictionaryRenderer internal object
   * @return a new DictionaryRenderer
   */
  public static DictionaryRenderer createFromInternal(CoreDictionaryRenderer coreDictionaryRenderer) {
    // A null core yields null rather than a renderer.
    return (coreDictionaryRenderer != null) ? new DictionaryRenderer(coreDictionaryRenderer) : null;
  }

}
