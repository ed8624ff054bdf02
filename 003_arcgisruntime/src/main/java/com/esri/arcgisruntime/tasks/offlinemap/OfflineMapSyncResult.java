package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncResult;
import com.esri.arcgisruntime.layers.Layer;

import java.util.Collections;
import java.util.Map;

/**
 * Contains the results of an OfflineMapSyncTask.
 * <p/>
 * Call {@link OfflineMapSyncJob#getResult()} once the offline map sync job has
 * succeeded to get an instance of this class.
 * It contains the results for each layer or table in the offline map.
 * It also indicates whether an error was encountered for any of the layers/tables.
 * <p/>
 *
 */
public final class OfflineMapSyncResult {

  /**
   * Returns true if there was an error syncing the map or any of its layers.
   *
   * @return whether or not there was an error during
   * the sync operation for any of the layers
   */
  public boolean hasErrors() {
    return mCoreOfflineMapSyncResult.hasErrors();
  }

  /**
   * A map of layer results.
   * Key will be the corresponding Layer in the Map.
   * Value will be the result of the sync operation.
   *
   * @return The collection of {@link Layer}/{@link OfflineMapSyncLayerResult} pairs in this result.
   */
  public Map<Layer, OfflineMapSyncLayerResult> getLayerResults() {
    if (mLayerResults == null) {
      // Built on the first call and cached, so later calls return the same map instance.
      mLayerResults = EnumConverter.convertLayerMap(mCoreOfflineMapSyncResult.getLayerResults());
    }
    return mLayerResults;
  }

  /**
   * A map of table results.
   * Key will be the corresponding FeatureTable in the Map.
   * Value will be the result of the sync operation.
   *
   * @return The read-only collection of {@link FeatureTable}/{@link OfflineMapSyncLayerResult} pairs in this result.
   */
  public Map<FeatureTable, OfflineMapSyncLayerResult> getTableResults() {
    if (mTableResults == null) {
      // Wrapped read-only, so put or remove on the returned map throws
      // UnsupportedOperationException; built on the first call and cached.
      mTableResults = Collections.unmodifiableMap(new MapAdapter<>(mCoreOfflineMapSyncResult.getTableResults()));
    }
    return mTableResults;
  }

  /**
   * Creates an instance of this class from the corresponding Core type.
   *
   * @exclude @param offlineMapSyncResult The Core type
   * @return The instance
   */
  public static OfflineMapSyncResult createFromInternal(CoreOfflineMapSyncResult offlineMapSyncResult) {
    // A null core result gives null, which OfflineMapSyncJob.getResult passes on when the job has
    // no result yet.
    return offlineMapSyncResult != null ?
        new OfflineMapSyncResult(offlineMapSyncResult) : null;
  }

  private OfflineMapSyncResult(CoreOfflineMapSyncResult coreOfflineMapSyncResult) {
    // Holds the core result; every accessor reads through it.
    mCoreOfflineMapSyncResult = coreOfflineMapSyncResult;
  }

  private final CoreOfflineMapSyncResult mCoreOfflineMapSyncResult;

  private Map<Layer, OfflineMapSyncLayerResult> mLayerResults;
  private Map<FeatureTable, OfflineMapSyncLayerResult> mTableResults;
}
