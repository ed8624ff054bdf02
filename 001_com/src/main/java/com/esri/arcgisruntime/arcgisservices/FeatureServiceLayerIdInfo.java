/*
 * Wraps a core feature service layer id info so that it exposes the id and name getters it
 * inherits from IdInfo; instances come only through the factory below.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;

/**
 * Contains information about a layer of a feature service.
 */
public final class FeatureServiceLayerIdInfo extends IdInfo {

  public static FeatureServiceLayerIdInfo createFromInternal(CoreFeatureServiceLayerIdInfo coreFeatureServiceLayerIdInfo) {
    // A null core object gives null rather than a wrapper, so callers must check the result.
    return coreFeatureServiceLayerIdInfo != null ? new FeatureServiceLayerIdInfo(coreFeatureServiceLayerIdInfo) : null;
  }

  private FeatureServiceLayerIdInfo(CoreFeatureServiceLayerIdInfo coreFeatureServiceLayerIdInfo) {
    super(coreFeatureServiceLayerIdInfo);
  }
}
