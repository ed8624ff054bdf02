package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeComparison;

/**
 * A trace condition that compares a network attribute with a value or another attribute.
 */
public final class UtilityNetworkAttributeComparison extends UtilityTraceCondition {

  private final CoreUtilityNetworkAttributeComparison mCoreUtilityNetworkAttributeComparison;

  private UtilityNetworkAttributeComparison(CoreUtilityNetworkAttributeComparison coreUtilityNetworkAttributeComparison) {
    super(coreUtilityNetworkAttributeComparison);
    mCoreUtilityNetworkAttributeComparison = coreUtilityNetworkAttributeComparison;
  }

  /**
   * Creates a UtilityNetworkAttributeComparison from its core object.
   *
   * @param coreUtilityNetworkAttributeComparison the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityNetworkAttributeComparison createFromInternal(CoreUtilityNetworkAttributeComparison coreUtilityNetworkAttributeComparison) {
    return coreUtilityNetworkAttributeComparison != null ? new UtilityNetworkAttributeComparison(coreUtilityNetworkAttributeComparison) : null;
  }

  @Override
  public CoreUtilityNetworkAttributeComparison getInternal() {
    return mCoreUtilityNetworkAttributeComparison;
  }
}
