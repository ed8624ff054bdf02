/*
 * Wraps a core dictionary symbol style configuration; the private constructor leaves the static
 * factory as the only way to build one, and getInternal returns the same core object that was
 * wrapped.
 */
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyleConfiguration;

/**
 * One configuration setting of a dictionary symbol style, backed by a core configuration.
 */
public final class DictionarySymbolStyleConfiguration {

  private final CoreDictionarySymbolStyleConfiguration mCoreDictionarySymbolStyleConfiguration;

  private DictionarySymbolStyleConfiguration(CoreDictionarySymbolStyleConfiguration internal) {
    mCoreDictionarySymbolStyleConfiguration = internal;
  }

  /**
   * Returns null for a null core object rather than wrapping it.
   */
  public static DictionarySymbolStyleConfiguration createFromInternal(CoreDictionarySymbolStyleConfiguration internal) {
    return internal != null ? new DictionarySymbolStyleConfiguration(internal) : null;
  }

  public CoreDictionarySymbolStyleConfiguration getInternal() {
    return mCoreDictionarySymbolStyleConfiguration;
  }
}
