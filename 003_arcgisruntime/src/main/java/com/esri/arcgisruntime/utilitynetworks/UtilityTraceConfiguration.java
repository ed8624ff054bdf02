package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityDomainNetwork;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTier;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceConfiguration;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFilter;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversability;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;

import java.util.List;

/**
 * Represents the configuration used for a utility trace.
 */
public final class UtilityTraceConfiguration {

  /**
   * All trace settings live in this core object. The wrapper fields below only cache public
   * objects built from it, and the boolean properties read and write it directly.
   */
  private final CoreUtilityTraceConfiguration mCoreUtilityTraceConfiguration;

  /**
   * Each cache is filled on the first get and replaced by the matching set. Once filled, it is
   * returned without asking the core again, so repeated gets return the same instance.
   */
  private UtilityDomainNetwork mUtilityDomainNetwork;
  private UtilityTraceFilter mUtilityTraceFilter;
  private UtilityTier mSourceUtilityTier;
  private UtilityTier mTargetUtilityTier;
  private UtilityTraversability mUtilityTraversability;
  private List<UtilityPropagator> mUtilityPropagatorList;

  /**
   * Creates an {@code UtilityTraceConfiguration} object from an internal core type.
   *
   * @param coreUtilityTraceConfiguration Internal UtilityTraceConfiguration object
   * @return The new public UtilityTraceConfiguration object, or null if the internal object is null
   */
  public static UtilityTraceConfiguration createFromInternal(
      CoreUtilityTraceConfiguration coreUtilityTraceConfiguration) {
    // A null core object yields null rather than an empty wrapper, so callers must check the
    // result.
    return coreUtilityTraceConfiguration != null
        ? new UtilityTraceConfiguration(coreUtilityTraceConfiguration) : null;
  }

  /**
   * Initializes a new public UtilityTraceConfiguration object with the given core UtilityTraceConfiguration object.
   *
   * @param coreUtilityTraceConfiguration Internal UtilityTraceConfiguration object
   */
  private UtilityTraceConfiguration(CoreUtilityTraceConfiguration coreUtilityTraceConfiguration) {
    // The reference is kept as given, so this wrapper and any other holder of the same core object
    // see the same settings.
    mCoreUtilityTraceConfiguration = coreUtilityTraceConfiguration;
  }

  /**
   * Creates a UtilityTraceConfiguration instance.
   */
  public UtilityTraceConfiguration() {
    // A fresh core object starts with the core's own defaults. No cached field is set until a
    // getter or setter runs.
    mCoreUtilityTraceConfiguration = new CoreUtilityTraceConfiguration();
  }

  /**
   * Gets the domain network to use in the trace.
   *
   * @return The domain network to use in the trace
   */
  public UtilityDomainNetwork getDomainNetwork() {
    // A null result from the core is not cached. While no domain network is set, every call asks
    // the core again.
    if (mUtilityDomainNetwork == null) {
      mUtilityDomainNetwork = UtilityDomainNetwork.createFromInternal(mCoreUtilityTraceConfiguration.getDomainNetwork());
    }
    return mUtilityDomainNetwork;
  }

  /**
   * Sets the domain network to use in the trace.
   *
   * @param utilityDomainNetwork The domain network to use in the trace
   */
  public void setDomainNetwork(UtilityDomainNetwork utilityDomainNetwork) {
    // The cache is set before the core so the next get returns this exact object. Passing null
    // clears both, and the next get then re-reads the core.
    mUtilityDomainNetwork = utilityDomainNetwork;
    CoreUtilityDomainNetwork coreUtilityDomainNetwork =
        utilityDomainNetwork == null ? null : utilityDomainNetwork.getInternal();
    mCoreUtilityTraceConfiguration.setDomainNetwork(coreUtilityDomainNetwork);
  }

  /**
   * Gets the trace filter used in the trace.
   *
   * @return The trace filter used in the trace
   */
  public UtilityTraceFilter getFilter() {
    if (mUtilityTraceFilter == null) {
      mUtilityTraceFilter = UtilityTraceFilter.createFromInternal(mCoreUtilityTraceConfiguration.getFilter());
    }
    return mUtilityTraceFilter;
  }

