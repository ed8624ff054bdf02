package com.esri.arcgisruntime.internal.bridge;

public class StringUtils {

  /**
   * Returns true if string is null or 0-length.
   *
   * @param str
   *          a string to be tested
   * @return {@code true} if {@code str} is {@code null} or 0-length
   * @see #isNotEmpty(String)
   */
  public static boolean isEmpty(String str) {
    return str == null || str.isEmpty();
  }

  /**
   * Returns true if string={@code str} is not null and not empty (""). The logical complementary operation to
   * {@code isEmpty()}.
   *
   * @param str
   *          a string to be tested
   * @return {@code true} if {@code str} is not empty and not null
   * @see #isEmpty(String)
   */
  public static boolean isNotEmpty(String str) {
    return !isEmpty(str);
  }

  /**
   * Returns a string lacking a trailing slash. If the string passed in does not have a trailing slash, then the string
   * originally passed in is returned.
   */
  public static String trimTrailingSlash(String str) {
    Preconditions.checkNotNull(str, "str");
    String result = str;
    if (str.endsWith("/")) {
      // Only one slash is removed: "a//" becomes "a/".
      result = str.substring(0, str.length() - 1);
    }
    return result;
  }

  /**
   * Returns true if the string starts with "http", no matter the case. Returns false otherwise.
   */
  public static boolean isHttpUrl(String uri) {
    Preconditions.checkNotNull(uri, "uri");
    return uri.toLowerCase().startsWith("http");
  }

  /**
   * Compares two versions, and returns a positive integer if the first version is greater than the second, a negative
   * integer if the first version is less than the second, and 0 if the versions are the same. Versions should be in
   * standard form, i.e., "10.0.1". Missing components are treated as 0.
   *
   * @param version1
   *          the first version in a String format
   * @param version2
   *          the second version in a String format
   * @return a positive integer if first version is greater than second, a negative integer if first version is less
   *         than second, and 0 if the versions are the same.
   */
  public static int compareVersions(String version1, String version2) {
    Preconditions.checkNotEmpty(version1, "version1");
    Preconditions.checkNotEmpty(version2, "version2");

    int result = 0;

    final String delim = "\\.";
    // Splits on literal dots. "10.0.1" against "10.1" compares 10 to 10, then 0 to 1, giving a
    // negative result. "10.0" equals "10", and "10.01" equals "10.1". A non-numeric token such as
    // "1-beta" throws NumberFormatException.
    String[] versionTokens1 = version1.split(delim);
    String[] versionTokens2 = version2.split(delim);

    // Compare each token
    final int size = Math.max(versionTokens1.length, versionTokens2.length);
    for (int i = 0; i < size; i++) {
      int value1 = i < versionTokens1.length ? Integer.parseInt(versionTokens1[i]) : 0;
      int value2 = i < versionTokens2.length ? Integer.parseInt(versionTokens2[i]) : 0;
      // Only the sign of the result is meaningful.
      result = Integer.valueOf(value1).compareTo(value2);

      if (result != 0) {
        // We are done - values are different
        break;
      }
    }
    return result;
  }

  /**
   * Returns the given URL with surrounding whitespace and trailing slashes removed, and with "https://" in front
   * when it names no scheme.
   *
   * @param url the URL
   * @return the normalized URL
   */
  public static String normalizeUrl(String url) {
    Preconditions.checkNotNull(url, "url");
    String result = url.trim();
    while (result.endsWith("/")) {
      result = result.substring(0, result.length() - 1);
    }
    if (!result.isEmpty() && !result.contains("://")) {
      result = "https://" + result;
    }
    return result;
  }

  /**
   * Returns true if the string is not empty and, once normalized, parses as a URL.
   *
   * @param url the string to test
   * @return {@code true} if {@code url} is a valid URL
   */
  public static boolean isValidUrl(String url) {
    if (isEmpty(url)) {
      return false;
    }
    try {
      new java.net.URL(normalizeUrl(url)).toURI();
      return true;
    } catch (java.net.MalformedURLException | java.net.URISyntaxException e) {
      return false;
    }
  }

  /**
   * Returns the given string repeated count times; an empty string when count is 0 or less.
   *
   * @param str the string to repeat
   * @param count the number of times
   * @return the repeated string
   */
  public static String repeat(String str, int count) {
    Preconditions.checkNotNull(str, "str");
    return count <= 0 ? "" : str.repeat(count);
  }

}
