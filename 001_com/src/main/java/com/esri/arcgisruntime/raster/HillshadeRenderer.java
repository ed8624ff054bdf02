package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreHillshadeRenderer;

/**
 * {@link HillshadeRenderer} can be applied to an elevation dataset to display it as a hillshaded relief. The
 * illumination is configured by an azimuth and an altitude.
 */
public class HillshadeRenderer extends RasterRenderer {

  /**
   * Final and set once; every getter reads straight from this core object, so values reflect the
   * core state at call time.
   */
  private final CoreHillshadeRenderer mCoreHillshadeRenderer;

  /**
   * Constructs a new {@link HillshadeRenderer} object using the specified parameters.
   *
   * @param altitude altitude value
   * @param azimuth azimuth value
   * @param zFactor z-factor used to identify elevation
   */
  public HillshadeRenderer(double altitude, double azimuth, double zFactor) {
    // The short form fills in defaults: slope type NONE, pixel size factor 1.0, pixel size power
    // 1.0 and an output bit depth of 8.
    this(createCoreHillshadeRenderer(altitude, azimuth, zFactor, SlopeType.NONE, 1.0, 1.0, 8));
  }

  /**
   * Constructs a new {@link HillshadeRenderer} object using the specified parameters.
   *
   * @param altitude altitude value
   * @param azimuth azimuth value
   * @param zFactor z-factor used to identify elevation
   * @param slopeType hillshade surface calculation algorithm
   * @param pixelSizeFactor pixel size factor
   * @param pixelSizePower exponent of the pixel size
   * @param outputBitDepth output bit depth
   * @throws IllegalArgumentException if {@code slopeType} is null
   */
  public HillshadeRenderer(double altitude, double azimuth, double zFactor, SlopeType slopeType,
      double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
    this(createCoreHillshadeRenderer(altitude, azimuth, zFactor, slopeType, pixelSizeFactor, pixelSizePower, outputBitDepth));
  }

  /**
   * Internal constructor. Called by public constructor after CoreHillshadeRenderer is created, or
   * by internal {@link #createFromInternal(CoreHillshadeRenderer)}.
   *
   * @param coreHillshadeRenderer internal core hillshade renderer
   */
  protected HillshadeRenderer(CoreHillshadeRenderer coreHillshadeRenderer) {
    // Protected so BlendRenderer can pass its own core renderer, which this class then uses for
    // all hillshade getters.
    super(coreHillshadeRenderer);
    mCoreHillshadeRenderer = coreHillshadeRenderer;
  }

  /**
   * Utility function to construct a CoreHillshadeRenderer.
   *
   * @param altitude altitude value
   * @param azimuth azimuth value
   * @param zFactor z-factor used to identify elevation
   * @param slopeType hillshade surface calculation algorithm
   * @param pixelSizeFactor pixel size factor
   * @param pixelSizePower exponent of the pixel size
   * @param outputBitDepth output bit depth
   */
  private static CoreHillshadeRenderer createCoreHillshadeRenderer(double altitude, double azimuth, double zFactor,
      SlopeType slopeType, double pixelSizeFactor, double pixelSizePower, int outputBitDepth) {
    // Runs before the enum conversion, so a null slope type fails with IllegalArgumentException
    // naming the parameter.
    Preconditions.checkNotNull(slopeType, "slopeType");
    return new CoreHillshadeRenderer(altitude, azimuth, zFactor, EnumConverter.convert(slopeType), pixelSizeFactor,
      pixelSizePower, outputBitDepth);
  }

  /**
   * Gets the altitude value.
   *
   * @return the altitude value
   */
  public double getAltitude() {
    return mCoreHillshadeRenderer.getAltitude();
  }

  /**
   * Gets the azimuth value.
   *
   * @return the azimuth value
   */
  public double getAzimuth() {
    return mCoreHillshadeRenderer.getAzimuth();
  }

  /**
   * Gets the z-factor used to identify elevation.
   *
   * @return the z-factor used to identify elevation
   */
  public double getZFactor() {
    return mCoreHillshadeRenderer.getZfactor();
  }

  /**
   * Gets the hillshade surface calculation algorithm. Defaults to {@link SlopeType#NONE}
   *
   * @return hillshade surface calculation algorithm
   */
  public SlopeType getSlopeType() {
    // Converted from the core enum on every call; not cached.
    return EnumConverter.convert(mCoreHillshadeRenderer.getSlopeType());
  }

  /**
   * Gets the pixel size factor.
   *
   * @return the pixel size factor
   */
  public double getPixelSizeFactor() {
    return mCoreHillshadeRenderer.getPixelSizeFactor();
  }

  /**
   * Gets the exponent of the pixel size.
   *
   * @return the exponent of the pixel size
   */
  public double getPixelSizePower() {
    return mCoreHillshadeRenderer.getPixelSizePower();
  }

  /**
   * Gets the output bit depth.
   *
   * @return the output bit depth
   */
  public int getOutputBitDepth() {
    return mCoreHillshadeRenderer.getOutputBitDepth();
  }

  // region internal helpers

  /**
   * Creates a {@link HillshadeRenderer} object from an internal {@link CoreHillshadeRenderer} object.
   *
   * @return {@link HillshadeRenderer} object converted from a {@link CoreHillshadeRenderer} object
   */
  public static HillshadeRenderer createFromInternal(CoreHillshadeRenderer coreHillshadeRenderer) {
    // Always creates a plain HillshadeRenderer; null in gives null out.
    return coreHillshadeRenderer != null ? new HillshadeRenderer(coreHillshadeRenderer) : null;
  }

  @Override
  public CoreHillshadeRenderer getInternal() {
    return mCoreHillshadeRenderer;
  }
  // endregion

}
