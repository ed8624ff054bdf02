package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityCategoryComparison;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * A trace condition that tests whether elements belong to a category.
 */
public final class UtilityCategoryComparison extends UtilityTraceCondition {

  private final CoreUtilityCategoryComparison mCoreUtilityCategoryComparison;

  private UtilityCategoryComparison(CoreUtilityCategoryComparison coreUtilityCategoryComparison) {
    super(coreUtilityCategoryComparison);
    mCoreUtilityCategoryComparison = coreUtilityCategoryComparison;
  }

  /**
   * Creates a UtilityCategoryComparison from its core object.
   *
   * @param coreUtilityCategoryComparison the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityCategoryComparison createFromInternal(CoreUtilityCategoryComparison coreUtilityCategoryComparison) {
    return coreUtilityCategoryComparison != null ? new UtilityCategoryComparison(coreUtilityCategoryComparison) : null;
  }

  public UtilityCategory getCategory() {
    return UtilityCategory.createFromInternal(mCoreUtilityCategoryComparison.getCategory());
  }

  public UtilityCategoryComparisonOperator getComparisonOperator() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityCategoryComparison.getComparisonOperator());
  }

  @Override
  public CoreUtilityCategoryComparison getInternal() {
    return mCoreUtilityCategoryComparison;
  }
}
