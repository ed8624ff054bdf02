package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncParameters;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;

/**
 * Settings for a sync run. Every value lives in the core parameters, which syncOfflineMap passes
 * on through getInternal.
 */
public final class OfflineMapSyncParameters {

  private final CoreOfflineMapSyncParameters mCoreOfflineMapSyncParameters;

  public OfflineMapSyncParameters() {

    mCoreOfflineMapSyncParameters = new CoreOfflineMapSyncParameters();
  }

  /**
   * Returns true if all changes should be rolled back on error.  False if changes should not be rolled back.
   *
   * @return rollback on error
   */
  public boolean isRollbackOnFailure() {

    return mCoreOfflineMapSyncParameters.isRollbackOnFailure();
  }

  /**
   * If set to true then all changes will be rolled back on error. If set to false then changes will not be rolled
   * back.
   *
   * @param rollbackOnFailure true if all changes should be rolled back on error, false otherwise
   */
  public void setRollbackOnFailure(boolean rollbackOnFailure) {

    mCoreOfflineMapSyncParameters.setRollbackOnFailure(rollbackOnFailure);
  }

  /**
   * Returns the syncDirection of the synchronization
   *
   * @return the syncDirection of the synchronization
   */
  public SyncGeodatabaseParameters.SyncDirection getSyncDirection() {

    return EnumConverter.toSyncDirection(mCoreOfflineMapSyncParameters.getSyncDirection());
  }

  /**
   * Sets the syncDirection of the synchronization.
   *
   * @param syncDirection the syncDirection of the synchronization
   */
  public void setSyncDirection(SyncGeodatabaseParameters.SyncDirection syncDirection) {

    // Null is rejected before conversion, leaving the current direction unchanged.
    Preconditions.checkNotNull(syncDirection, "syncDirection");
    mCoreOfflineMapSyncParameters.setSyncDirection(EnumConverter.toCoreSyncDirection(syncDirection));
  }

  /**
   * This returns the live core object rather than a copy, so later setter calls still affect it.
   */
  public CoreOfflineMapSyncParameters getInternal() {
    return mCoreOfflineMapSyncParameters;
  }
}
