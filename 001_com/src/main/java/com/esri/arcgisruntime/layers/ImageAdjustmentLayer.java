package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreImageAdjustmentLayer;

/**
 * Base class for a {@link Layer} that applies image adjustments.
 * <p>These adjustments include settings for the brightness, contrast, and gamma.
 */
public abstract class ImageAdjustmentLayer extends Layer {

  /**
   * Keeps the native layer typed as CoreImageAdjustmentLayer so the methods below need no cast. It
   * is the same object passed to the Layer base.
   */
  private final CoreImageAdjustmentLayer mCoreImageAdjustmentLayer;

  protected ImageAdjustmentLayer(CoreImageAdjustmentLayer coreLayer) {
    super(coreLayer);
    mCoreImageAdjustmentLayer = coreLayer;
  }

  /**
   * Gets the brightness percent for this layer.
   *
   * @return brightness percent
   */
  public float getBrightness() {

    return mCoreImageAdjustmentLayer.getBrightness();
  }

  /**
   * Sets the brightness percent for this layer.
   *
   * @param brightness the brightness percent
   */
  public void setBrightness(float brightness) {

    // Values go straight to the native layer; no range is checked here.
    mCoreImageAdjustmentLayer.setBrightness(brightness);
  }

  /**
   * Gets the contrast percent for this layer.
   *
   * @return contrast percent
   */
  public float getContrast() {

    return mCoreImageAdjustmentLayer.getContrast();
  }

  /**
   * Sets the contrast percent for this layer.
   *
   * @param contrast the contrast percent
   */
  public void setContrast(float contrast) {

    mCoreImageAdjustmentLayer.setContrast(contrast);
  }

  /**
   * Gets the gamma value for this layer.
   *
   * @return gamma value
   */
  public float getGamma() {

    return mCoreImageAdjustmentLayer.getGamma();
  }

  /**
   * Sets the gamma value for this layer.
   *
   * @param gamma the gamma value
   */
  public void setGamma(float gamma) {

    mCoreImageAdjustmentLayer.setGamma(gamma);
  }
}
