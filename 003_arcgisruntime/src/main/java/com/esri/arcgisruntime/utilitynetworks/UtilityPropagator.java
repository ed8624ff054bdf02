package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityPropagator;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * Propagates a network attribute value along a trace and stops where the comparison fails.
 */
public final class UtilityPropagator {

  private final CoreUtilityPropagator mCoreUtilityPropagator;

  private UtilityPropagator(CoreUtilityPropagator coreUtilityPropagator) {
    mCoreUtilityPropagator = coreUtilityPropagator;
  }

  /**
   * Creates a UtilityPropagator from its core object.
   *
   * @param coreUtilityPropagator the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityPropagator createFromInternal(CoreUtilityPropagator coreUtilityPropagator) {
    return coreUtilityPropagator != null ? new UtilityPropagator(coreUtilityPropagator) : null;
  }

  public UtilityNetworkAttribute getNetworkAttribute() {
    return UtilityNetworkAttribute.createFromInternal(mCoreUtilityPropagator.getNetworkAttribute());
  }

  public UtilityPropagatorFunctionType getPropagatorFunctionType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityPropagator.getPropagatorFunctionType());
  }

  public UtilityAttributeComparisonOperator getComparisonOperator() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityPropagator.getComparisonOperator());
  }

  public CoreUtilityPropagator getInternal() {
    return mCoreUtilityPropagator;
  }
}
