package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreBaseStretchRenderer;

import java.util.List;

/**
 * {@link BaseStretchRenderer} is the base class for stretch renderers.
 * {@link BaseStretchRenderer} stretches the raster data using the given {@link StretchParameters}. Derived classes
 * override the method "getInternal()" to return different objects.
 */
public abstract class BaseStretchRenderer extends RasterRenderer {

  /**
   * Held with its own type so getGammas and isEstimateStatistics can call the stretch-specific
   * core methods.
   */
  private final CoreBaseStretchRenderer mCoreBaseStretchRenderer;

  private List<Double> mGammas;
  /**
   * Kept exactly as passed to the constructor; getStretchParameters returns this instance and
   * never reads it back from the core renderer.
   */
  private final StretchParameters mStretchParameters;

  protected BaseStretchRenderer(CoreBaseStretchRenderer coreBaseStretchRenderer, StretchParameters stretchParameters) {
    super(coreBaseStretchRenderer);
    mCoreBaseStretchRenderer = coreBaseStretchRenderer;
    mStretchParameters = stretchParameters;
  }

  /**
   * Gets the {@link StretchParameters} object containing stretch parameters used.
   *
   * @return the {@link StretchParameters} containing the stretch parameters
   */
  public StretchParameters getStretchParameters() {
    return mStretchParameters;
  }

  /**
   * Gets the list of gamma values.
   *
   * @return the list of gamma values
   */
  public List<Double> getGammas() {
    // Wrapped on the first call and cached, so later calls return the same list object.
    if (mGammas == null) {
      mGammas = CoreArrayList.wrap(mCoreBaseStretchRenderer.getGammas());
    }
    return mGammas;
  }

  /**
   * Gets the flag indicating whether statistics should be estimated.
   *
   * @return {@code true} when statistics should be estimated
   */
  public boolean isEstimateStatistics() {
    // Read from the core renderer on every call; nothing is cached here.
    return mCoreBaseStretchRenderer.getEstimateStatistics();
  }

  @Override
  public CoreBaseStretchRenderer getInternal() {
    return mCoreBaseStretchRenderer;
  }
}
