package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceConfiguration;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceParameters;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;

import java.util.List;

/**
 * Represents the parameters used for a utility trace.
 */
public final class UtilityTraceParameters {

  private final CoreUtilityTraceParameters mCoreUtilityTraceParameters;

  private List<UtilityElement> mBarriers;
  private List<UtilityTraceResult.Type> mResultTypes;
  private List<UtilityElement> mStartingLocations;
  private UtilityTraceConfiguration mUtilityTraceConfiguration;

  /**
   * Creates an {@code UtilityTraceParameters} object from an internal core type.
   *
   * @param coreUtilityTraceParameters Internal UtilityTraceParameters object
   * @return The new public UtilityTraceParameters object, or null if the internal object is null
   */
  public static UtilityTraceParameters createFromInternal(CoreUtilityTraceParameters coreUtilityTraceParameters) {
    // A null core object yields null.
    return coreUtilityTraceParameters != null ? new UtilityTraceParameters(coreUtilityTraceParameters) : null;
  }

  /**
   * Initializes a new UtilityTraceParameters object with the given core UtilityTraceParameters.
   *
   * @param coreUtilityTraceParameters Internal UtilityTraceParameters
   */
  private UtilityTraceParameters(CoreUtilityTraceParameters coreUtilityTraceParameters) {
    mCoreUtilityTraceParameters = coreUtilityTraceParameters;
  }

  /**
   * Creates a UtilityTraceParameters with given utility trace type and starting locations.
   *
   * @param utilityTraceType  The type of utility trace type to use in the trace.
   * @param startingLocations The collection of UtilityElements from which to start the trace.
   */
  public UtilityTraceParameters(UtilityTraceType utilityTraceType, Iterable<UtilityElement> startingLocations) {
    // Both arguments must be non-null. An empty starting-location collection passes this check and
    // is not rejected here.
    Preconditions.checkNotNull(utilityTraceType, "utilityTraceType");
    Preconditions.checkNotNull(startingLocations, "startingLocations");

    // The trace type and starting locations are passed only here; this class has no setter for
    // either.
    mCoreUtilityTraceParameters = new CoreUtilityTraceParameters(
        CoreTypeConverterUtil.convertToInternal(utilityTraceType),
        CoreCollectionTypeConverterUtil.convertToInternal(startingLocations, UtilityElement.class));
  }

  /**
   * Gets the collection of traversability barriers.
   *
   * @return The collection of barriers.
   */
  public List<UtilityElement> getBarriers() {
    // The barrier, result type and starting location lists are each wrapped once, and the same
    // instance is returned after that.
    if (mBarriers == null) {
      mBarriers = new NativeVectorList<>(mCoreUtilityTraceParameters.getBarriers());
    }
    return mBarriers;
  }

  /**
   * Gets the collection of UtilityTraceResult.Type enumeration values indicating which result types to include for
   * this trace.
   *
   * @return The collection of UtilityTraceResult.Type enumeration values indicating which result types to include for
   * this trace.
   */
  public List<UtilityTraceResult.Type> getResultTypes() {
    if (mResultTypes == null) {
      mResultTypes = new NativeVectorList<>(mCoreUtilityTraceParameters.getResultTypes());
    }
    return mResultTypes;
  }

  /**
   * Gets the collection of UtilityElements from which to start the trace.
   *
   * @return The collection of UtilityElements from which to start the trace.
   */
  public List<UtilityElement> getStartingLocations() {
    if (mStartingLocations == null) {
      mStartingLocations = new NativeVectorList<>(mCoreUtilityTraceParameters.getStartingLocations());
    }
    return mStartingLocations;
  }

  /**
   * Gets the utility trace type to use in the trace.
   *
   * @return The utility trace type to use in the trace.
   */
  public UtilityTraceType getTraceType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityTraceParameters.getTraceType());
  }

  /**
   * Gets the utility trace configuration to use in the trace.
   *
   * @return The utility trace configuration to use in the trace.
   */
  public UtilityTraceConfiguration getTraceConfiguration() {
    // The configuration wrapper is cached after the first read. While the core holds none, null is
    // returned and not cached.
    if (mUtilityTraceConfiguration == null) {
      mUtilityTraceConfiguration = UtilityTraceConfiguration.createFromInternal(mCoreUtilityTraceParameters
          .getTraceConfiguration());
    }
    return mUtilityTraceConfiguration;
  }

  /**
   * Sets the utility trace configuration to use in the trace.
   *
   * @param utilityTraceConfiguration The utility trace configuration to use in the trace.
   */
  public void setTraceConfiguration(UtilityTraceConfiguration utilityTraceConfiguration) {
    // Null is accepted and clears the configuration in both the cache and the core. The cache is
    // set first so the next get returns this same object rather than a new wrapper.
    mUtilityTraceConfiguration = utilityTraceConfiguration;
    CoreUtilityTraceConfiguration coreUtilityTraceConfiguration =
        utilityTraceConfiguration == null ? null : utilityTraceConfiguration.getInternal();
    mCoreUtilityTraceParameters.setTraceConfiguration(coreUtilityTraceConfiguration);
  }

  /**
   * Gets the internal core utility trace parameters.
   *
   * @return The internal core utility trace parameters
   */
  public CoreUtilityTraceParameters getInternal() {
    // Returns the core object itself, not a copy.
    return mCoreUtilityTraceParameters;
  }
}
