package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreTransportationNetworkDataset;

/**
 * A network dataset held in a local geodatabase, used by the routing tasks to solve offline.
 */
public final class TransportationNetworkDataset {

  private final CoreTransportationNetworkDataset mCoreTransportationNetworkDataset;

  private TransportationNetworkDataset(CoreTransportationNetworkDataset coreDataset) {
    mCoreTransportationNetworkDataset = coreDataset;
  }

  /**
   * Creates a dataset from its core object.
   *
   * @param coreDataset the core dataset
   * @return the dataset, or null if coreDataset is null
   */
  public static TransportationNetworkDataset createFromInternal(CoreTransportationNetworkDataset coreDataset) {
    return coreDataset != null ? new TransportationNetworkDataset(coreDataset) : null;
  }

  public String getName() {
    return mCoreTransportationNetworkDataset.getName();
  }

  public String getAlias() {
    return mCoreTransportationNetworkDataset.getAlias();
  }

  public CoreTransportationNetworkDataset getInternal() {
    return mCoreTransportationNetworkDataset;
  }
}
