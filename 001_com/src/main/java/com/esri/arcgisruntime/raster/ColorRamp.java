package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreColorRamp;

/**
 * A color ramp that is used for a raster renderer. The color ramp is created from a preset type.
 */
public final class ColorRamp {

  /**
   * Set once by either constructor; every ColorRamp wraps exactly one core color ramp.
   */
  private final CoreColorRamp mCoreColorRamp;

  /**
   * The preset type.
   */
  public enum PresetType {
    NONE,

    ELEVATION,

    DEM_SCREEN,

    DEM_LIGHT
  }

  /**
   * Constructs a new {@link com.esri.arcgisruntime.raster.ColorRamp ColorRamp} object with the specified parameters.
   *
   * @param colorRampType the preset color ramp type
   * @param size the size of the color ramp
   * @throws IllegalArgumentException if {@code colorRampType} is null
   */
  public ColorRamp(PresetType colorRampType, int size) {
    // Checked before the core factory runs, so a null type never reaches the enum conversion. The
    // size is passed through unchecked.
    Preconditions.checkNotNull(colorRampType, "colorRampType");
    mCoreColorRamp = CoreColorRamp.createFromPresetType(EnumConverter.convert(colorRampType), size);
  }

  private ColorRamp(CoreColorRamp coreColorRamp) {
    mCoreColorRamp = coreColorRamp;
  }

  // region internal helper
  /**
   * Gets the internal color ramp object.
   *
   * @return the internal color ramp object.
   */
  public CoreColorRamp getInternal() {
    return mCoreColorRamp;
  }

  /**
   * Creates a {@link com.esri.arcgisruntime.raster.ColorRamp ColorRamp} object from an internal color ramp object.
   *
   * @param coreColorRamp the internal color ramp object
   * @return {@link com.esri.arcgisruntime.raster.ColorRamp ColorRamp} object
   */
  public static ColorRamp createFromInternal(CoreColorRamp coreColorRamp) {
    // Null in gives null out, rather than a ColorRamp with no core object.
    return coreColorRamp != null ? new ColorRamp(coreColorRamp) : null;
  }
  // endregion

}
