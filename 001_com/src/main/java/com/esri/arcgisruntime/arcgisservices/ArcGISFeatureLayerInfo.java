/*
 * Wraps a core feature layer info and reads each property from it on every call, so values follow
 * the core object at call time. Only the edit fields info is built once and then cached. Instances
 * come only from createFromInternal, which turns a null core object into null.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureLayerInfo;

/**
 * The metadata of a layer or table of a feature service.
 */
public final class ArcGISFeatureLayerInfo {

  private final CoreArcGISFeatureLayerInfo mCoreArcGISFeatureLayerInfo;
  /**
   * Filled on the first getEditFieldsInfo call. If the factory returns null, it stays null and the
   * next call tries again.
   */
  private EditFieldsInfo mEditFieldsInfo;

  private ArcGISFeatureLayerInfo(CoreArcGISFeatureLayerInfo coreArcGISFeatureLayerInfo) {
    mCoreArcGISFeatureLayerInfo = coreArcGISFeatureLayerInfo;
  }

  public static ArcGISFeatureLayerInfo createFromInternal(CoreArcGISFeatureLayerInfo coreArcGISFeatureLayerInfo) {
    return coreArcGISFeatureLayerInfo != null ? new ArcGISFeatureLayerInfo(coreArcGISFeatureLayerInfo) : null;
  }

  public String getUrl() {
    return mCoreArcGISFeatureLayerInfo.getUrl();
  }

  public String getDescription() {
    return mCoreArcGISFeatureLayerInfo.getDescription();
  }

  public String getDisplayFieldName() {
    return mCoreArcGISFeatureLayerInfo.getDisplayFieldName();
  }

  public long getServiceLayerId() {
    return mCoreArcGISFeatureLayerInfo.getServiceLayerId();
  }

  public String getServiceLayerName() {
    return mCoreArcGISFeatureLayerInfo.getServiceLayerName();
  }

  public EditFieldsInfo getEditFieldsInfo() {
    // The check means repeated calls return the same wrapper instead of a new one each time.
    if (mEditFieldsInfo == null) {
      mEditFieldsInfo = EditFieldsInfo.createFromInternal(mCoreArcGISFeatureLayerInfo.getEditFieldsInfo());
    }
    return mEditFieldsInfo;
  }

  public CoreArcGISFeatureLayerInfo getInternal() {
    return mCoreArcGISFeatureLayerInfo;
  }

  /**
   * The kind of item a feature layer info describes.
   */
  public enum ServiceType {
    LAYER,
    ANNOTATION_LAYER,
    TABLE,
    GROUP_LAYER,
    UNKNOWN
  }
}
