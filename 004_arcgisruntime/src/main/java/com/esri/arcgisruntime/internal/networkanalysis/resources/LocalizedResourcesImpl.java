package com.esri.arcgisruntime.internal.networkanalysis.resources;

import com.esri.arcgisruntime.internal.j.g;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResource;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.az;
import com.esri.arcgisruntime.internal.jni.ba;
import com.esri.arcgisruntime.internal.jni.bb;

import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements the core callbacks that provide localized resources to the core.
 */
final class LocalizedResourcesImpl {

	/**
	 * Keys are checked against both the bare language code and the full locale string. Values must
	 * equal JSON file base names.
	 */
	private static final Map<String, String> mLanguageAndCountryMappings;

	static {
		// static map from Java language and country codes to the names of
		// the localized JSON files
		final Map<String, String> languageAndCountryMaps = new HashMap<>();
		// Hebrew: language code iw maps to file base he
		languageAndCountryMaps.put("iw", "he");
		// simplified Chinese: zh-Hans maps to file base zh-CN
		languageAndCountryMaps.put("zh-Hans", "zh-CN");
		// the default locale string for zh with the Hans script and no country
		languageAndCountryMaps.put("zh--#Hans", "zh-CN");

		mLanguageAndCountryMappings = Collections.unmodifiableMap(languageAndCountryMaps);
	}

	/**
	 * The supported languages are determined when the method is called on the
	 * core.
	 */
	private final bb mCoreGetSupportedLanguagesCallbackListener = new bb() {
		// Hands the core the set of language file bases. The finally block releases the vector and
		// element and always ends the exchange.
		@Override
		public void a(CoreLocalizedResource localizedResource) {
			CoreVector supportedLanguages = null;
			CoreElement supportedLanguagesElement = null;
			try {
				supportedLanguages = g.a(
						mLocalizedResources.getSupportedLanguages(), String.class);
				supportedLanguagesElement = CoreElement.a(supportedLanguages);
				localizedResource.a(supportedLanguagesElement);
			} finally {
				if (supportedLanguages != null) {
					supportedLanguages.d();
				}
				if (supportedLanguagesElement != null) {
					supportedLanguagesElement.aG();
				}
				localizedResource.b();
			}
		}
	};

    /**
     * The current language is determined when requested by the core.
     */
	private final ba mGetCurrentLanguageCallbackListener = new ba() {
		@Override
		public void a(CoreLocalizedResource localizedResource) {
			CoreElement currentLanguage = null;
			try {
				// Locale.toString uses underscores, so "en_US" becomes "en-US" to match file names
				// like "en-US.json". Locales with a script or variant produce extra parts and fall
				// through to the language-only steps.
				final String currentLocale = Locale.getDefault().toString().replace("_", "-");
				final String currentLanguageCode = Locale.getDefault().getLanguage();
				Set<String> supportedLanguages = mLocalizedResources.getSupportedLanguages();

				// Map Java language codes to JSON file names where appropriate
				String currentLanguageCodeFileBase = (mLanguageAndCountryMappings
						.containsKey(currentLanguageCode) ? mLanguageAndCountryMappings
						.get(currentLanguageCode) : currentLanguageCode);
				// Fallback order: full locale, then language alone, then the language with any
				// region, then "en", then any supported language.
				String currentLocaleFileBase = (mLanguageAndCountryMappings
						.containsKey(currentLocale) ? mLanguageAndCountryMappings
						.get(currentLocale) : currentLocale);

				// find a supported language that starts with the language
				// code followed by a dash, for when the country is not known
				String languageCodeWithUnknownCountry = findMatchingLanguage(supportedLanguages, currentLanguageCodeFileBase);

				// if the mapped current locale exists, use it
				if (supportedLanguages.contains(currentLocaleFileBase)) {
					currentLanguage = CoreElement.a(currentLocaleFileBase);
				// else if the language-only code exists, use that
				} else if (supportedLanguages.contains(currentLanguageCodeFileBase)) {
					currentLanguage = CoreElement.a(currentLanguageCodeFileBase);
				// else if a language with some country matches, use that
				} else if (languageCodeWithUnknownCountry != null) {
					currentLanguage = CoreElement.a(languageCodeWithUnknownCountry);
				// else if English is available, use that
				} else if (supportedLanguages.contains("en")) {
					currentLanguage = CoreElement.a("en");
				// if none of that works, just use the first available language
				} else {
					// If the set is empty, next() throws NoSuchElementException.
					currentLanguage = CoreElement
							.a(supportedLanguages.iterator().next());
				}
				localizedResource.a(currentLanguage);
			} finally {
				// release the element
				if (currentLanguage != null) {
					currentLanguage.aG();
				}

				// inform the core that the exchange is complete
				localizedResource.b();
			}
		}
	};
    
	/**
	 * Adding the dash means "zh" matches "zh-CN" but not a longer code that merely starts with
	 * "zh".
	 */
	private String findMatchingLanguage(Set<String> supportedLanguages, String currentLanguageCode) {
		for (String supportedLanguage : supportedLanguages) {
			if (supportedLanguage.startsWith(currentLanguageCode+"-"))
				return supportedLanguage;
		}
		return null;
	}

	/**
	 * the decimal separator implementation
	 */
	private final az mGetCurrentDecimalSeparatorCallbackListener = new az() {
		@Override
		public void a(CoreLocalizedResource localizedResource) {
			// The separator comes from the default locale at each call, e.g. '.' for en-US and ','
			// for de-DE. It is turned into a one-character string.
			DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(
					Locale.getDefault());
			CoreElement currentDecimalSeparator = null;
			try {
				String currentDecimalSeparatorString = ""
						+ decimalFormatSymbols.getDecimalSeparator();
				currentDecimalSeparator = CoreElement
						.a(currentDecimalSeparatorString);
				localizedResource.a(currentDecimalSeparator);
			} finally {
				// release the element
				currentDecimalSeparator.aG();
				// inform the core that the exchange is complete
				localizedResource.b();
			}
		}
	};

	private final LocalizedDirectionsResources mLocalizedResources;
	private final CoreLocalizedResources mCoreLocalizedResources;

	/**
	 * The private constructor sets the fields first, so the listeners see mLocalizedResources
	 * before they are registered with the core.
	 */
	protected LocalizedResourcesImpl(
			LocalizedDirectionsResources localizedResources) {
		this(localizedResources, new CoreLocalizedResources());

		// register the supported languages, current language and decimal
		// separator implementations
		mCoreLocalizedResources
				.a(mCoreGetSupportedLanguagesCallbackListener);
		mCoreLocalizedResources.a(mGetCurrentLanguageCallbackListener);
		mCoreLocalizedResources.a(mGetCurrentDecimalSeparatorCallbackListener);
	}

	private LocalizedResourcesImpl(LocalizedDirectionsResources localizedResources,
			CoreLocalizedResources coreLocalizedResources) {
		mLocalizedResources = localizedResources;
		mCoreLocalizedResources = coreLocalizedResources;
	}

	CoreLocalizedResources getCoreLocalizedResources() {
		return mCoreLocalizedResources;
	}
}
