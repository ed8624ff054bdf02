package com.esri.arcgisruntime.internal.bridge;

/**
 * Handles enum values that a converter has no mapping for.
 */
public final class EnumHelper {

  private EnumHelper() {
  }

  /**
   * Called when a public enum value has no core counterpart.
   *
   * @param enumClass the public enum class
   * @param value the value that could not be converted
   * @throws UnsupportedOperationException always
   */
  public static void onUnmappedPublicValue(Class<?> enumClass, Object value) {
    throw new UnsupportedOperationException(
        "Conversion of " + enumClass.getSimpleName() + " value " + value + " to the core is not supported.");
  }

  /**
   * Called when a core enum value has no public counterpart.
   *
   * @param enumClass the public enum class
   * @param value the core value that could not be converted
   * @throws UnsupportedOperationException always
   */
  public static void onUnmappedCoreValue(Class<?> enumClass, Object value) {
    throw new UnsupportedOperationException(
        "Conversion of core value " + value + " to " + enumClass.getSimpleName() + " is not supported.");
  }
}
