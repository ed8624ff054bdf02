package com.esri.arcgisruntime.ogc.wms;

import com.esri.arcgisruntime.internal.jni.CoreWMSFeature;

/**
 * A feature returned by identifying a WMS layer.
 */
public final class WmsFeature {

  private final CoreWMSFeature mCoreWMSFeature;

  private WmsFeature(CoreWMSFeature coreWMSFeature) {
    mCoreWMSFeature = coreWMSFeature;
  }

  /**
   * Creates a WMS feature from its core object.
   *
   * @param coreWMSFeature the core feature
   * @return the feature, or null if coreWMSFeature is null
   */
  public static WmsFeature createFromInternal(CoreWMSFeature coreWMSFeature) {
    return coreWMSFeature != null ? new WmsFeature(coreWMSFeature) : null;
  }

  public CoreWMSFeature getInternal() {
    return mCoreWMSFeature;
  }
}
