/*
 * Wraps a native unique-value renderer and its UniqueValue entries, each pairing a list of
 * attribute values with a symbol, label and description. Simple string properties are forwarded to
 * the core on every call, while symbols, value lists, field-name lists and JSON maps are wrapped
 * once on first request and cached. Setters for symbols update the core first and then the cache,
 * so later reads return the instance that was set. Symbol lookup for a feature or graphic is done
 * entirely by the core through getSymbolForFeature and getSymbolForGraphic.
 */
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ListenableNativeVectorList;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValue;
import com.esri.arcgisruntime.internal.jni.CoreUniqueValueRenderer;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A renderer that assigns symbols based on unique attribute values.
 */
public final class UniqueValueRenderer extends Renderer
{
  /**
   * One entry of the renderer, backed by a CoreUniqueValue; its cached fields start empty and are
   * filled by the getters below.
   */
  public static final class UniqueValue implements JsonSerializable
  {
    private final CoreUniqueValue mCoreUniqueValue;
    /**
     * Set by the full constructor or setSymbol, otherwise filled on the first getSymbol call; once
     * set, getSymbol returns it without asking the core again.
     */
    private Symbol mSymbol;
    private NativeVectorList<Object> mValues;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    public UniqueValue() {
      this(new CoreUniqueValue());
    }

    /**
     * A null values iterable becomes an empty list before conversion, and a null symbol passes
     * null to the core. Keeping the given symbol means getSymbol returns this same instance.
     */
    public UniqueValue(String description, String label, Symbol symbol,
        Iterable<Object> values) {
      this(new CoreUniqueValue(description, label,
          symbol == null ? null : symbol.getInternal(), ElementConverter
              .toCoreVector(values == null ? new ArrayList<Object>(0) : values,
                  Object.class)));
      mSymbol = symbol;
    }

    /**
     * Leaves mSymbol null, so an entry wrapped from an existing core object reads its symbol from
     * the core on first request.
     */
    private UniqueValue(CoreUniqueValue coreUniqueValue) {
      mCoreUniqueValue = coreUniqueValue;
    }

    public static UniqueValue createFromInternal(
        CoreUniqueValue coreUniqueValue) {
      return coreUniqueValue != null ? new UniqueValue(coreUniqueValue) : null;
    }

    /**
     * A null string is rejected before reaching the core; if the core parse yields null,
     * createFromInternal returns null too.
     */
    public static UniqueValue fromJson(String json) {
      Preconditions.checkNotNull(json, "json");
      return createFromInternal(CoreUniqueValue.fromJson(json));
    }

    @Override
    public String toJson() {
      return mCoreUniqueValue.toJson();
    }

    @Override
    public Map<String, Object> getUnknownJson() {
      // Built once as a read-only view, and later calls return that same map; getUnsupportedJson
      // below follows the same pattern.
      if (mUnknownJson == null) {
        mUnknownJson = Collections.unmodifiableMap(
            new MapAdapter<>(mCoreUniqueValue.getUnknownJSON()));
      }
      return mUnknownJson;
    }

    @Override
    public Map<String, Object> getUnsupportedJson() {
      if (mUnsupportedJson == null) {
        mUnsupportedJson = Collections.unmodifiableMap(
            new MapAdapter<>(mCoreUniqueValue.getUnsupportedJSON()));
      }
      return mUnsupportedJson;
    }

    public String getDescription() {
      return mCoreUniqueValue.getDescription();
    }

    public void setDescription(String description) {
      mCoreUniqueValue.setDescription(description);
    }

    public String getLabel() {
      return mCoreUniqueValue.getLabel();
    }

    public void setLabel(String label) {
      mCoreUniqueValue.setLabel(label);
    }

    public Symbol getSymbol() {
      if (mSymbol == null) {
        // A null result leaves the cache empty, so the core is asked again on the next call.
        mSymbol = EnumConverter.toSymbol(mCoreUniqueValue.getSymbol());
      }
      return mSymbol;
    }

    public void setSymbol(Symbol symbol) {
      // Core is updated before the cache, keeping the two in step.
      mCoreUniqueValue.setSymbol(symbol == null ? null : symbol.getInternal());
      mSymbol = symbol;
    }

    public List<Object> getValues() {
      if (mValues == null) {
        // Wrapped once around the core's value vector and reused on later calls.
        mValues = new NativeVectorList<>(mCoreUniqueValue.getValues());
      }
      return mValues;
    }

    public CoreUniqueValue getInternal() {
      return mCoreUniqueValue;
    }
  }

  private final CoreUniqueValueRenderer mCoreUniqueValueRenderer;

