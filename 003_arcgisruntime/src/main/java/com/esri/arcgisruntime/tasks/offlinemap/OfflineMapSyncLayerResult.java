package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncLayerResult;

import java.util.List;

/**
 * Contains details on the sync results for a particular layer.
 *
 */
public final class OfflineMapSyncLayerResult {

  /**
   * Returns true if there was an error syncing this layer.
   * See {@link #getError()}.
   *
   * @return whether or not there was an error during
   * the sync operation for this layer
   */
  public boolean hasErrors() {
    return mCoreOfflineMapSyncLayerResult.hasErrors();
  }

  /**
   * Gets the edit errors encountered while syncing this layer.
   *
   * @return collection of edit errors from syncing this layer
   */
  public List<FeatureEditResult> getEditErrors() {
    // Converted on the first call and cached; later calls return the same list.
    if (mEditErrors == null) {
      mEditErrors = CoreArrayList.wrap(mCoreOfflineMapSyncLayerResult.getEditErrors());
    }
    return mEditErrors;
  }

  /**
   * Returns the encountered error. Returns null when
   * there was no error during the sync.
   * NOTE: This only indicates whether there was an error with the sync process
   * for a layer. For errors on individual edits sent for the layer use {@link #getEditErrors()}.
   *
   * @return error when syncing this layer
   */
  public ArcGISRuntimeException getError() {
    // A null error is never cached, so when the layer had no error every call queries the core
    // again and returns null.
    if (mError == null) {
      mError = ArcGISRuntimeException.createFromInternal(mCoreOfflineMapSyncLayerResult.getError());
    }
    return mError;
  }

  /**
   * Creates an instance of this class from the corresponding Core type.
   *
   * @exclude @param offlineMapSyncLayerResult The Core type
   * @return The instance
   */
  public static OfflineMapSyncLayerResult createFromInternal(CoreOfflineMapSyncLayerResult
                                                                 offlineMapSyncLayerResult) {
    // A null core result maps to null rather than to an empty wrapper.
    return offlineMapSyncLayerResult != null ? new OfflineMapSyncLayerResult(offlineMapSyncLayerResult) : null;
  }

  private OfflineMapSyncLayerResult(CoreOfflineMapSyncLayerResult coreOfflineMapSyncLayerResult) {
    mCoreOfflineMapSyncLayerResult = coreOfflineMapSyncLayerResult;
  }

  private final CoreOfflineMapSyncLayerResult mCoreOfflineMapSyncLayerResult;

  private List<FeatureEditResult> mEditErrors;

  private ArcGISRuntimeException mError;
}
