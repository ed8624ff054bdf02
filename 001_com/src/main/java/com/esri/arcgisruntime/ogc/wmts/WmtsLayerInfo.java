package com.esri.arcgisruntime.ogc.wmts;

import com.esri.arcgisruntime.internal.jni.CoreWMTSLayerInfo;

/**
 * Describes one layer of a WMTS service, as read from its capabilities; a WmtsLayer shows it.
 */
public final class WmtsLayerInfo {

  private final CoreWMTSLayerInfo mCoreWMTSLayerInfo;

  private WmtsLayerInfo(CoreWMTSLayerInfo coreWMTSLayerInfo) {
    mCoreWMTSLayerInfo = coreWMTSLayerInfo;
  }

  /**
   * Creates a layer info from its core object.
   *
   * @param coreWMTSLayerInfo the core layer info
   * @return the layer info, or null if coreWMTSLayerInfo is null
   */
  public static WmtsLayerInfo createFromInternal(CoreWMTSLayerInfo coreWMTSLayerInfo) {
    return coreWMTSLayerInfo != null ? new WmtsLayerInfo(coreWMTSLayerInfo) : null;
  }

  public String getId() {
    return mCoreWMTSLayerInfo.getId();
  }

  public String getTitle() {
    return mCoreWMTSLayerInfo.getTitle();
  }

  public String getDescription() {
    return mCoreWMTSLayerInfo.getDescription();
  }

  public CoreWMTSLayerInfo getInternal() {
    return mCoreWMTSLayerInfo;
  }
}