  /**
   * Sets the trace filter used in the trace.
   *
   * @param utilityTraceFilter The trace filter used in the trace.
   */
  public void setFilter(UtilityTraceFilter utilityTraceFilter) {
    mUtilityTraceFilter = utilityTraceFilter;
    CoreUtilityTraceFilter coreUtilityTraceFilter = utilityTraceFilter == null ? null : utilityTraceFilter.getInternal();
    mCoreUtilityTraceConfiguration.setFilter(coreUtilityTraceFilter);
  }

  /**
   * Gets whether the traversability barriers defined on the starting locations are ignored.
   *
   * @return Whether the traversability barriers defined on the starting locations are ignored.
   */
  public boolean isIgnoreBarriersAtStartingPoints() {
    // Boolean settings have no cache: each get and set goes straight to the core, so they always
    // reflect its current state.
    return mCoreUtilityTraceConfiguration.getIgnoreBarriersAtStartingPoints();
  }

  /**
   * Sets whether the traversability barriers defined on the starting locations are ignored.
   *
   * @param isIgnoreBarriersAtStartingPoints Whether the traversability barriers defined on the starting locations are
   *                                         ignored.
   */
  public void setIgnoreBarriersAtStartingPoints(boolean isIgnoreBarriersAtStartingPoints) {
    mCoreUtilityTraceConfiguration.setIgnoreBarriersAtStartingPoints(isIgnoreBarriersAtStartingPoints);
  }

  /**
   * Whether traversability barriers are included in the trace results.
   *
   * @return Whether traversability barriers are included in the trace results
   */
  public boolean isIncludeBarriers() {
    return mCoreUtilityTraceConfiguration.getIncludeBarriers();
  }

  /**
   * Sets whether traversability barriers are included in the trace results.
   *
   * @param includeBarriers Whether traversability barriers are included in the trace results
   */
  public void setIncludeBarriers(boolean includeBarriers) {
    mCoreUtilityTraceConfiguration.setIncludeBarriers(includeBarriers);
  }

  /**
   * Gets whether to include elements that are containers for the results found from network traversal.
   *
   * @return Whether to include elements that are containers for the results found from network traversal
   */
  public boolean isIncludeContainers() {
    return mCoreUtilityTraceConfiguration.getIncludeContainers();
  }

  /**
   * Sets whether to include elements that are containers for the results found from network traversal.
   *
   * @param includeContainers Whether to include elements that are containers for the results found from network
   *                          traversal
   */
  public void setIncludeContainers(boolean includeContainers) {
    mCoreUtilityTraceConfiguration.setIncludeContainers(includeContainers);
  }

  /**
   * Gets whether to include elements that are contained by the results found from network traversal.
   *
   * @return Whether to include elements that are contained by the results found from network traversal
   */
  public boolean isIncludeContent() {
    return mCoreUtilityTraceConfiguration.getIncludeContent();
  }

  /**
   * Sets whether to include elements that are contained by the results found from network traversal.
   *
   * @param includeContent Whether to include elements that are contained by the results found from network traversal
   */
  public void setIncludeContent(boolean includeContent) {
    mCoreUtilityTraceConfiguration.setIncludeContent(includeContent);
  }

  /**
   * Gets whether isolated features are included in the trace results.
   *
   * @return Whether isolated features are included in the trace results
   */
  public boolean isIncludeIsolatedFeatures() {
    return mCoreUtilityTraceConfiguration.getIncludeIsolatedFeatures();
  }

  /**
   * Sets whether isolated features are included in the trace results.
   *
   * @param includeIsolatedFeatures Whether isolated features are included in the trace results
   */
  public void setIncludeIsolatedFeatures(boolean includeIsolatedFeatures) {
    mCoreUtilityTraceConfiguration.setIncludeIsolatedFeatures(includeIsolatedFeatures);
  }

  /**
   * Gets whether to include structure dependencies (structure attachments and structure junctions) that are connected
   * to features in the trace results.
   *
   * @return Whether to include structure dependencies (structure attachments and structure junctions) that are
   * connected to features in the trace results
   */
  public boolean isIncludeStructures() {
    return mCoreUtilityTraceConfiguration.getIncludeStructures();
  }

  /**
   * Sets whether to include structure dependencies (structure attachments and structure junctions) that are connected
   * to features in the trace results.
   *
   * @param includeStructures Whether to include structure dependencies (structure attachments and structure junctions)
   *                          that are connected to features in the trace results
   */
  public void setIncludeStructures(boolean includeStructures) {
    mCoreUtilityTraceConfiguration.setIncludeStructures(includeStructures);
  }

