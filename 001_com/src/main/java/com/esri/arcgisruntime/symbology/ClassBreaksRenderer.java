package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreClassBreak;
import com.esri.arcgisruntime.internal.jni.CoreClassBreaksRenderer;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Renderer whose state lives in the wrapped CoreClassBreaksRenderer. The Java fields only cache
 * wrappers for symbols and the class break list.
 */
public final class ClassBreaksRenderer extends Renderer {

  /**
   * Preset approaches for normalizing field values prior to rendering.
   */
  public static enum NormalizationType {
    /**
     * Normalize by a numeric field.
     */
    BY_FIELD,
    /**
     * Normalize logarithmically.
     */
    BY_LOG,
    /**
     * Normalize as a percentage of the normalization total.
     */
    BY_PERCENT_OF_TOTAL,
    /**
     * Do not normalize.
     */
    NONE
  }

  /**
   * Automatic assignment of class breaks based on the values of the classification field.
   */
  public static enum RendererClassificationMethod {
    /**
     * Userdefined Interval classification.
     */
    DEFINED_INTERVAL,
    /**
     * Equal Interval  classification.
     */
    EQUAL_INTERVAL,
    /**
     * Geometrical Interval classification.
     */
    GEOMETRICAL_INTERVAL,
    /**
     * Natural Breaks classification.
     */
    NATURAL_BREAKS,
    /**
     * Quantile classification.
     */
    QUANTILE,
    /**
     * Standard Deviation classification.
     */
    STANDARD_DEVIATION,
    /**
     * No automatic assignment of breaks.
     */
    MANUAL
  }

  private final CoreClassBreaksRenderer mCoreClassBreaksRenderer;

  /**
   * A class break.
   */
  public static final class ClassBreak implements JsonSerializable {

    private final CoreClassBreak mCoreClassBreak;
    /**
     * Caches the Java symbol, so getSymbol returns the instance passed to the constructor or
     * setSymbol instead of converting the core symbol again.
     */
    private Symbol mSymbol;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    /**
     * A null core yields null rather than an empty break, so absent breaks pass through as null.
     */
    public static ClassBreak createFromInternal(CoreClassBreak coreClassBreak) {
      return (coreClassBreak != null) ? new ClassBreak(coreClassBreak) : null;
    }

    /**
     * Creates a ClassBreak.
     */
    public ClassBreak() {
      this(new CoreClassBreak());
    }

    /**
     * Creates a ClassBreak.
     */
    public ClassBreak(String description, String label, double minValue, double maxValue, Symbol symbol) {
      // A null symbol is handed to the core as null.
      this(new CoreClassBreak(description, label, minValue, maxValue,
              (symbol != null) ? symbol.getInternal() : null));
      mSymbol = symbol;
    }

    private ClassBreak(CoreClassBreak coreClassBreak) {
      mCoreClassBreak = coreClassBreak;
    }

    /**
     * Creates a class break from its json representation.  Calls to {@link #getMinValue()},
     * {@link #getMaxValue()}, {@link #getDescription()},
     * {@link #getLabel()},
     * and {@link #getSymbol()} will be equivalent to reading the corresponding properties from
     * json.
     *
     * @param json containing the class break
     * @return a new class break
     */
    public static ClassBreak fromJson(String json) {
      Preconditions.checkNotNull(json, "json");
      return createFromInternal(CoreClassBreak.fromJson(json));
    }

    /**
     * Exports the class break to json.
     *
     * @return a new json
     */
    @Override
    public String toJson() {
      return mCoreClassBreak.toJson();
    }

