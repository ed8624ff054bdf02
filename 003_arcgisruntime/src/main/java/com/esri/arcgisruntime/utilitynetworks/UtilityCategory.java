package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityCategory;

/**
 * A category that asset types can belong to, used in trace conditions.
 */
public final class UtilityCategory {

  private final CoreUtilityCategory mCoreUtilityCategory;

  private UtilityCategory(CoreUtilityCategory coreUtilityCategory) {
    mCoreUtilityCategory = coreUtilityCategory;
  }

  /**
   * Creates a UtilityCategory from its core object.
   *
   * @param coreUtilityCategory the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityCategory createFromInternal(CoreUtilityCategory coreUtilityCategory) {
    return coreUtilityCategory != null ? new UtilityCategory(coreUtilityCategory) : null;
  }

  public String getName() {
    return mCoreUtilityCategory.getName();
  }

  public CoreUtilityCategory getInternal() {
    return mCoreUtilityCategory;
  }
}
