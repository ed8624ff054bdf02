package com.esri.arcgisruntime.internal.jni;

/**
 * Receives the localized resource that lists the supported languages. The receiver owns the
 * resource it is given.
 */
public interface GetSupportedLanguagesListener {
  void onResult(CoreLocalizedResource resource);
}
