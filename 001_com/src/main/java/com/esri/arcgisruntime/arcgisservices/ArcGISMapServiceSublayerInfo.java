package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceSublayerInfo;

/**
 * The metadata of a sublayer of a map service.
 */
public final class ArcGISMapServiceSublayerInfo {

  private final CoreArcGISMapServiceSublayerInfo mCoreArcGISMapServiceSublayerInfo;

  private ArcGISMapServiceSublayerInfo(CoreArcGISMapServiceSublayerInfo coreArcGISMapServiceSublayerInfo) {
    mCoreArcGISMapServiceSublayerInfo = coreArcGISMapServiceSublayerInfo;
  }

  public static ArcGISMapServiceSublayerInfo createFromInternal(
      CoreArcGISMapServiceSublayerInfo coreArcGISMapServiceSublayerInfo) {
    return coreArcGISMapServiceSublayerInfo != null
        ? new ArcGISMapServiceSublayerInfo(coreArcGISMapServiceSublayerInfo) : null;
  }

  public String getUrl() {
    return mCoreArcGISMapServiceSublayerInfo.getURL();
  }

  public String getDescription() {
    return mCoreArcGISMapServiceSublayerInfo.getDescription();
  }

  public long getServiceLayerId() {
    return mCoreArcGISMapServiceSublayerInfo.getServiceLayerId();
  }

  public String getServiceLayerName() {
    return mCoreArcGISMapServiceSublayerInfo.getServiceLayerName();
  }

  public CoreArcGISMapServiceSublayerInfo getInternal() {
    return mCoreArcGISMapServiceSublayerInfo;
  }
}