  /**
   * Gets whether to validate network topology.
   *
   * <p>True to validate the network topology before performing the trace.
   *
   * @return Whether to validate network topology
   */
  public boolean isValidateConsistency() {
    return mCoreUtilityTraceConfiguration.getValidateConsistency();
  }

  /**
   * Sets whether to validate network topology.
   *
   * <p>True to validate the network topology before performing the trace.
   *
   * @param validateConsistency Whether to validate network topology
   */
  public void setValidateConsistency(boolean validateConsistency) {
    mCoreUtilityTraceConfiguration.setValidateConsistency(validateConsistency);
  }

  /**
   * Gets the source UtilityTier used in the trace.
   *
   * @return The source UtilityTier used in the trace.
   */
  public UtilityTier getSourceTier() {
    if (mSourceUtilityTier == null) {
      mSourceUtilityTier = UtilityTier.createFromInternal(mCoreUtilityTraceConfiguration.getSourceTier());
    }
    return mSourceUtilityTier;
  }

  /**
   * Sets the source UtilityTier used in the trace.
   *
   * <p>This can be set to null.
   *
   * @param utilityTier The source UtilityTier used in the trace.
   */
  public void setSourceTier(UtilityTier utilityTier) {
    // Null is accepted and clears the source tier in both the cache and the core.
    mSourceUtilityTier = utilityTier;
    CoreUtilityTier coreUtilityTier = utilityTier == null ? null : utilityTier.getInternal();
    mCoreUtilityTraceConfiguration.setSourceTier(coreUtilityTier);
  }

  /**
   * Gets the target UtilityTier used in the trace.
   *
   * @return target UtilityTier used in the trace.
   */
  public UtilityTier getTargetTier() {
    if (mTargetUtilityTier == null) {
      mTargetUtilityTier = UtilityTier.createFromInternal(mCoreUtilityTraceConfiguration.getTargetTier());
    }
    return mTargetUtilityTier;
  }

  /**
   * Sets the target UtilityTier used in the trace.
   *
   * <p>This can be set to null.
   *
   * @param utilityTier The target UtilityTier used in the trace.
   */
  public void setTargetTier(UtilityTier utilityTier) {
    // Null is accepted and clears the target tier in both the cache and the core.
    mTargetUtilityTier = utilityTier;
    CoreUtilityTier coreUtilityTier = utilityTier == null ? null : utilityTier.getInternal();
    mCoreUtilityTraceConfiguration.setTargetTier(coreUtilityTier);
  }

  /**
   * Gets the traversability to use as barriers in the trace.
   *
   * @return The traversability to use as barriers in the trace
   */
  public UtilityTraversability getTraversability() {
    if (mUtilityTraversability == null) {
      mUtilityTraversability = UtilityTraversability.createFromInternal(mCoreUtilityTraceConfiguration.getTraversability
          ());
    }
    return mUtilityTraversability;
  }

  /**
   * Sets the traversability to use as barriers in the trace.
   *
   * @param traversability The traversability to use as barriers in the trace
   */
  public void setTraversability(UtilityTraversability traversability) {
    // Null is accepted and clears the traversability in both the cache and the core.
    mUtilityTraversability = traversability;
    CoreUtilityTraversability coreUtilityTraversability = traversability == null ? null : traversability.getInternal();
    mCoreUtilityTraceConfiguration.setTraversability(coreUtilityTraversability);
  }

  /**
   * Gets the list of Propagators used by trace modules to propagate values from one object to other objects.
   *
   * @return The list of Propagators used by trace modules to propagate values from one object to other objects
   */
  public List<UtilityPropagator> getPropagators() {
    if (mUtilityPropagatorList == null) {
      // The list wrapper is created once and the same instance is returned afterwards, so all
      // callers share it. There is no setter for propagators.
      mUtilityPropagatorList = new NativeVectorList<>(mCoreUtilityTraceConfiguration.getPropagators());
    }
    return mUtilityPropagatorList;
  }

  /**
   * Gets the internal core utility trace configuration.
   *
   * @return The internal core utility trace configuration
   */
  public CoreUtilityTraceConfiguration getInternal() {
    // Returns the core object itself, not a copy. Values set on it directly do not refresh a
    // wrapper that is already cached above.
    return mCoreUtilityTraceConfiguration;
  }
}
