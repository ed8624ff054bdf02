package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreENCFeature;

/**
 * A feature of an ENC layer, as found by identify; EncLayer.selectFeature selects it.
 */
public final class EncFeature {

  private final CoreENCFeature mCoreENCFeature;

  private EncFeature(CoreENCFeature coreENCFeature) {
    mCoreENCFeature = coreENCFeature;
  }

  /**
   * Creates a feature from its core object.
   *
   * @param coreENCFeature the core feature
   * @return the feature, or null if coreENCFeature is null
   */
  public static EncFeature createFromInternal(CoreENCFeature coreENCFeature) {
    return coreENCFeature != null ? new EncFeature(coreENCFeature) : null;
  }

  public String getAcronym() {
    return mCoreENCFeature.getAcronym();
  }

  public String getDescription() {
    return mCoreENCFeature.getDescription();
  }

  public Geometry getGeometry() {
    return EnumConverter.fromInternal(mCoreENCFeature.getGeometry());
  }

  public CoreENCFeature getInternal() {
    return mCoreENCFeature;
  }
}
