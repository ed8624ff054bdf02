package com.esri.arcgisruntime.internal.jni;

/**
 * Trace condition that compares a network attribute with a value or with another attribute.
 */
public class CoreUtilityNetworkAttributeComparison extends CoreUtilityTraceCondition {

  public static CoreUtilityNetworkAttributeComparison createCoreUtilityNetworkAttributeComparisonFromHandle(long handle) {
    CoreUtilityNetworkAttributeComparison result = null;
    if (handle != 0) {
      result = new CoreUtilityNetworkAttributeComparison();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityNetworkAttributeComparison() {
  }

}