  private NativeVectorList<String> mFieldNames;
  private Symbol mDefaultSymbol;
  /**
   * Like mFieldNames, created on first access and then returned on every later call.
   */
  private NativeVectorList<UniqueValue> mUniqueValues;

  public static UniqueValueRenderer createFromInternal(
      CoreUniqueValueRenderer coreUniqueValueRenderer) {
    return coreUniqueValueRenderer != null ? new UniqueValueRenderer(
        coreUniqueValueRenderer) : null;
  }

  public UniqueValueRenderer() {
    this(new CoreUniqueValueRenderer());
  }

  /**
   * The core renderer is built in a static helper because the this(...) call must come first, so
   * the fully populated core object has to come from a single expression.
   */
  public UniqueValueRenderer(Iterable<String> fieldNames,
      Iterable<UniqueValue> uniqueValues, String defaultLabel,
      Symbol defaultSymbol) {
    this(createCoreRenderer(fieldNames, uniqueValues, defaultLabel,
        defaultSymbol));
  }

  private UniqueValueRenderer(
      CoreUniqueValueRenderer coreUniqueValueRenderer) {
    super(coreUniqueValueRenderer);
    mCoreUniqueValueRenderer = coreUniqueValueRenderer;
  }

  /**
   * Fills the new core renderer's own field-name and unique-value vectors by adding through
   * ListenableNativeVectorList adapters built with a null first argument. A null iterable leaves
   * its list empty; items are added in iteration order and duplicates are not checked here.
   */
  private static CoreUniqueValueRenderer createCoreRenderer(
      Iterable<String> fieldNames, Iterable<UniqueValue> uniqueValues,
      String defaultLabel, Symbol defaultSymbol) {
    CoreUniqueValueRenderer renderer = new CoreUniqueValueRenderer();
    ListenableNativeVectorList fieldNamesTransform =
        new ListenableNativeVectorList<>(null, renderer.getFieldNames());
    if (fieldNames != null) {
      for (String fieldName : fieldNames) {
        fieldNamesTransform.add(fieldName);
      }
    }
    ListenableNativeVectorList uniqueValuesTransform =
        new ListenableNativeVectorList<>(null, renderer.getUniqueValues());
    if (uniqueValues != null) {
      for (UniqueValue uniqueValue : uniqueValues) {
        uniqueValuesTransform.add(uniqueValue);
      }
    }
    // A null default symbol is passed to the core as null.
    renderer.setDefaultLabel(defaultLabel);
    renderer
        .setDefaultSymbol(defaultSymbol == null ? null : defaultSymbol
            .getInternal());
    return renderer;
  }

  public String getDefaultLabel() {
    return mCoreUniqueValueRenderer.getDefaultLabel();
  }

  public void setDefaultLabel(String defaultLabel) {
    mCoreUniqueValueRenderer.setDefaultLabel(defaultLabel);
  }

  public Symbol getDefaultSymbol() {
    // Same lazy fill as UniqueValue.getSymbol: a null result is not cached, so the core is queried
    // again next time.
    if (mDefaultSymbol == null) {
      mDefaultSymbol = EnumConverter.toSymbol(mCoreUniqueValueRenderer
          .getDefaultSymbol());
    }
    return mDefaultSymbol;
  }

  public void setDefaultSymbol(Symbol defaultSymbol) {
    // Core first, then cache, so getDefaultSymbol returns the instance passed here.
    mCoreUniqueValueRenderer.setDefaultSymbol(defaultSymbol == null ? null
        : defaultSymbol.getInternal());
    mDefaultSymbol = defaultSymbol;
  }

  public List<String> getFieldNames() {
    if (mFieldNames == null) {
      mFieldNames = new NativeVectorList<>(
          mCoreUniqueValueRenderer.getFieldNames());
    }
    return mFieldNames;
  }

  public List<UniqueValue> getUniqueValues() {
    if (mUniqueValues == null) {
      mUniqueValues = new NativeVectorList<>(mCoreUniqueValueRenderer
          .getUniqueValues());
    }
    return mUniqueValues;
  }

  /**
   * A null feature is rejected before the native call. The result is converted through
   * EnumConverter.toSymbol on each call and is not taken from the cached default or entry symbols.
   */
  @Override
  public Symbol getSymbol(Feature feature) {
    Preconditions.checkNotNull(feature, "feature");
    return EnumConverter
        .toSymbol(mCoreUniqueValueRenderer.getSymbolForFeature(feature.getInternal()));
  }

  /**
   * Same as the feature overload, but for a graphic's internal object.
   */
  @Override
  public Symbol getSymbol(Graphic graphic) {
    Preconditions.checkNotNull(graphic, "graphic");
    return EnumConverter
        .toSymbol(mCoreUniqueValueRenderer.getSymbolForGraphic(graphic.getInternal()));
  }
}
