package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.data.FeatureEditResult;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncLayerResult;

import java.util.List;

/**
 * Contains details for syncing a layer.
 *
 */
public final class OfflineMapSyncLayerResult {

  private final CoreOfflineMapSyncLayerResult mCoreOfflineMapSyncLayerResult;

  private List<FeatureEditResult> mEditErrors;
  private ArcGISRuntimeException mError;

  private OfflineMapSyncLayerResult(CoreOfflineMapSyncLayerResult coreOfflineMapSyncLayerResult) {

    mCoreOfflineMapSyncLayerResult = coreOfflineMapSyncLayerResult;
  }

  /**
   * Returns true if errors occurred during the OfflineMapSync operation.
   *
   * @return true if errors occurred
   */
  public boolean hasErrors() {

    return mCoreOfflineMapSyncLayerResult.hasErrors();
  }

  /**
   * Returns the list of edit errors that occurred for the layer during
   * {@link OfflineMapSyncTask#syncOfflineMap(OfflineMapSyncParameters) synchronization}.
   *
   * @return the edit errors encountered during the OfflineMapSync operation
   */
  public List<FeatureEditResult> getEditErrors() {

    if (mEditErrors == null) {
      // The edit errors are wrapped once and cached, so repeated calls return the same list.
      mEditErrors = CoreArrayList.wrap(mCoreOfflineMapSyncLayerResult.getEditErrors());
    }

    return mEditErrors;
  }

  /**
   * Returns the error that occurred during the OfflineMapSync operation, if any;
   * otherwise `null` is returned.
   *
   * @return the error or `null` if no error occurred
   */
  public ArcGISRuntimeException getError() {

    // The error is cached once converted. While the field is null, the core is queried again on
    // each call.
    if (mError == null) {
      mError = ArcGISRuntimeException.createFromInternal(mCoreOfflineMapSyncLayerResult.getError());
    }

    return mError;
  }

  /**
   * A null core object gives null instead of a wrapper.
   */
  public static OfflineMapSyncLayerResult createFromInternal(
      CoreOfflineMapSyncLayerResult coreOfflineMapSyncLayerResult) {

    return (coreOfflineMapSyncLayerResult != null) ? new OfflineMapSyncLayerResult(coreOfflineMapSyncLayerResult) : null;
  }
}
