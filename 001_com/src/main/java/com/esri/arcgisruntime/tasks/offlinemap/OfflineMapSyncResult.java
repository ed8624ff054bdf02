package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncResult;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Collections;
import java.util.Map;

/**
 * The outcome of {@link OfflineMapSyncTask#syncOfflineMap(OfflineMapSyncParameters)}. This OfflineMapSyncResult includes
 * the results of syncing layers and tables.
 */
public final class OfflineMapSyncResult {

  /**
   * Every accessor reads through this core result, which is fixed at construction.
   */
  private final CoreOfflineMapSyncResult mCoreOfflineMapSyncResult;

  private Map<Layer, OfflineMapSyncLayerResult> mLayerResults;
  private Map<FeatureTable, OfflineMapSyncLayerResult> mTableResults;

  private OfflineMapSyncResult(CoreOfflineMapSyncResult coreOfflineMapSyncResult) {

    mCoreOfflineMapSyncResult = coreOfflineMapSyncResult;
  }

  /**
   * Returns true if errors occurred when synchronizing the offline map.
   *
   * @return true if errors occurred, otherwise false
   */
  public boolean hasErrors() {

    return mCoreOfflineMapSyncResult.hasErrors();
  }

  /**
   * Returns all of the layer results from the offline map synchronization, keyed by the
   * respective Layer.
   *
   * @return map containing all of the LayerResults, keyed by Layer
   */
  public Map<Layer, OfflineMapSyncLayerResult> getLayerResults() {

    if (mLayerResults == null) {
      // The layer results are converted on the first call and cached, so later calls return the
      // same map.
      mLayerResults = EnumConverter.convertLayerMap(mCoreOfflineMapSyncResult.getLayerResults());
    }

    return mLayerResults;
  }

  /**
   * Returns all of the table results from the offline map synchronization, keyed by the
   * respective FeatureTable.
   *
   * @return map containing all of the table results, keyed by FeatureTable
   */
  public Map<FeatureTable, OfflineMapSyncLayerResult> getTableResults() {

    if (mTableResults == null) {
      // The table results are an unmodifiable view over an adapter of the core map, so callers
      // cannot change entries through it.
      mTableResults = Collections.unmodifiableMap(new MapAdapter<>(mCoreOfflineMapSyncResult.getTableResults()));
    }

    return mTableResults;
  }

  /**
   * A null core result gives null, so callers of the job result must check for it.
   */
  public static OfflineMapSyncResult createFromInternal(CoreOfflineMapSyncResult coreOfflineMapSyncResult) {

    return (coreOfflineMapSyncResult != null) ? new OfflineMapSyncResult(coreOfflineMapSyncResult) : null;
  }
}
