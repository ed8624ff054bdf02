/*
 * Wraps a core offline capability and reads its flag and error from the core on every call,
 * caching nothing. createFromInternal turns a null core object into null, and the constructor is
 * private, so that is the only way to get an instance.
 */
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreOfflineCapability;

/**
 * Whether a layer or table can be taken offline, and the error that prevents it if not.
 */
public final class OfflineCapability {

  private final CoreOfflineCapability mCoreOfflineCapability;

  public static OfflineCapability createFromInternal(CoreOfflineCapability coreOfflineCapability) {
    return coreOfflineCapability != null ? new OfflineCapability(coreOfflineCapability) : null;
  }

  private OfflineCapability(CoreOfflineCapability coreOfflineCapability) {
    mCoreOfflineCapability = coreOfflineCapability;
  }

  public boolean isSupportsOffline() {
    return mCoreOfflineCapability.getSupportsOffline();
  }

  /**
   * The core error is wrapped on each call through ArcGISRuntimeException.createFromInternal.
   */
  public ArcGISRuntimeException getError() {
    return ArcGISRuntimeException.createFromInternal(mCoreOfflineCapability.getError());
  }

  public CoreOfflineCapability getInternal() {
    return mCoreOfflineCapability;
  }
}
