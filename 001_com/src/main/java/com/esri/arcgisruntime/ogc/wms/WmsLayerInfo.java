package com.esri.arcgisruntime.ogc.wms;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreWMSLayerInfo;

/**
 * Describes one layer of a WMS service, as read from its capabilities; a WmsLayer shows such layers.
 */
public final class WmsLayerInfo {

  private final CoreWMSLayerInfo mCoreWMSLayerInfo;

  private WmsLayerInfo(CoreWMSLayerInfo coreWMSLayerInfo) {
    mCoreWMSLayerInfo = coreWMSLayerInfo;
  }

  /**
   * Creates a layer info from its core object.
   *
   * @param coreWMSLayerInfo the core layer info
   * @return the layer info, or null if coreWMSLayerInfo is null
   */
  public static WmsLayerInfo createFromInternal(CoreWMSLayerInfo coreWMSLayerInfo) {
    return coreWMSLayerInfo != null ? new WmsLayerInfo(coreWMSLayerInfo) : null;
  }

  public String getName() {
    return mCoreWMSLayerInfo.getName();
  }

  public String getTitle() {
    return mCoreWMSLayerInfo.getTitle();
  }

  public String getDescription() {
    return mCoreWMSLayerInfo.getDescription();
  }

  public Envelope getExtent() {
    return Envelope.createFromInternal(mCoreWMSLayerInfo.getExtent());
  }

  public boolean isQueryable() {
    return mCoreWMSLayerInfo.isQueryable();
  }

  public boolean isOpaque() {
    return mCoreWMSLayerInfo.isOpaque();
  }

  public CoreWMSLayerInfo getInternal() {
    return mCoreWMSLayerInfo;
  }
}
