package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRGBRenderer;

import java.util.List;

/**
 * Displays raster data as a color image. The first band (bandIndexes[0]) is displayed in a color representing the red
 * band. The next band (bandIndexes[1]) is displayed as green, and the last band (bandIndexes[2]) is displayed in blue.
 */
public final class RGBRenderer extends BaseStretchRenderer {

  /**
   * Held with its own type so the band, pan-sharpening and weight getters can call the
   * RGB-specific core methods.
   */
  private final CoreRGBRenderer mCoreRGBRenderer;

  /**
   * Lazy caches, each filled on the first call of its getter.
   */
  private List<Integer> mBandIndexes;
  private Raster mPanchromaticRaster;
  private List<Double> mWeights;

  /**
   * PansharpenType defines the available methods for applying pansharpening to the RGB.
   */
  public enum PansharpenType {
    NONE,

    IHS,

    BROVEY,

    MEAN,

    ESRI,

    GRAM_SCHMIDT
  }

  /**
   * Constructs a new {@link RGBRenderer} object using the specified parameters.
   *
   * @param stretchParameters the stretch parameters contain the statistics describing the raw values of the pixels
   *   within the stretch definition
   * @param bandIndexes the list of band indexes for the red, green, and blue bands
   * @param gammas a list of gamma values
   * @param estimateStatistics boolean indicating whether the renderer should compute statistics
   * @throws IllegalArgumentException if {@code stretchParameters} is null
   */
  public RGBRenderer(final StretchParameters stretchParameters, final List<Integer> bandIndexes, List<Double> gammas, boolean estimateStatistics) {
    // The same StretchParameters instance is handed to the base class, which returns it from
    // getStretchParameters.
    this(createCoreRGBRenderer(stretchParameters, bandIndexes, gammas, estimateStatistics), stretchParameters);
  }

  /**
   * Constructs a new {@link RGBRenderer} object using the specified parameters.
   *
   * @param stretchParameters the stretch parameters contain the statistics describing the raw values of the pixels
   *   within the stretch definition
   * @param bandIndexes the list of band indexes for the red, green, and blue bands
   * @param gammas a list of gamma values
   * @param estimateStatistics boolean indicating whether the renderer should compute statistics
   * @param pansharpenType The PansharpenType defines the available methods for applying pansharpening to the RGB
   * @param panchromaticRaster the panchromatic band. A Raster object containing the image data
   * @param weights list of weights
   * @throws IllegalArgumentException if {@code stretchParameters}, {@code pansharpenType} is null,
   *   or if {@code panchromaticRaster} is null and {@code pansharpenType} is not {@link PansharpenType#NONE}
   */
  public RGBRenderer(StretchParameters stretchParameters, List<Integer> bandIndexes, List<Double> gammas,
      boolean estimateStatistics, PansharpenType pansharpenType, Raster panchromaticRaster, List<Double> weights) {
    // Pan-sharpening arguments are validated in the static helper before anything is constructed.
    this(createCoreRGBRenderer(stretchParameters, bandIndexes, gammas, estimateStatistics, pansharpenType,
        panchromaticRaster, weights), stretchParameters);
  }

  /**
   * Static utility method to create the internal {@link CoreRGBRenderer}.
   *
   * @param stretchParameters the stretch parameters contain the statistics describing the raw values of the pixels
   *   within the stretch definition
   * @param bandIndexes the list of band indexes for the red, green, and blue bands
   * @param gammas a list of gamma values
   * @param estimateStatistics boolean indicating whether the renderer should compute statistics
   * @return the internal {@link CoreRGBRenderer} object
   */
  private static CoreRGBRenderer createCoreRGBRenderer(final StretchParameters stretchParameters,
      final List<Integer> bandIndexes, List<Double> gammas, boolean estimateStatistics) {
    // Only stretchParameters is checked; bandIndexes and gammas are handed to the converter as
    // given.
    Preconditions.checkNotNull(stretchParameters, "stretchParameters");
    return new CoreRGBRenderer(stretchParameters.getInternal(), ElementConverter.toCoreVector(bandIndexes, Integer.class),
        ElementConverter.toCoreVector(gammas, Double.class), estimateStatistics);
  }

