package com.esri.arcgisruntime.internal.bridge;

/**
 * Provides utilities for comparing two doubles.
 */
public final class DoubleEquality {
  /**
   * Compares two double values to estimate whether they are equal within a given tolerance. Returns true if both values are NaN.
   *
   * @param value1    The double value to test for equality.
   * @param value2    The other double to be tested for equality.
   * @param tolerance The error tolerated.
   * @return true if the two doubles match to an extent
   */
  public static boolean approximatelyEquals(double value1, double value2, double tolerance) {
    // NaN fails the subtraction test, so two NaNs are matched explicitly; NaN against a number is
    // false. For example, 1.0 and 1.05 with tolerance 0.1 are equal.
    if ((Double.isNaN(value1) && Double.isNaN(value2)) || Math.abs(value1 - value2) <= tolerance) {
      return true;
    } else {
      return false;
    }
  }

}