    @Override
    public Map<String, Object> getUnknownJson() {
      // Built once on first call as an unmodifiable view. Callers cannot change the unknown JSON
      // through it.
      if (mUnknownJson == null)
        mUnknownJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreClassBreak.getUnknownJson()));
      return mUnknownJson;
    }

    @Override
    public Map<String, Object> getUnsupportedJson() {
      if (mUnsupportedJson == null)
        mUnsupportedJson = Collections.unmodifiableMap(
                new MapAdapter<String, Object>(mCoreClassBreak.getUnsupportedJson()));
      return mUnsupportedJson;
    }

    /**
     * @return the lower threshold for the break
     */
    public double getMinValue() {
      return mCoreClassBreak.getMinValue();
    }

    /**
     * Set lower threshold for the break
     *
     * @param minValue lower threshold for the break
     */
    public void setMinValue(double minValue) {
      mCoreClassBreak.setMinValue(minValue);
    }

    /**
     * @return the upper threshold for the break
     */
    public double getMaxValue() {
      return mCoreClassBreak.getMaxValue();
    }

    /**
     * Set upper threshold for the break
     *
     * @param maxValue upper threshold for the break
     */
    public void setMaxValue(double maxValue) {
      mCoreClassBreak.setMaxValue(maxValue);
    }

    /**
     * @return the description
     */
    public String getDescription() {
      return mCoreClassBreak.getDescription();
    }

    /**
     * Set description for the break
     *
     * @param description description for the break
     */
    public void setDescription(String description) {
      mCoreClassBreak.setDescription(description);
    }

    /**
     * @return the label
     */
    public String getLabel() {
      return mCoreClassBreak.getLabel();
    }

    /**
     * Set label for the break
     *
     * @param label for the break
     */
    public void setLabel(String label) {
      mCoreClassBreak.setLabel(label);
    }

    /**
     * @return the symbol drawn for the break
     */
    public Symbol getSymbol() {
      // Converted from the core symbol on first call and cached. A null result is not cached, so
      // the conversion runs again next time.
      if (mSymbol == null)
        mSymbol = EnumConverter.toSymbol(mCoreClassBreak.getSymbol());
      return mSymbol;
    }

    /**
     * Set symbol for the break
     *
     * @param symbol symbol for the break
     */
    public void setSymbol(Symbol symbol) {
      // Core and cache are updated together. Changing only one would make getSymbol disagree with
      // what the core holds.
      mCoreClassBreak.setSymbol((symbol != null) ? symbol.getInternal() : null);
      mSymbol = symbol;
    }

    public CoreClassBreak getInternal() {
      return mCoreClassBreak;
    }

  }

  /**
   * Lazily filled caches of the core's symbols and class break list. The setters keep them in step
   * with the core.
   */
  private Symbol mBackgroundFillSymbol;
  private Symbol mDefaultSymbol;
  private NativeVectorList<ClassBreak> mClassBreaks;

  public static ClassBreaksRenderer createFromInternal(CoreClassBreaksRenderer coreClassBreaksRenderer) {
    return (coreClassBreaksRenderer != null) ? new ClassBreaksRenderer(coreClassBreaksRenderer) : null;
  }

  /**
   * Creates a Class Breaks Renderer
   */
  public ClassBreaksRenderer() {
    this(new CoreClassBreaksRenderer());
  }

  /**
   * Creates a Class Breaks Renderer
   *
   * @param fieldName used for applying the renderer
   * @param classBreaks class breaks
   */
  public ClassBreaksRenderer(String fieldName, Iterable<ClassBreak> classBreaks) {
    // The field name is set before the breaks are added. A null classBreaks makes this constructor
    // throw IllegalArgumentException.
    this(new CoreClassBreaksRenderer());
    setFieldName(fieldName);
    addClassBreaks(classBreaks);
  }

  private ClassBreaksRenderer(CoreClassBreaksRenderer coreClassBreaksRenderer) {
    super(coreClassBreaksRenderer);
    mCoreClassBreaksRenderer = coreClassBreaksRenderer;
  }

  /**
   * @return symbol to fill the background in case gaps or no data in break values
   */
  public Symbol getBackgroundFillSymbol() {
    // Cached after the first conversion. Unlike setDefaultSymbol, the setter below rejects null,
    // so this cache is never cleared by a setter.
    if (mBackgroundFillSymbol == null) {
      mBackgroundFillSymbol = EnumConverter.toSymbol(mCoreClassBreaksRenderer.getBackgroundFillSymbol());
    }
    return mBackgroundFillSymbol;
  }

  /**
   * Set symbol to fill the background in case gaps or no data in break values
   *
   * @param backgroundFillSymbol symbol to fill the background
   */
  public void setBackgroundFillSymbol(Symbol backgroundFillSymbol) {
    Preconditions.checkNotNull(backgroundFillSymbol, "backgroundFillSymbol");
    mCoreClassBreaksRenderer.setBackgroundFillSymbol(backgroundFillSymbol.getInternal());
    mBackgroundFillSymbol = backgroundFillSymbol;
  }

  @Override
  public Symbol getSymbol(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    // Looked up in the core and converted on every call. The result is not cached because it
    // depends on the feature's values.
    return EnumConverter.toSymbol(mCoreClassBreaksRenderer.getSymbolForFeature(feature.getInternal()));
  }

  @Override
  public Symbol getSymbol(Graphic graphic) {
    Preconditions.checkNotNull(graphic, "graphic");
    return EnumConverter.toSymbol(mCoreClassBreaksRenderer.getSymbolForGraphic(graphic.getInternal()));
  }

  /**
   * Returns list of ClassBreaks.
   *
   * @return list of ClassBreaks
   */
  public List<ClassBreak> getClassBreaks() {
    // The list is created once over the core's break collection. addClassBreaks writes through it,
    // so every caller shares the same list instance.
    if (mClassBreaks == null) {
      mClassBreaks = new NativeVectorList<ClassBreak>(mCoreClassBreaksRenderer.getClassBreaks());
    }
    return mClassBreaks;
  }

  /**
   * Adds ClassBreaks.
   *
   * @param classBreaks class breaks
   */
  private void addClassBreaks(Iterable<ClassBreak> classBreaks) {
    // An empty iterable adds nothing. Breaks are appended after any existing ones in iteration
    // order, and duplicates are added as given.
    if (classBreaks == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "classBreaks"));

    List<ClassBreak> dst = getClassBreaks();
    for (ClassBreak cb : classBreaks)
      dst.add(cb);
  }

  /**
   * @return label that corresponds to the symbol used for features outside all break values
   */
  public String getDefaultLabel() {
    return mCoreClassBreaksRenderer.getDefaultLabel();
  }

  /**
   * Set label that corresponds to the symbol used for features outside all break values
   *
   * @param defaultLabel default label
   */
  public void setDefaultLabel(String defaultLabel) {
    mCoreClassBreaksRenderer.setDefaultLabel(defaultLabel);
  }

  /**
   * Retrieves symbol to draw when no class breaks match.
   *
   * @return symbol to be drawn when no class breaks match
   */
  public Symbol getDefaultSymbol() {
    if (mDefaultSymbol == null) {
      mDefaultSymbol = EnumConverter.toSymbol(mCoreClassBreaksRenderer.getDefaultSymbol());
    }
    return mDefaultSymbol;
  }

  /**
   * Sets symbol to draw when no class breaks match.
   *
   * @param defaultSymbol symbol to draw when no class breaks match
   */
  public void setDefaultSymbol(Symbol defaultSymbol) {
    // Null is accepted and clears the default symbol in both the cache and the core.
    mDefaultSymbol = defaultSymbol;
    mCoreClassBreaksRenderer.setDefaultSymbol(defaultSymbol == null ? null : defaultSymbol.getInternal());
  }

  /**
   * @return key field used to apply the renderer
   */
  public String getFieldName() {
    return mCoreClassBreaksRenderer.getFieldName();
  }

  /**
   * Set key field used to apply the renderer
   *
   * @param fieldName key field used to apply the renderer
   */
  public void setFieldName(String fieldName) {
    mCoreClassBreaksRenderer.setFieldName(fieldName);
  }

  /**
   * @return min Value that corresponds to the lower threshold for the class break set
   */
  public double getMinValue() {
    return mCoreClassBreaksRenderer.getMinValue();
  }

  /**
   * Set min Value that corresponds to the lower threshold for the class break set
   *
   * @param minValue min Value that corresponds to the lower threshold for the class break set
   */
  public void setMinValue(double minValue) {
    mCoreClassBreaksRenderer.setMinValue(minValue);
  }

  /**
   * @return name of the numeric field that contains the normalization values used to normalize field values prior
   * to breaks comparison
   */
  public String getNormalizationField() {
    return mCoreClassBreaksRenderer.getNormalizationField();
  }

  /**
   * Sets normalization field name
   * @param normalizationField normalization field name
   */
  public void setNormalizationField(String normalizationField) {
    mCoreClassBreaksRenderer.setNormalizationField(normalizationField);
  }

  /**
   * @return normalization total
   */
  public double getNormalizationTotal() {
    return mCoreClassBreaksRenderer.getNormalizationTotal();
  }

  /**
   * Sets normalization total
   * @param normalizationTotal normalization total
   */
  public void setNormalizationTotal(double normalizationTotal) {
    mCoreClassBreaksRenderer.setNormalizationTotal(normalizationTotal);
  }

  /**
   * @return NormalizationType for field value normalization
   */
  public NormalizationType getNormalizationType() {
    return EnumConverter.convert(mCoreClassBreaksRenderer.getNormalizationType());
  }

  /**
   * Sets NormalizationType for field value normalization.
   * @param normalizationType NormalizationType for field value normalization
   */
  public void setNormalizationType(NormalizationType normalizationType) {
    mCoreClassBreaksRenderer.setNormalizationType(EnumConverter.convert(normalizationType));
  }

  /**
   * @return ClassificationMethod for break automatic assignment
   */
  public RendererClassificationMethod getRendererClassificationMethod() {
    // Read-only here. The classification method is taken from the core and mapped to the Java enum
    // on every call.
    return FeatureConverter.fromCoreClassificationMethod(mCoreClassBreaksRenderer.getClassificationMethod());
  }

  @Override
  public CoreClassBreaksRenderer getInternal() {
    return mCoreClassBreaksRenderer;
  }

}
