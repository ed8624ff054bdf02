package com.esri.arcgisruntime.utilitynetworks;

/**
 * Whether a category comparison tests that a category exists or does not.
 */
public enum UtilityCategoryComparisonOperator {
  EXISTS,
  DOES_NOT_EXIST
}
