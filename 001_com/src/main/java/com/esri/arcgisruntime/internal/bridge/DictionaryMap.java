package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;

/**
 * A map of attribute values by name backed by a {@code CoreDictionary}. Writes go through {@link #putValue}, which
 * subclasses override to restrict the values they accept. The map is raw so that subclasses can override
 * {@code put(Object, Object)} while callers see it as a {@code Map<String, Object>}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DictionaryMap extends MapAdapter {

  /**
   * Creates a map backed by the given dictionary.
   *
   * @param dictionary the dictionary
   * @throws IllegalArgumentException if dictionary is null
   */
  public DictionaryMap(CoreDictionary dictionary) {
    super(dictionary);
  }

  @Override
  public Object put(Object key, Object value) {
    return putValue((String) key, value);
  }

  /**
   * Sets the value for the given name in the dictionary.
   *
   * @param key the name
   * @param value the value, may be null
   * @return the previous value, or null if there was none
   */
  public Object putValue(String key, Object value) {
    return super.put(key, value);
  }
}
