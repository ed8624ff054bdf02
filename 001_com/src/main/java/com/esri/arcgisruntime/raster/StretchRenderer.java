package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.List;

/**
 * Stretch renderer for raster data.
 *
 * <p>
 * A raster stretch renderer enhances the contrast and brightness of an image.
 * </p>
 */
public final class StretchRenderer extends BaseStretchRenderer {

  private final ColorRamp mColorRamp;
  private final com.esri.arcgisruntime.internal.jni.CoreStretchRenderer mCoreStretchRenderer;

  /**
   * Only stretchParameters is required. A null colorRamp is passed to the core as null, and gammas
   * are converted to an array.
   */
  public StretchRenderer(StretchParameters stretchParameters, List<Double> gammas,
      boolean estimateStatistics, ColorRamp colorRamp) {
    this(StretchRenderer.createCoreStretchRenderer(stretchParameters, gammas,
        estimateStatistics, colorRamp), stretchParameters, colorRamp);
  }

  /**
   * Creates a new instance of the StretchRenderer object.
   */
  private StretchRenderer(com.esri.arcgisruntime.internal.jni.CoreStretchRenderer coreStretchRenderer,
      StretchParameters stretchParameters, ColorRamp colorRamp) {
    // The base class gets the same core object. This class keeps its own typed reference so
    // getInternal can return the concrete type.
    super(coreStretchRenderer, stretchParameters);
    mCoreStretchRenderer = coreStretchRenderer;
    mColorRamp = colorRamp;
  }

  private static com.esri.arcgisruntime.internal.jni.CoreStretchRenderer createCoreStretchRenderer(
      StretchParameters stretchParameters, List<Double> gammas, boolean estimateStatistics,
      ColorRamp colorRamp) {
    Preconditions.checkNotNull(stretchParameters, "stretchParameters");
    return new com.esri.arcgisruntime.internal.jni.CoreStretchRenderer(stretchParameters.getInternal(), ElementConverter.toCoreVector(gammas, Double.class), estimateStatistics, colorRamp == null ? null : colorRamp.getInternal());
  }
  
  /**
   *  Returns the color ramp used by a color stretch renderer.
   *
   * @return color ramp
   */
  
  public ColorRamp getColorRamp() {
     // Returns the ramp given at construction, or null if none was given.
     return mColorRamp;
  }

  @Override
  public com.esri.arcgisruntime.internal.jni.CoreStretchRenderer getInternal() {
    return mCoreStretchRenderer;
  }
}
