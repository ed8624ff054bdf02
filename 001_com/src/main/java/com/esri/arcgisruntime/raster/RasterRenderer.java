package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreRasterRenderer;

/**
 * Base of the renderers that turn raster cell values into colors.
 */
public abstract class RasterRenderer {

  private final CoreRasterRenderer mCoreRasterRenderer;

  protected RasterRenderer(CoreRasterRenderer coreRasterRenderer) {
    mCoreRasterRenderer = coreRasterRenderer;
  }

  /**
   * Gets the internal core renderer.
   *
   * @return the core renderer
   */
  public CoreRasterRenderer getInternal() {
    return mCoreRasterRenderer;
  }
}
