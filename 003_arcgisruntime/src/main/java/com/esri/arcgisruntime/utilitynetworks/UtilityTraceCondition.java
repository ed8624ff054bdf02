package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;

/**
 * Base of the conditions that stop a trace or filter its results.
 */
public abstract class UtilityTraceCondition {

  private final CoreUtilityTraceCondition mCoreUtilityTraceCondition;

  UtilityTraceCondition(CoreUtilityTraceCondition coreUtilityTraceCondition) {
    mCoreUtilityTraceCondition = coreUtilityTraceCondition;
  }

  /**
   * Gets the internal core condition.
   *
   * @return the core condition
   */
  public CoreUtilityTraceCondition getInternal() {
    return mCoreUtilityTraceCondition;
  }
}