  /**
   * Static utility method to create the internal {@link CoreRGBRenderer}.
   *
   * @param stretchParameters the stretch parameters contain the statistics describing the raw values of the pixels
   *   within the stretch definition
   * @param bandIndexes the list of band indexes for the red, green, and blue bands
   * @param gammas a list of gamma values
   * @param estimateStatistics boolean indicating whether the renderer should compute statistics
   * @param pansharpenType {@link PansharpenType} defines the available methods for applying pan-sharpening to the RGB
   * @param panchromaticRaster the panchromatic band. A Raster object containing the image data
   * @param weights list of weights
   * @return the internal {@link CoreRGBRenderer} object
   */
  private static CoreRGBRenderer createCoreRGBRenderer(StretchParameters stretchParameters, List<Integer> bandIndexes,
      List<Double> gammas, boolean estimateStatistics, PansharpenType pansharpenType, Raster panchromaticRaster,
      List<Double> weights) {
    // Checked in this order, so with several nulls the message names stretchParameters first.
    Preconditions.checkNotNull(stretchParameters, "stretchParameters");
    Preconditions.checkNotNull(pansharpenType, "pansharpenType");

    // A panchromatic raster is required for every type except NONE; with NONE it may be null and
    // is passed to the core as null.
    if (panchromaticRaster == null && pansharpenType != PansharpenType.NONE) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "panchromaticRaster"));
    }

    // The weights list is converted as given, even when the type is NONE.
    return new CoreRGBRenderer(stretchParameters.getInternal(), ElementConverter.toCoreVector(bandIndexes, Integer.class),
        ElementConverter.toCoreVector(gammas, Double.class), estimateStatistics, EnumConverter.convert(pansharpenType),
        panchromaticRaster == null ? null : panchromaticRaster.getInternal(),
        ElementConverter.toCoreVector(weights, Double.class));
  }

  /**
   * Private constructor called by the public constructors.
   *
   * @param coreRGBRenderer internal {@link CoreRGBRenderer} object
   * @param stretchParameters the stretch parameters contain the statistics describing the raw values of the pixels
   *   within the stretch definition
   */
  private RGBRenderer(CoreRGBRenderer coreRGBRenderer, StretchParameters stretchParameters) {
    // Passing the core renderer up lets the base class serve gammas and estimateStatistics from
    // the same object.
    super(coreRGBRenderer, stretchParameters);
    mCoreRGBRenderer = coreRGBRenderer;
  }

  /**
   * Gets the list of band indexes for the red, green, and blue bands.
   *
   * @return the list of band indexes for the red, green, and blue bands
   */
  public List<Integer> getBandIndexes() {
    if (mBandIndexes == null) {
      mBandIndexes = CoreArrayList.wrap(mCoreRGBRenderer.getBandIndexes());
    }
    return mBandIndexes;
  }

  /**
   * Gets the raster used to pan-sharpen the output raster.
   *
   * @return the raster used to pan-sharpen the output raster
   */
  public Raster getPanchromaticRaster() {
    // Built on the first call and cached once non-null; later calls return the same Raster object.
    if (mPanchromaticRaster == null) {
      mPanchromaticRaster = Raster.createFromInternal(mCoreRGBRenderer.getPanchromaticRaster());
    }
    return mPanchromaticRaster;
  }

  /**
   * Gets the pan-sharpen type indicating the method for applying pan-sharpening to the RGB.
   *
   * @return the pan-sharpen type indicating the method for applying pan-sharpening to the RGB.
   */
  public PansharpenType getPansharpenType() {
    // Converted from the core enum on each call; not cached.
    return EnumConverter.convert(mCoreRGBRenderer.getPansharpenType());
  }

  /**
   * Gets the weights.
   *
   * @return the weights
   */
  public List<Double> getWeights() {
    if (mWeights == null) {
      mWeights = CoreArrayList.wrap(mCoreRGBRenderer.getWeights());
    }
    return mWeights;
  }

  @Override
  public CoreRGBRenderer getInternal() {
    return mCoreRGBRenderer;
  }
}
