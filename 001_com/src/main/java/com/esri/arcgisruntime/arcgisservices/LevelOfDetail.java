package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreLevelOfDetail;

/**
 * One level of a tiling scheme: its level number, resolution and scale.
 */
public final class LevelOfDetail {

  private final CoreLevelOfDetail mCoreLevelOfDetail;

  /**
   * Creates a level of detail.
   *
   * @param level the level number
   * @param resolution the resolution, in map units per pixel
   * @param scale the scale
   */
  public LevelOfDetail(int level, double resolution, double scale) {
    this(new CoreLevelOfDetail(level, resolution, scale));
  }

  private LevelOfDetail(CoreLevelOfDetail coreLevelOfDetail) {
    mCoreLevelOfDetail = coreLevelOfDetail;
  }

  public static LevelOfDetail createFromInternal(CoreLevelOfDetail coreLevelOfDetail) {
    return coreLevelOfDetail != null ? new LevelOfDetail(coreLevelOfDetail) : null;
  }

  public int getLevel() {
    return mCoreLevelOfDetail.getLevel();
  }

  public double getResolution() {
    return mCoreLevelOfDetail.getResolution();
  }

  public double getScale() {
    return mCoreLevelOfDetail.getScale();
  }

  public CoreLevelOfDetail getInternal() {
    return mCoreLevelOfDetail;
  }
}
