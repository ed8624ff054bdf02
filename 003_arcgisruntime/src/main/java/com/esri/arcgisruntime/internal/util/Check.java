package com.esri.arcgisruntime.internal.util;

/**
 * Argument checks used before values are passed on to the core. Each check throws an
 * IllegalArgumentException naming the parameter when the value is not acceptable.
 */
public final class Check {

  private Check() {
  }

  /**
   * Throws if the given object is null.
   *
   * @param object the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if object is null
   */
  public static void throwIfNull(Object object, String parameterName) {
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
  public static void throwIfNullOrEmpty(String string, String parameterName) {
    throwIfNull(string, parameterName);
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
  public static void throwIfNullOrEmpty(Iterable<?> iterable, String parameterName) {
    throwIfNull(iterable, parameterName);
    if (!iterable.iterator().hasNext()) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be empty", parameterName));
    }
  }

  /**
   * Throws if the given value is negative.
   *
   * @param value the value to check
   * @param parameterName the name of the parameter, used in the message
   * @throws IllegalArgumentException if value is less than 0
   */
  public static void throwIfNegative(double value, String parameterName) {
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
  public static void throwIfZeroOrNegative(double value, String parameterName) {
    if (!(value > 0)) {
      throw new IllegalArgumentException(String.format("Parameter %s must be greater than zero", parameterName));
    }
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
  public static void throwIfIndexOutOfBounds(double value, String parameterName, double min, double max) {
    if (!(value >= min && value <= max)) {
      throw new IllegalArgumentException(
          String.format("Parameter %s must be in the range %s to %s", parameterName, min, max));
    }
  }

  /**
   * Throws if the given thread has been interrupted.
   *
   * @param thread the thread to check
   * @param message the message of the exception
   * @throws InterruptedException if the thread has been interrupted
   */
  public static void throwIfThreadIsInterrupted(Thread thread, String message) throws InterruptedException {
    if (thread.isInterrupted()) {
      throw new InterruptedException(message);
    }
  }
}
