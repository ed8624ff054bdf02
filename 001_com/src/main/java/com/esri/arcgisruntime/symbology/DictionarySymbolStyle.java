package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;

import java.util.List;
import java.util.Map;

/**
 * Represents a DictionarySymbolStyle object, whose symbols are encoded according to a Dictionary specification
 * described by a specification type. Symbols are retrieved from the style by querying with a set of attributes.
 */
public class DictionarySymbolStyle extends SymbolStyle {

  /**
   * Every accessor delegates to this object. It owns the core style that the superclass and
   * getInternal also use.
   */
  private com.esri.arcgisruntime.internal.symbology.DictionarySymbolStyle mDictionarySymbolStyleImpl;

  /**
   * Initializes an instance of a DictionarySymbolStyle for the specified dictionary specification type.
   *
   * @param specificationType name of the specification type
   */
  public DictionarySymbolStyle(String specificationType) {
    this(new com.esri.arcgisruntime.internal.symbology.DictionarySymbolStyle(specificationType));
  }

  /**
   * Initializes an instance of a DictionarySymbolStyle for the specified specification type and dictionary path.
   *
   * @param specificationType name of the specification type
   * @param dictionaryPath path of the dictionary
   */
  public DictionarySymbolStyle(String specificationType, String dictionaryPath) {
    this(new com.esri.arcgisruntime.internal.symbology.DictionarySymbolStyle(specificationType, dictionaryPath));
  }

  private DictionarySymbolStyle(com.esri.arcgisruntime.internal.symbology.DictionarySymbolStyle dictionarySymbolStyleImpl) {
    // The superclass gets the core from the same implementation object, so both layers refer to
    // one core style.
    super(dictionarySymbolStyleImpl.getCoreDictionarySymbolStyle());
    mDictionarySymbolStyleImpl = dictionarySymbolStyleImpl;
  }

  /**
   * @return the Dictionary specification type on which this DictionarySymbolStyle is based
   */
  public String getSpecificationType() {
    return mDictionarySymbolStyleImpl.getSpecificationType();
  }

  /**
   * @return a dictionary of configuration properties set on this dictionary
   */
  public Map<String, String> getConfigurationProperties() {
    return mDictionarySymbolStyleImpl.getConfigurationProperties();
  }

  /**
   * @return a collection of the field names that have been configured for querying text to render on the resulting symbols
   */
  public List<String> getTextFieldNames() {
    return mDictionarySymbolStyleImpl.getTextFieldNames();
  }

  /**
   * Queries a feature and returns a symbol for rendering asynchronously.
   *
   * @param attributes set of attributes used to determine the style for the symbol
   * @return the listenable future symbol
   */
  public ListenableFuture<Symbol> getSymbolAsync(Map<String, Object> attributes) {
    // Returns at once. The symbol arrives through the future once the query over the given
    // attributes completes.
    return mDictionarySymbolStyleImpl.createSymbolAsync(attributes);
  }

  /**
   * @return a collection of the field names that have been configured for querying symbology
   */
  public List<String> getSymbologyFieldNames() {
    return mDictionarySymbolStyleImpl.getSymbologyFieldNames();
  }

  @Override
  public CoreDictionarySymbolStyle getInternal() {
    // Returns the same core object that was passed to the superclass constructor.
    return mDictionarySymbolStyleImpl.getCoreDictionarySymbolStyle();
  }

  /**
   * @param coreDictionarySymbolStyle internal object to wrap
   * @return a symbol style, null if coreDictionarySymbolStyle is null
   */
  public static DictionarySymbolStyle createFromInternal(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    // Wraps the existing core instead of building a new one from a specification type. A null core
    // yields null.
    return (coreDictionarySymbolStyle != null) ? new DictionarySymbolStyle(com.esri.arcgisruntime.internal.symbology.DictionarySymbolStyle.wrap(coreDictionarySymbolStyle)) : null;
  }

}
