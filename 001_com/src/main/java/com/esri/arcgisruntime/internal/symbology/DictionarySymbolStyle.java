/*
 * Wraps a core dictionary symbol style as a SymbolStyle. The public constructors check their
 * arguments in static helpers and hand the new core object to a private constructor. That
 * constructor gives it to the superclass and keeps a typed reference for the getters. The property
 * and field-name getters wrap core collections on first use and cache them. createSymbolAsync
 * turns the attribute map into a core dictionary, starts a core task, and converts the task's
 * result element into a Symbol.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolStyle;

import java.util.List;
import java.util.Map;

public final class DictionarySymbolStyle extends SymbolStyle {

  public DictionarySymbolStyle(String specificationType) {
    // createStyle runs as the argument of this(...), the only place code can run before the
    // delegated constructor, so a null type is caught before any core object is built.
    this(createStyle(specificationType));
  }

  public DictionarySymbolStyle(String specificationType, String dictionaryPath) {
    this(createStyleWithPath(specificationType, dictionaryPath));
  }

  private DictionarySymbolStyle(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    super(coreDictionarySymbolStyle);
    mCoreDictionarySymbolStyle = coreDictionarySymbolStyle;
  }

  public String getSpecificationType() {
    return mCoreDictionarySymbolStyle.getSpecificationType();
  }

  /**
   * Gets the configuration properties of the dictionary symbol style.
   */
  public Map<String, String> getConfigurationProperties() {
    // Built on the first call and cached, so later calls return the same adapter.
    if (mConfigurationProperties == null) {
      mConfigurationProperties = new MapAdapter<String, String>(mCoreDictionarySymbolStyle.getConfigurationProperties());
    }
    return mConfigurationProperties;
  }

  /**
   * Gets the text field names used by the symbol style.
   */
  public List<String> getTextFieldNames() {
    if (mTextFieldNames == null) {
      mTextFieldNames = CoreArrayList.wrap(mCoreDictionarySymbolStyle.getTextFieldNames());
    }
    return mTextFieldNames;
  }

  /**
   * Creates a symbol from the provided attributes.
   */
  public ListenableFuture<Symbol> createSymbolAsync(final Map<String, Object> attributes) {
    Preconditions.checkNotNull(attributes, "attributes");
    // The attribute map is checked for null and converted before the core task starts, so a null
    // map fails here rather than inside the future.
    final CoreTask task = mCoreDictionarySymbolStyle.getSymbol(ElementConverter.toCoreDictionary(attributes,
        String.class, Object.class));
    return new CoreTaskFuture<Symbol>(task) {

      @Override
      protected Symbol convertResult(CoreElement coreElement) {
        return EnumConverter.toSymbol(coreElement.asSymbol());
      }
    };
  }

  /**
   * Gets the symbology field names used by the symbol style.
   */
  public List<String> getSymbologyFieldNames() {
    if (mSymbologyFieldNames == null) {
      mSymbologyFieldNames = CoreArrayList.wrap(mCoreDictionarySymbolStyle.getSymbologyFieldNames());
    }
    return mSymbologyFieldNames;
  }

  /**
   * A null core style gives null instead of a wrapper.
   */
  public static DictionarySymbolStyle wrap(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    return coreDictionarySymbolStyle != null ? new DictionarySymbolStyle(coreDictionarySymbolStyle)
        : null;
  }

  public CoreDictionarySymbolStyle getCoreDictionarySymbolStyle() {
    return mCoreDictionarySymbolStyle;
  }

  private static CoreDictionarySymbolStyle createStyle(String specificationType) {
    Preconditions.checkNotNull(specificationType, "specificationType");
    return new CoreDictionarySymbolStyle(specificationType);
  }

  private static CoreDictionarySymbolStyle createStyleWithPath(String specificationType,
      String dictionaryPath) {
    Preconditions.checkNotNull(specificationType, "specificationType");
    Preconditions.checkNotNull(dictionaryPath, "dictionaryPath");
    return new CoreDictionarySymbolStyle(specificationType, dictionaryPath);
  }

  /**
   * Null until the first getter call fills it; the same holds for the two lists below.
   */
  private Map<String, String> mConfigurationProperties;

  private List<String> mTextFieldNames;

  private List<String> mSymbologyFieldNames;

  private CoreDictionarySymbolStyle mCoreDictionarySymbolStyle;

  /**
   * Returns the same core object the superclass was built with.
   */
  @Override
  public CoreSymbolStyle getInternal() {
    return getCoreDictionarySymbolStyle();
  }
}
