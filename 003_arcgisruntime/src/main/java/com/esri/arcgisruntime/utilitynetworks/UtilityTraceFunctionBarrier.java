package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunctionBarrier;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * Stops a trace where a trace function result meets a comparison.
 */
public final class UtilityTraceFunctionBarrier {

  private final CoreUtilityTraceFunctionBarrier mCoreUtilityTraceFunctionBarrier;

  private UtilityTraceFunctionBarrier(CoreUtilityTraceFunctionBarrier coreUtilityTraceFunctionBarrier) {
    mCoreUtilityTraceFunctionBarrier = coreUtilityTraceFunctionBarrier;
  }

  /**
   * Creates a UtilityTraceFunctionBarrier from its core object.
   *
   * @param coreUtilityTraceFunctionBarrier the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTraceFunctionBarrier createFromInternal(CoreUtilityTraceFunctionBarrier coreUtilityTraceFunctionBarrier) {
    return coreUtilityTraceFunctionBarrier != null ? new UtilityTraceFunctionBarrier(coreUtilityTraceFunctionBarrier) : null;
  }

  public UtilityAttributeComparisonOperator getComparisonOperator() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityTraceFunctionBarrier.getComparisonOperator());
  }

  public CoreUtilityTraceFunctionBarrier getInternal() {
    return mCoreUtilityTraceFunctionBarrier;
  }
}
