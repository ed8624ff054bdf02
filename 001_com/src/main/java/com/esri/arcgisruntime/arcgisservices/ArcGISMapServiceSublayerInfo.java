/*
 * Wraps a core map service sublayer info and reads each property from it on every call, keeping
 * only the core reference. createFromInternal is the only way to build one and returns null for a
 * null core object. The nested ServiceType enum lists the kinds of service layer a sublayer may
 * be, including UNKNOWN.
 */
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

  /**
   * Returns null rather than a wrapper around null, so every getter can rely on a non-null core
   * object.
   */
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

  /**
   * The kind of service layer a map service sublayer is.
   */
  public enum ServiceType {
    FEATURE_LAYER,
    TABLE,
    GROUP_LAYER,
    RASTER_LAYER,
    NETWORK_ANALYSIS_LAYER,
    UNKNOWN
  }
}
