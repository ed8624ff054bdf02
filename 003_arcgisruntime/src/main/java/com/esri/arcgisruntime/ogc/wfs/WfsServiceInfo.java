package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.internal.jni.CoreWFSServiceInfo;

/**
 * The metadata of a WFS service, read from its capabilities document.
 */
public final class WfsServiceInfo {

  private final CoreWFSServiceInfo mCoreWFSServiceInfo;

  private WfsServiceInfo(CoreWFSServiceInfo coreWFSServiceInfo) {
    mCoreWFSServiceInfo = coreWFSServiceInfo;
  }

  /**
   * Creates a WfsServiceInfo from its core object.
   *
   * @param coreWFSServiceInfo the core object
   * @return the new object, or null if the core object is null
   */
  public static WfsServiceInfo createFromInternal(CoreWFSServiceInfo coreWFSServiceInfo) {
    return coreWFSServiceInfo != null ? new WfsServiceInfo(coreWFSServiceInfo) : null;
  }

  public CoreWFSServiceInfo getInternal() {
    return mCoreWFSServiceInfo;
  }
}
