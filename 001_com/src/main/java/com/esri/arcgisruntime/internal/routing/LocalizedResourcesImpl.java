package com.esri.arcgisruntime.internal.routing;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResource;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.ba;
import com.esri.arcgisruntime.internal.jni.bb;
import com.esri.arcgisruntime.internal.jni.bc;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;

import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * LocalizedResourcesImpl for Android Runtime.
 * This file provides the current locale's language/decimal format separators and
 * set of languages that are currently available.<br>
 */
final class LocalizedResourcesImpl {

  private final DirectionsAssetResources mLocalizedResources;
  private final CoreLocalizedResources mCoreLocalizedResources;

  // Add a supported locales listener
  private final bc mCoreGetSupportedLanguagesCallbackListener = new bc() {
    @Override
    public void a(CoreLocalizedResource resource) {

      // build the core vector of languages
      CoreVector vLang = null;
      CoreElement coreElement = null;
      try {
        vLang = ElementConverter.toCoreVector(mLocalizedResources.getSupportedLanguages(), String.class);
        coreElement = CoreElement.a(vLang);
        // pass this to the resource
        resource.a(coreElement);
      } finally {
        if (vLang != null) {
          vLang.d();
        }
        if (coreElement != null) {
          coreElement.aD();
        }
        resource.b();
      }
    }
  };

  /**
   * Returns a supported entry that starts with "<language>-". For example, "fr" matches "fr-FR"
   * but not "fr" or "fra". The set is a HashSet, so when several countries match ("fr-FR",
   * "fr-CA") the one returned is not fixed. Returns null if nothing matches.
   */
  private String findMatchingLanguage(Set<String> supportedLanguages, String currentLanguage) {
    for (String supportedLanguage : supportedLanguages) {
      String s = currentLanguage.concat("-");
      if (supportedLanguage.startsWith(s)) {
        return supportedLanguage;
      }
    }

    // language not supported
    return null;
  }

  // Add a current language listener
  private final bb mGetCurrentLanguageCallbackListener = new bb() {
    // The default locale is read on every call, so a locale change is picked up the next time. The
    // supported set itself stays cached.
    @Override
    public void a(CoreLocalizedResource resource) {

      CoreElement coreElement = null;
      try {
        // Locale.toString() joins its parts with "_", while the language names use "-", so "fr_FR"
        // becomes "fr-FR".
        String currentLanguageCountry = Locale.getDefault().toString().replace("_", "-");
        String currentLanguage = Locale.getDefault().getLanguage();
        // Order of choice below: exact language-country, then bare language, then the same
        // language with any country, then "en", then the first entry of the set. For example, a
        // device in fr_CA with fr-FR.json and en.json available picks "fr-FR".
        Set<String> supportedLanguages = mLocalizedResources.getSupportedLanguages();

        // There are several locales that are no longer ISO standard and have changed but were also used by previous versions of Android
        // Support for the old locales are required for backward compatibility

        // Hebrew
        if (mLanguageAndCountryMappings.containsKey(currentLanguage)) {
          // The legacy code is replaced before matching, so Hebrew reported as "iw" is looked up
          // as "he".
          currentLanguage = mLanguageAndCountryMappings.get(currentLanguage);
        }
        // Chinese (Simplified)
        if (mLanguageAndCountryMappings.containsKey(currentLanguageCountry)) {
          // Same table, keyed by the full language-country string, so "zh-Hans" becomes "zh-CN".
          currentLanguageCountry = mLanguageAndCountryMappings.get(currentLanguageCountry);
        }

        // look for a supported language with any country, e.g. "fr-FR"
        String matchWithoutCountry = findMatchingLanguage(supportedLanguages, currentLanguage);

        // get the most appropriate language
        String pickedLanguage = supportedLanguages.contains(currentLanguageCountry) ? currentLanguageCountry : // look for a matching 2 letter code with a country code
          supportedLanguages.contains(currentLanguage) ? currentLanguage : // look for a match without country e.g. "en"
            matchWithoutCountry != null ? matchWithoutCountry : // look for a match
              supportedLanguages.contains("en") ? "en" : // look for English
                supportedLanguages.iterator().next(); // just take the first one in the set

        // convert from String to CoreElement
        coreElement = CoreElement.a(pickedLanguage);

        // add to the current language
        resource.a(coreElement);
      } finally {
        // This also runs when no language could be picked, for example when an empty supported set
        // makes iterator().next() throw.
        if (coreElement != null) {
          coreElement.aD();
        }
        resource.b();
      }
    }
  };

  /**
   * Keys are codes as the device may report them, and values are the codes used in the asset file
   * names. One map serves both the bare-language and the language-country lookups. It is
   * unmodifiable after the static block.
   */
  private final static Map<String, String> mLanguageAndCountryMappings;

  static {
    Map<String, String> languageAndCountryMappings = new HashMap<String, String>();
    languageAndCountryMappings.put("iw", "he");
    languageAndCountryMappings.put("zh-Hans", "zh-CN");
    languageAndCountryMappings.put("zh--#Hans", "zh-CN");
    mLanguageAndCountryMappings = Collections.unmodifiableMap(languageAndCountryMappings);
  }

  // Add a decimal format separator listener
  private final ba mGetCurrentDecimalSeparatorCallbackListener = new ba() {
    @Override
    public void a(CoreLocalizedResource resource) {

      // Uses the default locale at call time, for example ',' for Locale.GERMANY and '.' for
      // Locale.US.
      DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

      CoreElement coreElement = null;
      try {
        // Concatenating with "" turns the char into a one-character String.
        coreElement = CoreElement.a("" + symbols.getDecimalSeparator());
        resource.a(coreElement);
      } finally {
        coreElement.aD();
        resource.b();
      }
    }
  };

  /**
   * The listener fields are initialized while this(...) runs, so they are non-null when registered
   * here. Their callbacks read mLocalizedResources, which is set in the private constructor.
   */
  protected LocalizedResourcesImpl(DirectionsAssetResources localizedResources) {
    this(localizedResources, new CoreLocalizedResources());

    //set the listeners
    mCoreLocalizedResources.a(mCoreGetSupportedLanguagesCallbackListener);
    mCoreLocalizedResources.a(mGetCurrentLanguageCallbackListener);
    mCoreLocalizedResources.a(mGetCurrentDecimalSeparatorCallbackListener);
  }

  private LocalizedResourcesImpl(DirectionsAssetResources localizedResources, CoreLocalizedResources resources) {
    mLocalizedResources = localizedResources;
    mCoreLocalizedResources = resources;
  }

  // returns reference to the CoreLocalizedResources
  CoreLocalizedResources getCoreLocalizedResources() {
    return mCoreLocalizedResources;
  }
}
