package com.esri.arcgisruntime.internal.bridge;

/**
 * Argument checks used by the public API before values are passed on to the core. Each check throws an
 * IllegalArgumentException naming the parameter when the value is not acceptable.
 */
public final class Preconditions {

  private Preconditions() {
  }

  /**
   * Throws if the given object is null.
   *
   * @param object the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if object is null
   */
  public static void checkNotNull(Object object, String parameterName) {
    if (object == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", parameterName));
    }
  }

  /**
   * Throws if the given string is null or empty.
   *
   * @param string the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if string is null or empty
   */
  public static void checkNotEmpty(String string, String parameterName) {
    checkNotNull(string, parameterName);
    if (string.isEmpty()) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be empty", parameterName));
    }
  }

  /**
   * Throws if the given iterable is null or has no elements.
   *
   * @param iterable the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if iterable is null or empty
   */
  public static void checkNotEmpty(Iterable<?> iterable, String parameterName) {
    checkNotNull(iterable, parameterName);
    if (!iterable.iterator().hasNext()) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be empty", parameterName));
    }
  }

  /**
   * Throws if the given iterable is null or holds a null element.
   *
   * @param iterable the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if iterable is null or holds a null element
   */
  public static void checkIterable(Iterable<?> iterable, String parameterName) {
    checkNotNull(iterable, parameterName);
    for (Object element : iterable) {
      if (element == null) {
        throw new IllegalArgumentException(
            String.format("Parameter %s must not contain null elements", parameterName));
      }
    }
  }

  /**
   * Throws if the given value is negative.
   *
   * @param value the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if value is less than 0
   */
  public static void checkNotNegative(double value, String parameterName) {
    if (value < 0) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be negative", parameterName));
    }
  }

  /**
   * Throws if the given value is zero or negative, or not a number.
   *
   * @param value the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if value is not greater than 0
   */
  public static void checkPositive(double value, String parameterName) {
    if (!(value > 0)) {
      throw new IllegalArgumentException(String.format("Parameter %s must be positive", parameterName));
    }
  }

  /**
   * Throws if the given value is NaN or infinite.
   *
   * @param value the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if value is NaN or infinite
   */
  public static void checkValidNumber(double value, String parameterName) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      throw new IllegalArgumentException(String.format("Parameter %s must be a finite number", parameterName));
    }
  }

  /**
   * Throws if the given dimension is NaN, infinite or negative.
   *
   * @param value the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if value is NaN, infinite or less than 0
   */
  public static void checkValidDimension(double value, String parameterName) {
    checkValidNumber(value, parameterName);
    checkNotNegative(value, parameterName);
  }

  /**
   * Throws if the given value lies outside the range min to max, both included.
   *
   * @param value the value to check
   * @param parameterName the name of the parameter, used in the message
   * @param min the smallest allowed value
   * @param max the largest allowed value
   * @throws IllegalArgumentException if value is less than min, greater than max or NaN
   */
  public static void checkInRange(double value, String parameterName, double min, double max) {
    if (!(value >= min && value <= max)) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must be in the range %s to %s", parameterName, format(min), format(max)));
    }
  }

  /**
   * Throws if the given string is null or does not end with the given suffix, ignoring case.
   *
   * @param string the value to check
   * @param suffix the suffix, for example ".tpk"
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if string is null, empty or does not end with suffix
   */
  public static void checkSuffix(String string, String suffix, String parameterName) {
    checkNotEmpty(string, parameterName);
    int start = string.length() - suffix.length();
    if (start < 0 || !string.regionMatches(true, start, suffix, 0, suffix.length())) {
      throw new IllegalArgumentException(String.format("Parameter %s must end with %s", parameterName, suffix));
    }
  }

  /**
   * Throws if the given thread has been interrupted.
   *
   * @param thread the thread to check
   * @param message the message of the exception
   * @throws InterruptedException if the thread has been interrupted
   */
  public static void checkNotInterrupted(Thread thread, String message) throws InterruptedException {
    if (thread.isInterrupted()) {
      throw new InterruptedException(message);
    }
  }

  private static String format(double value) {
    return value == Math.rint(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value);
  }
}
