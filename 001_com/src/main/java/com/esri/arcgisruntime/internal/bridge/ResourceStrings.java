/*
 * Supplies localized, formatted message text to native code. Constructing the singleton creates a
 * CoreResourceProvider and registers a callback on it. When asked for a key, the callback converts
 * the native parameter array into Java objects and looks up "arcgisruntime_" plus the key in the
 * Strings resource bundle for the requested locale. It then formats that pattern with
 * MessageFormat and stores the text in the result reference. Locale tags missing from
 * LOCALES_BY_LANGUAGE fall back to the JVM default locale.
 */
package com.esri.arcgisruntime.internal.bridge;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementReference;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.ResourceStringCallback;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Loads strings from localized resource bundles.
 */
public enum ResourceStrings {
  /**
   * The singleton instance.
   */
  INSTANCE;

  private final static String RESOURCE_PREFIX = "arcgisruntime_";
  private final static String STRINGS_BUNDLE = "com.esri.arcgisruntime.internal.util.resources.Strings";

  /**
   * Keys are matched exactly against the locale string the callback receives. "pt-BR" finds
   * Portuguese for Brazil, but "pt" or "pt_BR" is not a key and falls back to Locale.getDefault().
   */
  public final static Map<String, Locale> LOCALES_BY_LANGUAGE = Collections
      .unmodifiableMap(new HashMap<String, Locale>() {{
        put("en", new Locale("en"));
        put("ar", new Locale("ar"));
        put("ca", new Locale("ca"));
        put("cs", new Locale("cs"));
        put("da", new Locale("da"));
        put("de", new Locale("de"));
        put("el", new Locale("el"));
        put("es", new Locale("es"));
        put("et", new Locale("et"));
        put("fi", new Locale("fi"));
        put("fr", new Locale("fr"));
        put("iw", new Locale("iw"));
        put("hi", new Locale("hi"));
        put("hr", new Locale("hr"));
        put("hu", new Locale("hu"));
        put("in", new Locale("in"));
        put("it", new Locale("it"));
        put("ja", new Locale("ja"));
        put("ko", new Locale("ko"));
        put("lt", new Locale("lt"));
        put("lv", new Locale("lv"));
        put("nl", new Locale("nl"));
        put("no", new Locale("no"));
        put("pl", new Locale("pl"));
        put("pt-BR", new Locale("pt", "BR"));
        put("pt-PT", new Locale("pt", "PT"));
        put("ro", new Locale("ro"));
        put("ru", new Locale("ru"));
        put("sl", new Locale("sl"));
        put("sr", new Locale("sr"));
        put("sv", new Locale("sv"));
        put("th", new Locale("th"));
        put("tr", new Locale("tr"));
        put("vi", new Locale("vi"));
        put("zh", new Locale("zh"));
        put("zh-TW", new Locale("zh", "TW"));
      }});

  /**
   * Callback interface used to locate a String resource.
   */
  private ResourceStringCallback mCoreGetResourceStringCallbackListener = new ResourceStringCallback() {

    @Override
    public void onGetResourceString(final String locale, final String messageKey, final CoreArray parameters,
        final CoreElementReference resultReference) {
      CoreElement resultElement = null;
      try {
        // With no key or no place to put the result there is nothing to do, so nothing is written
        // to the reference.
        if (StringUtils.isNotEmpty(messageKey) && null != resultReference) {
          final List<Object> values = new ArrayList<>();

          if (null != parameters) {
            final long count = parameters.getSize();

            // Each parameter element is converted and disposed right away. The Java values keep
            // the native order, so {0}, {1} and so on in the pattern line up with them.
            for (int i = 0; i < count; i++) {
              CoreElement parameterElement = parameters.getElement(i);
              values.add(ElementConverter.toJavaObject(parameterElement));
              parameterElement.dispose();
            }
          }
          // Bundle keys carry the arcgisruntime_ prefix, so a native key K is looked up as
          // arcgisruntime_K.
          final String message = formatString(RESOURCE_PREFIX + messageKey, locale,
              (Object[]) values.toArray());
          resultElement = CoreElement.fromString(message);
          resultReference.setValue(resultElement);
        }
      } catch (Exception ex) {
        // The result is left unset when the string cannot be resolved.
      } finally {
        // The parameter array, the result reference and the result element are all disposed,
        // whether or not a string was produced.
        if (null != parameters) {
          parameters.dispose();
        }
        if (null != resultReference) {
          resultReference.dispose();
        }
        if (null != resultElement) {
          resultElement.dispose();
        }
      }
    }
  };
  private final CoreResourceProvider mCoreResourceProvider;

  public CoreResourceProvider getCoreResourceProvider() {
    return mCoreResourceProvider;
  }

  /**
   * Field initializers run before this body, so the callback object already exists when it is
   * registered.
   */
  ResourceStrings() {
    mCoreResourceProvider = new CoreResourceProvider();
    mCoreResourceProvider.setGetResourceStringCallback(mCoreGetResourceStringCallbackListener);
  }

  /**
   * Format the specified string and return the result.
   *
   * @param baseKey
   *          the base resource key
   * @param locale
   *          the user's locale
   * @param inserts
   *          0 or more parameters for resource formatting
   * @return the formatted string, or an empty string if the resource is empty
   */
  private String formatString(final String baseKey, final String locale, final Object... inserts)
      throws UnsupportedEncodingException {
    String result = "";

    // Get the resource bundle and the string.
    Locale usableLocale = getLocale(locale);
    // getBundle throws MissingResourceException when no bundle can be found; the callback's catch
    // then leaves the result unset.
    final ResourceBundle resourceBundle = ResourceBundle.getBundle(STRINGS_BUNDLE, usableLocale);

    if (null != resourceBundle) {
      // A key missing from the bundle makes getString throw MissingResourceException, which also
      // ends in the callback's catch.
      final String messageFormat = resourceBundle.getString(baseKey);

      if (StringUtils.isNotEmpty(messageFormat)) {
        // Format the message string
        final MessageFormat formatter = new MessageFormat(messageFormat, usableLocale);

        // Numbers and dates among the inserts are formatted for usableLocale. For example, the
        // pattern "{0} of {1}" with inserts 3 and 5 gives "3 of 5".
        result = formatter.format(inserts);

      }
    }
    return result;
  }

  /**
   * Returns the mapped Locale, or Locale.getDefault() for any tag not in the map, including null.
   */
  private Locale getLocale(String locale) {
    Locale result = LOCALES_BY_LANGUAGE.get(locale);
    if (null == result) {
      result = Locale.getDefault();
    }
    return result;
  }
}
