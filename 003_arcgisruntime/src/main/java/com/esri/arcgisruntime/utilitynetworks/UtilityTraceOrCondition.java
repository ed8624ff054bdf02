package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceOrCondition;

/**
 * A trace condition that holds where either of its expressions holds.
 */
public final class UtilityTraceOrCondition extends UtilityTraceCondition {

  private final CoreUtilityTraceOrCondition mCoreUtilityTraceOrCondition;

  private UtilityTraceOrCondition(CoreUtilityTraceOrCondition coreUtilityTraceOrCondition) {
    super(coreUtilityTraceOrCondition);
    mCoreUtilityTraceOrCondition = coreUtilityTraceOrCondition;
  }

  /**
   * Creates a UtilityTraceOrCondition from its core object.
   *
   * @param coreUtilityTraceOrCondition the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTraceOrCondition createFromInternal(CoreUtilityTraceOrCondition coreUtilityTraceOrCondition) {
    return coreUtilityTraceOrCondition != null ? new UtilityTraceOrCondition(coreUtilityTraceOrCondition) : null;
  }

  @Override
  public CoreUtilityTraceOrCondition getInternal() {
    return mCoreUtilityTraceOrCondition;
  }
}
