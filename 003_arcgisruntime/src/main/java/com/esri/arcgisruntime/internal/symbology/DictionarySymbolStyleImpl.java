package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.SymbolStyle;

import java.util.List;
import java.util.Map;

/**
 * A SymbolStyle backed by a CoreDictionarySymbolStyle. Every query delegates to the core object,
 * and map and list results are wrapped on first use and then cached in the fields below.
 */
public final class DictionarySymbolStyleImpl extends SymbolStyle {

  private Map<String, String> mConfigurationProperties;
  private List<String> mTextFieldNames;
  private List<String> mSymbologyFieldNames;
  private List<DictionarySymbolStyleConfiguration> mConfigurationSettings;

  private CoreDictionarySymbolStyle mCoreDictionarySymbolStyle;

  /**
   * Create a DictionarySymbolStyleImpl from a style file.
   *
   * @param file A string representing the filesystem path to the style file.
   * @return DictionarySymbolStyleImpl object.
   */
  public static DictionarySymbolStyleImpl createFromFile(String file) {
    return new DictionarySymbolStyleImpl(CoreDictionarySymbolStyle.createFromFile(file));
  }

  /**
   * Instantiate a DictionarySymbolStyleImpl object with default values based on the specification
   * type name.
   *
   * @param specificationName A String containing the specification type name. Must not be null or
   *                          empty.
   */
  public DictionarySymbolStyleImpl(String specificationName) {
    // The check runs in a static helper because this(...) must be the first statement. A null or
    // empty name throws before any core object is created.
    this(checkAndCreate(specificationName));
  }

  /**
   * Create a DictionarySymbolStyleImpl with the specified specification type using the supplied
   * dictionary.
   *
   * @param specificationName A String containing the specification type name.
   * @param dictionaryPath    A String containing the path to the dictionary.
   */
  public DictionarySymbolStyleImpl(String specificationName, String dictionaryPath) {
    // Unlike the one-argument constructor, neither argument is checked here before the core object
    // is built.
    this(new CoreDictionarySymbolStyle(specificationName, dictionaryPath));
  }

  /**
   * Instantiate a DictionarySymbolStyleImpl object by wrapping the core object.
   *
   * @param coreDictionarySymbolStyle A CoreDictionarySymbolStyle object that the new object
   *                                  will wrap.
   */
  private DictionarySymbolStyleImpl(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    super(coreDictionarySymbolStyle);
    // Kept as the narrower core type so dictionary-specific core calls need no cast of what the
    // superclass holds.
    mCoreDictionarySymbolStyle = coreDictionarySymbolStyle;
  }

  /**
   * Get the specification type of this symbol style.
   *
   * @return A String specifying the specification that defines the look and behavior of this
   * symbol style.
   */
  public String getSpecificationType() {
    return mCoreDictionarySymbolStyle.getSpecificationType();
  }

  /**
   * Get the configuration properties read from the dictionary.
   *
   * @return Returns a dictionary of key/value strings specifying the configuration properties.
   */
  public Map<String, String> getConfigurationProperties() {
    // Wrapped on the first call only; every later call returns the same map instance.
    if (mConfigurationProperties == null) {
      mConfigurationProperties = new MapAdapter<>(mCoreDictionarySymbolStyle
          .getConfigurationProperties());
    }

    return mConfigurationProperties;
  }

  /**
   * Get a list of text field names.
   *
   * @return Returns a list of text field names.
   */
  public List<String> getTextFieldNames() {
    // Built once on the first call; later calls return the same unmodifiable list.
    if (mTextFieldNames == null) {
      mTextFieldNames = CoreArrayList.wrap(
          mCoreDictionarySymbolStyle.getTextFieldNames());
    }

    return mTextFieldNames;
  }

  /**
   * Asynchronously gets the Symbol for the given attributes.
   *
   * @param shape Dictionary of attribute name and value.
   * @return Returns the symbol of the dictionary attribute input.
   */
  public ListenableFuture<Symbol> getSymbolAsync(final Map<String, Object> shape) {
    // Null throws with the name "attributes". An empty map is not rejected and is passed on to the
    // core.
    Preconditions.checkNotNull(shape, "attributes");
    final CoreTask coreTask = mCoreDictionarySymbolStyle.getSymbolAsync(
        CoreCollectionTypeConverterUtil.convertToInternal(shape, String.class, Object.class));

    // The core task completes asynchronously; its result element is converted to a public Symbol
    // when the future resolves.
    return new CoreTaskListenableFuture<Symbol>(coreTask) {
      @Override
      protected Symbol convertElement(CoreElement element) {
        return CoreTypeConverterUtil.convertToPublic(element.getValueAsSymbol());
      }
    };
  }

  /**
   * Get a list of symbology field names.
   *
   * @return Returns a list of symbology field names.
   */
  public List<String> getSymbologyFieldNames() {
    // Built once on the first call; later calls return the same unmodifiable list.
    if (mSymbologyFieldNames == null) {
      mSymbologyFieldNames = CoreArrayList.wrap(
          mCoreDictionarySymbolStyle.getSymbologyFieldNames());
    }

    return mSymbologyFieldNames;
  }

  /**
   * Get dictionary name.
   *
   * @return Returns a string representing the dictionary name.
   */
  public String getDictionaryName() {
    return mCoreDictionarySymbolStyle.getDictionaryName();
  }

  /**
   * Get a list of the DictionarySymbolStyleConfiguration associate with the specification type.
   *
   * @return Returns a list of the DictionarySymbolStyleConfiguration associate with the
   * specification type
   */
  public List<DictionarySymbolStyleConfiguration> getConfigurations() {
    // Unlike the other cached getters, an empty cached list is not kept. The core is asked again
    // on every call until it returns a non-empty list.
    if (mConfigurationSettings == null || mConfigurationSettings.isEmpty()) {
      mConfigurationSettings = CoreArrayList.wrap(mCoreDictionarySymbolStyle.getConfigurations());
    }
    return mConfigurationSettings;

  }

  /**
   * If the specified core object is null, returns null. Otherwise, creates a new
   * DictionarySymbolStyleImpl wrapping the passed in core object and returns it.
   *
   * @param coreDictionaryRenderer CoreDictionarySymbolStyle object to be wrapped.
   * @return A DictionarySymbolStyleImpl object wrapping the input; or null if the input is null.
   */
  public static DictionarySymbolStyleImpl createFromInternal(
      CoreDictionarySymbolStyle coreDictionaryRenderer) {
    // A null core object maps to null, so callers can pass absent values through without their own
    // check.
    if (coreDictionaryRenderer != null) {
      return new DictionarySymbolStyleImpl(coreDictionaryRenderer);
    } else {
      return null;
    }
  }

  /**
   * Get the CoreDictionarySymbolStyle underlying this instance.
   *
   * @return returns the CoreDictionarySymbolStyle underlying this instance.
   */
  @Override
  public CoreDictionarySymbolStyle getInternal() {
    return mCoreDictionarySymbolStyle;
  }

  /**
   * Check and create a CoreDictionarySymbolStyle if specification type is valid
   *
   * @param specificationName specification type of the specification.
   * @return an instance of CoreDictionarySymbolStyle
   */
  private static CoreDictionarySymbolStyle checkAndCreate(
      String specificationName) {
    // Both null and "" throw, reported under the name "specificationType".
    Preconditions.checkNotEmpty(specificationName, "specificationType");

    return new CoreDictionarySymbolStyle(specificationName);
  }
}
