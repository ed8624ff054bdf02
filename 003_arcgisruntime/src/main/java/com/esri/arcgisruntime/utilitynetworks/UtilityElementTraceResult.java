package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;

/**
 * A trace result that lists the utility elements the trace found.
 */
public final class UtilityElementTraceResult extends UtilityTraceResult {

  private final CoreUtilityElementTraceResult mCoreUtilityElementTraceResult;

  private UtilityElementTraceResult(CoreUtilityElementTraceResult coreUtilityElementTraceResult) {
    super(coreUtilityElementTraceResult);
    mCoreUtilityElementTraceResult = coreUtilityElementTraceResult;
  }

  /**
   * Creates a UtilityElementTraceResult from its core object.
   *
   * @param coreUtilityElementTraceResult the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityElementTraceResult createFromInternal(CoreUtilityElementTraceResult coreUtilityElementTraceResult) {
    return coreUtilityElementTraceResult != null ? new UtilityElementTraceResult(coreUtilityElementTraceResult) : null;
  }

  @Override
  public CoreUtilityElementTraceResult getInternal() {
    return mCoreUtilityElementTraceResult;
  }
}
