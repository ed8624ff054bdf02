package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreBlendRenderer;

import java.util.List;

/**
 * {@link BlendRenderer} produces an image using both an elevation raster and a {@link ColorRamp}. Additionally, the
 * illumination "azimuth" and "altitude" can be configured.
 */
public final class BlendRenderer extends HillshadeRenderer {
  /**
   * Lazy caches for the getters below; each stays null until its getter first runs.
   */
  private Raster mElevationRaster;
  private List<Double> mOutputMinValues;
  private List<Double> mOutputMaxValues;
  private List<Double> mGammas;
  private List<Double> mNoDataValues;
  private List<Double> mSourceMinValues;
  private List<Double> mSourceMaxValues;
  private final CoreBlendRenderer mCoreBlendRenderer;
  /**
   * The ramp given at construction, possibly null; getColorRamp returns it as is and never asks
   * the core renderer for it.
   */
  private final ColorRamp mColorRamp;

  // region public constructors
  /**
   * Constructs a new {@link BlendRenderer} object using the specified parameters.
   *
   * @param elevationRaster elevation raster
   * @param outputMinValues the minimum values of output after remapping
   * @param outputMaxValues the maximum values of output after remapping
   * @param sourceMinValues the minimum values of source raster
   * @param sourceMaxValues the maximum values of source raster
   * @param noDataValues list of no data values
   * @param gammas list of gamma values
   * @param colorRamp specifies custom color stops
   * @param altitude altitude value
   * @param azimuth azimuth value
   * @param zFactor z-factor used to identify elevation
   * @param slopeType hillshade surface calculation algorithm
   * @param pixelSizeFactor pixel size factor
   * @param pixelSizePower exponent of the pixel size
   * @param outputBitDepth output bit depth
   * @throws IllegalArgumentException if {@code slopeType} is null
   */
  public BlendRenderer(Raster elevationRaster, List<Double> outputMinValues, List<Double> outputMaxValues,
      List<Double> sourceMinValues, List<Double> sourceMaxValues, List<Double> noDataValues, List<Double> gammas,
      ColorRamp colorRamp, double altitude, double azimuth, double zFactor, SlopeType slopeType,
      double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
    // The core renderer is built in a static helper because this(...) must come first, so the
    // slopeType check runs before any object is constructed.
    this(
        createCoreBlendRenderer(elevationRaster, outputMinValues, outputMaxValues, sourceMinValues, sourceMaxValues,
            noDataValues, gammas, colorRamp, altitude, azimuth, zFactor, slopeType, pixelSizeFactor, pixelSizePower,
            outputBitDepth),
        colorRamp);
  }

  /**
   * The private constructor. Called by the public constructor.
   *
   * @param coreBlendRenderer internal {@link CoreBlendRenderer} object
   * @param colorRamp color ramp passed in the constructor of {@link CoreBlendRenderer}
   */
  private BlendRenderer(CoreBlendRenderer coreBlendRenderer, ColorRamp colorRamp) {
    // Uses the protected HillshadeRenderer constructor, so the inherited altitude, azimuth and
    // other hillshade getters read from this same core object.
    super(coreBlendRenderer);
    mCoreBlendRenderer = coreBlendRenderer;
    mColorRamp = colorRamp;
  }

