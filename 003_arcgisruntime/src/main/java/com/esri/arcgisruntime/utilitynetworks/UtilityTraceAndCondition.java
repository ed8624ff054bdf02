package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceAndCondition;

/**
 * A trace condition that holds where both of its expressions hold.
 */
public final class UtilityTraceAndCondition extends UtilityTraceCondition {

  private final CoreUtilityTraceAndCondition mCoreUtilityTraceAndCondition;

  private UtilityTraceAndCondition(CoreUtilityTraceAndCondition coreUtilityTraceAndCondition) {
    super(coreUtilityTraceAndCondition);
    mCoreUtilityTraceAndCondition = coreUtilityTraceAndCondition;
  }

  /**
   * Creates a UtilityTraceAndCondition from its core object.
   *
   * @param coreUtilityTraceAndCondition the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTraceAndCondition createFromInternal(CoreUtilityTraceAndCondition coreUtilityTraceAndCondition) {
    return coreUtilityTraceAndCondition != null ? new UtilityTraceAndCondition(coreUtilityTraceAndCondition) : null;
  }

  @Override
  public CoreUtilityTraceAndCondition getInternal() {
    return mCoreUtilityTraceAndCondition;
  }
}
