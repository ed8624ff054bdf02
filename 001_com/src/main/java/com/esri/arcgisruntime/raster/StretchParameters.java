package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreStretchParameters;

/**
 * How a stretch renderer spreads raster values over its colors.
 */
public interface StretchParameters {

  /**
   * Gets the internal core stretch parameters.
   *
   * @return the core stretch parameters
   */
  CoreStretchParameters getInternal();
}