  /**
   * Static utility method for creating the internal blend renderer.
   *
   * @param elevationRaster Raster specifying the elevation
   * @param outputMinValues the minimum values of output after remapping
   * @param outputMaxValues the maximum values of output after remapping
   * @param sourceMinValues the minimum values of source raster
   * @param sourceMaxValues the maximum values of source raster
   * @param noDataValues list of no data values
   * @param gammas list of gamma values
   * @param colorRamp specifies custom color stops
   * @param altitude altitude value
   * @param azimuth azimuth value
   * @param zFactor z-factor used to identify elevation
   * @param slopeType hillshade surface calculation algorithm
   * @param pixelSizeFactor pixel size factor
   * @param pixelSizePower exponent of the pixel size
   * @param outputBitDepth output bit depth
   * @return internal {@link CoreBlendRenderer} object
   */
  private static CoreBlendRenderer createCoreBlendRenderer(Raster elevationRaster, List<Double> outputMinValues,
      List<Double> outputMaxValues, List<Double> sourceMinValues, List<Double> sourceMaxValues,
      List<Double> noDataValues, List<Double> gammas, ColorRamp colorRamp, double altitude, double azimuth,
      double zFactor, SlopeType slopeType, double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
    // Only slopeType is required; a null elevation raster or color ramp is passed to the core as
    // null.
    Preconditions.checkNotNull(slopeType, "slopeType");
    // Argument order must match the core constructor: raster, output min, output max, source min,
    // source max, no-data, gammas, ramp, then the hillshade settings.
    return new CoreBlendRenderer(
      elevationRaster == null ? null : elevationRaster.getInternal(),
      ElementConverter.toCoreVector(outputMinValues, Double.class),
      ElementConverter.toCoreVector(outputMaxValues, Double.class),
      ElementConverter.toCoreVector(sourceMinValues, Double.class),
      ElementConverter.toCoreVector(sourceMaxValues, Double.class),
      ElementConverter.toCoreVector(noDataValues, Double.class),
      ElementConverter.toCoreVector(gammas, Double.class),
      colorRamp == null ? null : colorRamp.getInternal(),
      altitude, azimuth, zFactor, EnumConverter.convert(slopeType), pixelSizeFactor, pixelSizePower, outputBitDepth);
  }
  // endregion

  /**
   * Gets the Raster specifying the elevation.
   *
   * @return Raster specifying the elevation
   */
  public Raster getElevationRaster() {
    // Built from the core raster on the first call and cached once non-null; later calls return
    // the same Raster object.
    if (mElevationRaster == null) {
      mElevationRaster = Raster.createFromInternal(mCoreBlendRenderer.getElevationRaster());
    }
    return mElevationRaster;
  }

  /**
   * Gets the list of the minimum values of output after remapping.
   *
   * @return the list of the minimum values of output after remapping
   */
  public List<Double> getOutputMinValues() {
    // Wrapped once and cached; the other list getters in this class follow the same pattern with
    // their own fields.
    if (mOutputMinValues == null) {
      mOutputMinValues = CoreArrayList.wrap(mCoreBlendRenderer.getOutputMinValues());
    }
    return mOutputMinValues;
  }

  /**
   * Gets the list of the maximum values of output after remapping.
   *
   * @return the list of the maximum values of output after remapping
   */
  public List<Double> getOutputMaxValues() {
    if (mOutputMaxValues == null) {
      mOutputMaxValues = CoreArrayList.wrap(mCoreBlendRenderer.getOutputMaxValues());
    }
    return mOutputMaxValues;
  }

  /**
   * Gets the list of source min values.
   *
   * @return the list of source min values
   */
  public List<Double> getSourceMinValues() {
    if (mSourceMinValues == null) {
      mSourceMinValues = CoreArrayList.wrap(mCoreBlendRenderer.getSourceMinValues());
    }
    return mSourceMinValues;
  }

  /**
   * Gets the list of source max values.
   *
   * @return the list of source max values
   */
  public List<Double> getSourceMaxValues() {
    if (mSourceMaxValues == null) {
      mSourceMaxValues = CoreArrayList.wrap(mCoreBlendRenderer.getSourceMaxValues());
    }
    return mSourceMaxValues;
  }

  /**
   * Gets the list of no data values.
   *
   * @return the list of no data values
   */
  public List<Double> getNoDataValues() {
    if (mNoDataValues == null) {
      mNoDataValues = CoreArrayList.wrap(mCoreBlendRenderer.getNoDataValues());
    }
    return mNoDataValues;
  }

  /**
   * Gets the list of gamma values.
   *
   * @return the list of gamma values
   */
  public List<Double> getGammas() {
    if (mGammas == null) {
      mGammas = CoreArrayList.wrap(mCoreBlendRenderer.getGammas());
    }
    return mGammas;
  }

  /**
   * Gets the ColorRamp implementation that specifies custom color stops.
   *
   * @return the ColorRamp implementation
   */
  public ColorRamp getColorRamp() {
    return mColorRamp;
  }

  @Override
  public CoreBlendRenderer getInternal() {
    return mCoreBlendRenderer;
  }
}
