/*
 * Wraps a core sync capabilities object and passes eight boolean queries to it, one per call, with
 * no caching. The flags cover async sync, sync direction control, attachment sync direction,
 * registering existing data and rollback on failure. The rest say which sync models the service
 * offers: geodatabase, layer or none. createFromInternal is the only way to build one and returns
 * null for a null core object.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreSyncCapabilities;

/**
 * The sync operations a feature service supports.
 */
public final class SyncCapabilities {

  private final CoreSyncCapabilities mCoreSyncCapabilities;

  private SyncCapabilities(CoreSyncCapabilities coreSyncCapabilities) {
    mCoreSyncCapabilities = coreSyncCapabilities;
  }

  public static SyncCapabilities createFromInternal(CoreSyncCapabilities coreSyncCapabilities) {
    return coreSyncCapabilities != null ? new SyncCapabilities(coreSyncCapabilities) : null;
  }

  public boolean isSupportsAsync() {
    return mCoreSyncCapabilities.isSupportsAsync();
  }

  public boolean isSupportsAttachmentsSyncDirection() {
    return mCoreSyncCapabilities.isSupportsAttachmentsSyncDirection();
  }

  public boolean isSupportsRegisteringExistingData() {
    return mCoreSyncCapabilities.isSupportsRegisteringExistingData();
  }

  public boolean isSupportsRollbackOnFailure() {
    return mCoreSyncCapabilities.isSupportsRollbackOnFailure();
  }

  public boolean isSupportsSyncDirectionControl() {
    return mCoreSyncCapabilities.isSupportsSyncDirectionControl();
  }

  /**
   * The three sync model flags are read separately, and this class does not stop more than one of
   * them from being true.
   */
  public boolean isSupportsSyncModelGeodatabase() {
    return mCoreSyncCapabilities.isSupportsSyncModelGeodatabase();
  }

  public boolean isSupportsSyncModelLayer() {
    return mCoreSyncCapabilities.isSupportsSyncModelLayer();
  }

  public boolean isSupportsSyncModelNone() {
    return mCoreSyncCapabilities.isSupportsSyncModelNone();
  }

  public CoreSyncCapabilities getInternal() {
    return mCoreSyncCapabilities;
  }
}
