package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkDefinition;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.collections.ObservableCoreArrayList;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * Each list and the extent are built from the core on first request and then cached. Later calls
 * return the same instance. Lookups by name and the schema version are never cached.
 */
public final class UtilityNetworkDefinition {

  private final CoreUtilityNetworkDefinition mCoreUtilityNetworkDefinition;
  private ListenableList<UtilityNetworkSource> mNetworkSourceList;
  private List<UtilityNetworkAttribute> mNetworkAttributeList;
  private List<UtilityCategory> mUtilityCategoryList;
  private List<UtilityTerminalConfiguration> mUtilityTerminalConfigurations;
  private List<UtilityDomainNetwork> mUtilityDomainNetworkList;
  private Envelope mExtent;

  /** Create a UtilityNetworkDefinition object from internal resource
   * @param coreUtilityNetworkDefinition the internal resource
   * @return a new instance wrapping the internal resource, or null if the internal resource is null
   */
  public static UtilityNetworkDefinition createFromInternal(CoreUtilityNetworkDefinition coreUtilityNetworkDefinition) {
    // Null in gives null out. A new wrapper is made on every call, so UtilityNetwork keeps the
    // first one it receives.
    if (coreUtilityNetworkDefinition != null){
      return new UtilityNetworkDefinition(coreUtilityNetworkDefinition);
    }
    return null;
  }

  /** Constructor for a UtilityNetworkDefinition object from internal resource
   * @param coreUtilityNetworkDefinition the internal resource
   */
  private UtilityNetworkDefinition(CoreUtilityNetworkDefinition coreUtilityNetworkDefinition) {
    mCoreUtilityNetworkDefinition = coreUtilityNetworkDefinition;
  }

  /**
   * Returns the list of categories defined in the definition.
   *
   * @return list of categories defined in the definition
   */
  public List<UtilityCategory> getCategories() {
    // The list is built once and is unmodifiable, so callers share one read-only list.
    if(mUtilityCategoryList == null) {
      mUtilityCategoryList = CoreArrayList.wrap(
        mCoreUtilityNetworkDefinition.getCategories());
    }
    return mUtilityCategoryList;
  }

  /**
   * Returns the network attribute matching the specified name. Null is returned if not found.
   *
   * @param name name of the network attribute
   * @return network attribute
   * @throws IllegalArgumentException if {@code name} is null or empty.
   */
  public UtilityNetworkAttribute getNetworkAttribute(String name) {
    // This is not cached. Each call asks the core and wraps the result, and a name with no match
    // gives null.
    Preconditions.checkNotEmpty(name, "name");
    return UtilityNetworkAttribute.createFromInternal(mCoreUtilityNetworkDefinition.getNetworkAttribute(name));
  }

  /**
   * Returns the list of network attributes defined in the utility network.
   *
   * @return list of network attributes defined in the utility network
   */
  public List<UtilityNetworkAttribute> getNetworkAttributes() {
    if(mNetworkAttributeList == null) {
      mNetworkAttributeList =
        CoreArrayList.wrap(mCoreUtilityNetworkDefinition.getNetworkAttributes());
    }
    return mNetworkAttributeList;
  }

  /**
   * Returns the network source matching the specified name. Null is returned if not found.
   *
   * @param name name of the network source
   * @return network source
   * @throws IllegalArgumentException if {@code name} is null or empty.
   */
  public UtilityNetworkSource getNetworkSource(String name) {
    Preconditions.checkNotEmpty(name, "name");
    return UtilityNetworkSource.createFromInternal(mCoreUtilityNetworkDefinition.getNetworkSource(name));
  }

  /**
   * Returns the list of network sources defined in the utility network.
   *
   * @return list of network sources defined in the utility network
   */
  public ListenableList<UtilityNetworkSource> getNetworkSources() {
    if(mNetworkSourceList == null) {
      // Unlike the other collections this one is a ListenableList, but it is cached the same way
      // after the first call.
      mNetworkSourceList = new ObservableCoreArrayList<>(null, mCoreUtilityNetworkDefinition.getNetworkSources());
    }
    return mNetworkSourceList;
  }

  /**
   * Returns the list of terminal configurations defined in the utility network.
   *
   * @return terminal configurations
   */
  public List<UtilityTerminalConfiguration> getTerminalConfigurations() {
    if (mUtilityTerminalConfigurations == null) {
      mUtilityTerminalConfigurations = CoreArrayList.wrap(mCoreUtilityNetworkDefinition.getTerminalConfigurations());
    }
    return mUtilityTerminalConfigurations;
  }

  /**
   * Returns the version of the schema of the underlying utility network geodatabase.
   *
   * @return the schema version of the underlying geodatabase
   */
 public int getSchemaVersion() {
    // This is read from the core on every call.
    return mCoreUtilityNetworkDefinition.getSchemaVersion();
 }

  /**
   * Returns the domain network for the name provided. Null is returned if not found.
   *
   * @param domainNetworkName name of the domain network
   * @return domain network
   * @throws IllegalArgumentException if {@code domainNetworkName} is null or empty.
   */
  public UtilityDomainNetwork getDomainNetwork(String domainNetworkName) {
    // An empty or null name is rejected before the core lookup. A name that does not exist gives
    // null.
    Preconditions.checkNotEmpty(domainNetworkName, "domainNetworkName");
    return UtilityDomainNetwork.createFromInternal(mCoreUtilityNetworkDefinition.getDomainNetwork(domainNetworkName));
  }

  /**
   * Returns the list of domain networks defined within the definition.
   *
   * @return list of domain networks defined in the utility network
   */
  public List<UtilityDomainNetwork> getDomainNetworks() {
    if(mUtilityDomainNetworkList == null) {
      mUtilityDomainNetworkList =
        CoreArrayList.wrap(mCoreUtilityNetworkDefinition.getDomainNetworks());
    }
    return mUtilityDomainNetworkList;
  }

  /**
   * Returns the extent of the utility network definition.
   *
   * @return the extent of the definition
   */
  public Envelope getExtent() {
    // If the core returns no extent, the field stays null and the next call asks again.
    if(mExtent == null) {
      mExtent = Envelope.createFromInternal(mCoreUtilityNetworkDefinition.getExtent());
    }
    return mExtent;
  }

  /** Get the internally stored CoreUtilityNetworkDefinition
   * @return the CoreUtilityNetworkDefinition
   */
  public CoreUtilityNetworkDefinition getInternal() {
    return mCoreUtilityNetworkDefinition;
  }

}
