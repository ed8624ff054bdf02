package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTierGroup;

/**
 * A group of tiers of a domain network.
 */
public final class UtilityTierGroup {

  private final CoreUtilityTierGroup mCoreUtilityTierGroup;

  private UtilityTierGroup(CoreUtilityTierGroup coreUtilityTierGroup) {
    mCoreUtilityTierGroup = coreUtilityTierGroup;
  }

  /**
   * Creates a UtilityTierGroup from its core object.
   *
   * @param coreUtilityTierGroup the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTierGroup createFromInternal(CoreUtilityTierGroup coreUtilityTierGroup) {
    return coreUtilityTierGroup != null ? new UtilityTierGroup(coreUtilityTierGroup) : null;
  }

  public String getName() {
    return mCoreUtilityTierGroup.getName();
  }

  public CoreUtilityTierGroup getInternal() {
    return mCoreUtilityTierGroup;
  }
}
