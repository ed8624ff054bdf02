/*
 * Gives native code a CoreLocalizedResources whose supported-languages callback is answered from
 * Java. When native code calls the listener, the keys of ResourceStrings.LOCALES_BY_LANGUAGE are
 * converted into a CoreVector of strings, wrapped in a CoreElement and set on the resource that
 * was passed in. The key set is built once and shared by all instances through a static field.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResource;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.GetSupportedLanguagesListener;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.ResourceStrings;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Wraps CoreLocalizedResources and supplies it with the supported languages.
 *
 */
public final class LocalizedResources {

  /**
   * Shared by every instance; null until the first callback builds it.
   */
  private static Set<String> sSupportedLanguages = null;

  /**
   * Held in a field, so the registered listener stays reachable for as long as this object is.
   */
  private final GetSupportedLanguagesListener mCoreGetSupportedLanguagesCallbackListener;
  private final CoreLocalizedResources mCoreLocalizedResources;

  public LocalizedResources() {
    mCoreGetSupportedLanguagesCallbackListener = new GetSupportedLanguagesListener() {

      @Override
      public void onResult(CoreLocalizedResource resource) {

        CoreElement coreElement = null;
        CoreVector coreVector = null;
        try {
          // The key set becomes a native string vector, then an element that can be set as the
          // resource's value.
          coreVector = ElementConverter.toCoreVector(getSupportedLocales(), String.class);
          coreElement = CoreElement.fromVector(coreVector);
          resource.setValue(coreElement);
        } finally {
          // The vector, the element and the resource from the callback are released after
          // setValue, also when setValue throws.
          coreVector.close();
          coreElement.dispose();
          resource.dispose();
        }
      }
    };
    mCoreLocalizedResources = new CoreLocalizedResources();
    // Registered immediately, before getInternal can hand the native object to a task constructor.
    mCoreLocalizedResources.setGetSupportedLanguagesListener(mCoreGetSupportedLanguagesCallbackListener);
  }

  /**
   * Gets the keys of the supported languages.
   * 
   * @return the keys of the supported languages.
   */
  private Set<String> getSupportedLocales() {

    // Only the keys of ResourceStrings.LOCALES_BY_LANGUAGE are copied. The Locale values are
    // dropped.
    if (sSupportedLanguages == null) {
      // Runs only on the first call; a HashSet keeps each key once.
      sSupportedLanguages = new HashSet<>();
      Set<Map.Entry<String, Locale>> supportedLanguages = ResourceStrings.LOCALES_BY_LANGUAGE
          .entrySet();
      for (Map.Entry<String, Locale> entry : supportedLanguages) {
        sSupportedLanguages.add(entry.getKey());
      }
    }
    // Every call returns the same set instance.
    return sSupportedLanguages;
  }

  /**
   * Returns implemented CoreLocalizedResources for passing into ArcGIS Runtime Core.
   *
   * @return implemented CoreLocalizedResources.
   */
  public CoreLocalizedResources getInternal() {
    // This is the object each task constructor passes to its native task.
    return mCoreLocalizedResources;
  }
}
