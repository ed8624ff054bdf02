package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncParameters;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;

/**
 * Defines options for synchronizing an offline map.
 * <p/>
 * Use {@link OfflineMapSyncParameters#OfflineMapSyncParameters()} to
 * create instances of this class and pass the instance to
 * {@link OfflineMapSyncTask#syncOfflineMap(OfflineMapSyncParameters)}
 * to specify options for the sync.
 * <p/>
 *
 */
public final class OfflineMapSyncParameters {

  /**
   * Creates an OfflineMapSyncParameters.
   */
  public OfflineMapSyncParameters() {
    // Each instance owns its own core parameters object, and the starting values for rollback and
    // direction come from it.
    mCoreOfflineMapSyncParameters = new CoreOfflineMapSyncParameters();
  }

  /**
   * When true, all edits should be rolled back if edits made
   * by the user for one or more layers/tables fail to upload.
   *
   * @return boolean of whether an offline map should roll back if an upload fails
   */
  public boolean isRollbackOnFailure() {
    return mCoreOfflineMapSyncParameters.isRollbackOnFailure();
  }

  /**
   * Sets whether all edits will be rolled back if one or
   * more layers/tables fail to upload.  See
   * {@link OfflineMapSyncParameters#isRollbackOnFailure} for more information.
   * <p/>
   *
   * @param rollbackOnFailure boolean of whether to roll back an offline map if an upload fails
   */
  public void setRollbackOnFailure(boolean rollbackOnFailure) {
    mCoreOfflineMapSyncParameters.setRollbackOnFailure(rollbackOnFailure);
  }

  /**
   * Indicates the direction of synchronization.
   *
   * @return the synchronization direction
   * @see com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection
   */
  public SyncGeodatabaseParameters.SyncDirection getSyncDirection() {
    // Converted from the core value on every call; nothing is cached.
    return EnumConverter.convert(mCoreOfflineMapSyncParameters.getSyncDirection());
  }

  /**
   * Sets the direction of synchronization.
   *
   * @param syncDirection the synchronization direction
   * @see com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection
   */
  public void setSyncDirection(final SyncGeodatabaseParameters.SyncDirection syncDirection) {
    // Null is rejected here, before conversion, so a null direction never reaches the core object.
    Preconditions.checkNotNull(syncDirection, "syncDirection");
    mCoreOfflineMapSyncParameters.setSyncDirection(EnumConverter.convert(syncDirection));
  }

  /**
   * Returns the {@link com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncParameters}
   * associated with this {@code OfflineMapSyncParameters}.
   *
   * @return a {@code CoreOfflineMapSyncParameters} associated with this {@code OfflineMapSyncParameters}
   * @hide
   */
  public CoreOfflineMapSyncParameters getInternal() {
    // Returns the held core object itself, so setter calls made afterwards still change what it
    // carries.
    return mCoreOfflineMapSyncParameters;
  }

  private final CoreOfflineMapSyncParameters mCoreOfflineMapSyncParameters;
}
