/*
 * Raster RGB renderer wrapper. Its constructors pass stretch parameters, band indexes, gammas and
 * optional pansharpening inputs to native creation. Its getters wrap the handles that native code
 * returns. Handle storage and release come from CoreBaseStretchRenderer.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBRenderer extends CoreBaseStretchRenderer
{

  private CoreRGBRenderer()
  {
  }

  // construction

  public CoreRGBRenderer(CoreStretchParameters stretch_parameters, CoreVector band_indexes, CoreVector gammas,
      boolean estimate_statistics)
  {
    // Each null argument becomes handle 0. The stretch parameters use getHandle, while the vectors
    // use getNativeHandle.
    handle = nativeCreateWithStretchParameters(stretch_parameters != null ? stretch_parameters.getHandle() : 0,
        band_indexes != null ? band_indexes.getNativeHandle() : 0, gammas != null ? gammas.getNativeHandle() : 0,
            estimate_statistics);
  }

  public CoreRGBRenderer(CoreStretchParameters stretch_parameters, CoreVector band_indexes, CoreVector gammas,
      boolean estimate_statistics, PansharpenType pansharpen_type, CoreRaster panchromatic_raster, CoreVector weights)
  {
    // pansharpen_type must be non-null, because its getValue is called directly; the other object
    // arguments map null to 0.
    handle = nativeCreateWithStretchParametersAndPansharpenType(
        stretch_parameters != null ? stretch_parameters.getHandle() : 0,
            band_indexes != null ? band_indexes.getNativeHandle() : 0, gammas != null ? gammas.getNativeHandle() : 0,
                estimate_statistics, pansharpen_type.getValue(),
                    panchromatic_raster != null ? panchromatic_raster.getHandle() : 0,
                        weights != null ? weights.getNativeHandle() : 0);
  }

  private native static long nativeCreateWithStretchParameters(long stretch_parameters_handle, long band_indexes_handle,
      long gammas_handle, boolean estimate_statistics);

  private native static long nativeCreateWithStretchParametersAndPansharpenType(
      long stretch_parameters_handle, long band_indexes_handle,
      long gammas_handle, boolean estimate_statistics,
      int pan_sharpen_type, long panchromatic_raster_handle,
      long weights_handle);

  // properties

  private native static long nativeGetBandIndexes(long handle);

  public CoreArray getBandIndexes()
  {
    // Band indexes come back as a CoreArray wrapper, not the CoreVector type taken at
    // construction.
    return CoreArray.fromHandle(nativeGetBandIndexes(getHandle()));
  }

  private native static long nativeGetPanchromaticRaster(long handle);

  public CoreRaster getPanchromaticRaster()
  {
    // Wraps the panchromatic raster handle returned by native code in a CoreRaster.
    return CoreRaster.createFromHandle(nativeGetPanchromaticRaster(getHandle()));
  }

  private native static int nativeGetPansharpenType(long handle);

  public PansharpenType getPansharpenType()
  {
    // The native integer is converted with PansharpenType.fromValue.
    return PansharpenType.fromValue(nativeGetPansharpenType(getHandle()));
  }

  private native static long nativeGetWeights(long handle);

  public CoreArray getWeights()
  {
    return CoreArray.fromHandle(nativeGetWeights(getHandle()));
  }

}
