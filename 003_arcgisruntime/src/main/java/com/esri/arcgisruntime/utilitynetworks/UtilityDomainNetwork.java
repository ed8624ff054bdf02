package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityDomainNetwork;

/**
 * A domain network of a utility network, holding its tiers.
 */
public final class UtilityDomainNetwork {

  private final CoreUtilityDomainNetwork mCoreUtilityDomainNetwork;

  private UtilityDomainNetwork(CoreUtilityDomainNetwork coreUtilityDomainNetwork) {
    mCoreUtilityDomainNetwork = coreUtilityDomainNetwork;
  }

  /**
   * Creates a UtilityDomainNetwork from its core object.
   *
   * @param coreUtilityDomainNetwork the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityDomainNetwork createFromInternal(CoreUtilityDomainNetwork coreUtilityDomainNetwork) {
    return coreUtilityDomainNetwork != null ? new UtilityDomainNetwork(coreUtilityDomainNetwork) : null;
  }

  public CoreUtilityDomainNetwork getInternal() {
    return mCoreUtilityDomainNetwork;
  }
}
