package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversability;

/**
 * The rules that decide whether a trace may pass an element.
 */
public final class UtilityTraversability {

  private final CoreUtilityTraversability mCoreUtilityTraversability;

  private UtilityTraversability(CoreUtilityTraversability coreUtilityTraversability) {
    mCoreUtilityTraversability = coreUtilityTraversability;
  }

  /**
   * Creates a UtilityTraversability from its core object.
   *
   * @param coreUtilityTraversability the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTraversability createFromInternal(CoreUtilityTraversability coreUtilityTraversability) {
    return coreUtilityTraversability != null ? new UtilityTraversability(coreUtilityTraversability) : null;
  }

  public CoreUtilityTraversability getInternal() {
    return mCoreUtilityTraversability;
  }
}
