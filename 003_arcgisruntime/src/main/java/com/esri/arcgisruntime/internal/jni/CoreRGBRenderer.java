package com.esri.arcgisruntime.internal.jni;

/**
 * A class for specifying details about how raster pixel values should be rendered using the RGB color model.
 */
public class CoreRGBRenderer extends CoreBaseStretchRenderer {

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  private CoreRGBRenderer() {}
  
  /**
   * Creates an instance of this class.
   * 
   * @hide 
   */
  public CoreRGBRenderer(CoreStretchParameters stretch_parameters, 
      CoreVector band_indexes, 
      CoreVector gammas,
      boolean estimate_statistics) {

    // Each null object argument is sent as handle 0. The resulting native handle is stored in the
    // inherited field handle.
    handle = nativeCreateWithStretchParameters((stretch_parameters != null) ? stretch_parameters.c() : 0, 
      (band_indexes != null) ? band_indexes.a() : 0,
      (gammas != null) ? gammas.a() : 0,
      estimate_statistics);
  }
  
  /**
   * Creates an instance of this class.
   * 
   * @hide 
   */
  public CoreRGBRenderer(CoreStretchParameters stretch_parameters, 
      CoreVector band_indexes, 
      CoreVector gammas, 
      boolean estimate_statistics,
      dl pansharpen_type, 
      CoreRaster panchromatic_raster, 
      CoreVector weights) {

    // Every object argument except pansharpen_type has the same null-to-0 mapping. pansharpen_type
    // is dereferenced without a check, so it must be non-null.
    handle = nativeCreateWithStretchParametersAndPansharpenType((stretch_parameters != null) ? stretch_parameters.c() : 0,
      (band_indexes != null) ? band_indexes.a() : 0,
      (gammas != null) ? gammas.a() : 0,
      estimate_statistics,
      pansharpen_type.a(),
      (panchromatic_raster != null) ? panchromatic_raster.getHandle() : 0,
      (weights != null) ? weights.a() : 0);
  }
  
  /**
   * Returns the corresponding property value.
   *
   * @return The band indexes used by this renderer.
   * @hide
   */
  public CoreArray getBandIndexes() {
    // Band indexes and weights come back as CoreArray, while the constructors take them as
    // CoreVector.
    return CoreArray.a(nativeGetBandIndexes(getHandle()));
  }

  /**
   * Returns the corresponding property value.
   *
   * @return Panchromatic raster used by this renderer.
   * @hide
   */
  public CoreRaster getPanchromaticRaster() {
    // Going through CoreRaster.fromHandle means a zero handle gives null, and any other handle
    // gets the wrapper that matches its native raster type.
    return CoreRaster.fromHandle(nativeGetPanchromaticRaster(getHandle()));
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The pansharpen type used by this renderer.
   * @hide
   */
  public dl getPansharpenType() {
    return dl.a(nativeGetPansharpenType(getHandle()));
  }

  /**
   * Returns the corresponding property value.
   *
   * @return The weights used for pansharpening.
   * @hide
   */
  public CoreArray getWeights() {
    return CoreArray.a(nativeGetWeights(getHandle()));
  }

  private static native long nativeCreateWithStretchParameters(long stretch_parameters,
                                                               long band_indexes,
                                                               long gammas,
                                                               boolean estimate_statistics);

  private static native long nativeCreateWithStretchParametersAndPansharpenType(long stretch_parameters,
                                                                                long band_indexes,
                                                                                long gammas,
                                                                                boolean estimate_statistics,
                                                                                int pansharpen_type,
                                                                                long panchromatic_raster,
                                                                                long weights);

  private static native long nativeGetBandIndexes(long handle);

  private static native long nativeGetPanchromaticRaster(long handle);

  private static native int nativeGetPansharpenType(long handle);

  private static native long nativeGetWeights(long handle);
}
