package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.internal.jni.CoreWFSLayerInfo;

/**
 * Describes one feature type of a WFS service; a WfsFeatureTable is made from it.
 */
public final class WfsLayerInfo {

  private final CoreWFSLayerInfo mCoreWFSLayerInfo;

  private WfsLayerInfo(CoreWFSLayerInfo coreWFSLayerInfo) {
    mCoreWFSLayerInfo = coreWFSLayerInfo;
  }

  /**
   * Creates a WfsLayerInfo from its core object.
   *
   * @param coreWFSLayerInfo the core object
   * @return the new object, or null if the core object is null
   */
  public static WfsLayerInfo createFromInternal(CoreWFSLayerInfo coreWFSLayerInfo) {
    return coreWFSLayerInfo != null ? new WfsLayerInfo(coreWFSLayerInfo) : null;
  }

  public CoreWFSLayerInfo getInternal() {
    return mCoreWFSLayerInfo;
  }
}
