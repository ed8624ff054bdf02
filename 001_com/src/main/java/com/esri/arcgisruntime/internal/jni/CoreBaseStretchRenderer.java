package com.esri.arcgisruntime.internal.jni;

/**
 * Base wrapper of the native raster renderers that stretch pixel values (stretch and RGB
 * renderers). It adds the stretch settings shared by both to the renderer handle.
 */
public class CoreBaseStretchRenderer extends CoreRasterRenderer {

  protected CoreBaseStretchRenderer() {
  }

  /**
   * The gamma values, one per band, as a native array.
   */
  public CoreArray getGammas() {
    return CoreArray.fromHandle(nativeGetGammas(getHandle()));
  }

  /**
   * Whether the renderer estimates statistics instead of reading them from the raster.
   */
  public boolean getEstimateStatistics() {
    return nativeGetEstimateStatistics(getHandle());
  }

  private static native long nativeGetGammas(long handle);

  private static native boolean nativeGetEstimateStatistics(long handle);
}
