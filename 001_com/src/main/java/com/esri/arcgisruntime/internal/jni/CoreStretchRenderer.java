/*
 * Creates a native stretch renderer from stretch parameters, gamma values, an estimate-statistics
 * flag and a color ramp.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Renderer that stretches raster pixel values over a color ramp.
 */
public class CoreStretchRenderer extends CoreBaseStretchRenderer {

  protected CoreStretchRenderer() {
  }

  public CoreStretchRenderer(CoreStretchParameters stretch_parameters, CoreVector gammas, boolean estimate_statistics, CoreColorRamp color_ramp) {
    // Each null object argument is passed as handle 0; the gammas vector gives its handle through
    // getNativeHandle.
    handle = nativeCreate(stretch_parameters != null ? stretch_parameters.getHandle() : 0, gammas != null ? gammas.getNativeHandle() : 0, estimate_statistics, color_ramp != null ? color_ramp.getHandle() : 0);
  }

  private static native long nativeCreate(long stretch_parameters, long gammas, boolean estimate_statistics, long color_ramp);
}
