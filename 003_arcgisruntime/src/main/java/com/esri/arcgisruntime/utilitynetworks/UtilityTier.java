package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTier;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * Like UtilityNetworkSource, this class is reached only through a weak-reference cache. One live
 * wrapper exists per core tier, and its cached trace configuration is shared by all holders.
 */
public final class UtilityTier {

  private final CoreUtilityTier mCoreUtilityTier;
  private UtilityTraceConfiguration mUtilityTraceConfiguration;

  /**
   * Callback creating new instances of {@link UtilityTier} for the wrapper cache.
   */
  private static final WrapperCache.Callback<CoreUtilityTier, UtilityTier> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreUtilityTier, UtilityTier>() {
        @Override
        public UtilityTier create(CoreUtilityTier coreUtilityTier) {
          return new UtilityTier(coreUtilityTier);
        }
      };

  /**
   * Weak reference cache mapping CoreUtilityTier as key to UtilityTier as value.
   */
  private static final WrapperCache<CoreUtilityTier, UtilityTier> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Returns a Utility Tier object wrapping the internal resource.
   *
   * @param coreUtilityTier the internal resource
   * @return the utility tier object, or null if the internal resource is null
   */
  public static UtilityTier createFromInternal(CoreUtilityTier coreUtilityTier) {
    if (coreUtilityTier != null) {
      // A null core tier gives null. Otherwise the cache returns the existing wrapper or creates
      // one through the callback.
      return WRAPPER_CACHE.get(coreUtilityTier);
    }
    return null;
  }

  /**
   * Constructor for UtilityTier object
   *
   * @param coreUtilityTier the internal utility tier to wrap
   */
  private UtilityTier(CoreUtilityTier coreUtilityTier) {
    mCoreUtilityTier = coreUtilityTier;
  }

  /**
   * Returns the name of the utility tier.
   *
   * @return name of the utility tier
   */
  public String getName() {
    return mCoreUtilityTier.getName();
  }

  /**
   * Returns the rank of the utility tier. Rank represents the order of a tier within a domain network.
   *
   * @return rank of the utility tier within a domainNetwork
   */
  public int getRank()  {
    return mCoreUtilityTier.getRank();
  }

  /**
   * Returns the utility tier topology type
   *
   * @return the utility tier topology type
   */
  public UtilityTierTopologyType getTopologyType() {
    // The topology type is converted from the core enum on every call.
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityTier.getTopologyType());
  }

  /**
   * Returns the trace configuration for the utility tier.
   *
   * @return default trace configuration associated with the tier.
   */
  public UtilityTraceConfiguration getTraceConfiguration() {
    if (mUtilityTraceConfiguration == null) {
      // The configuration is cached once the core returns one. A null result is not kept, so the
      // next call asks again.
      mUtilityTraceConfiguration = UtilityTraceConfiguration.createFromInternal(mCoreUtilityTier.getDefaultTraceConfiguration());
    }
    return mUtilityTraceConfiguration;
  }

  /**
   * Get the internally stored CoreUtilityTier
   *
   * @return CoreUtilityTier
   */
  public CoreUtilityTier getInternal() {
    return mCoreUtilityTier;
  }
}
