package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreLoadSettings;
import com.esri.arcgisruntime.layers.FeatureLayer;

/**
 * Settings for controlling the loading of data in maps.
 */
public final class LoadSettings {

  /**
   * Every setting is stored only in this core object. Getters read it back on each call, so
   * changes made through another wrapper of the same core object show up here too.
   */
  private final CoreLoadSettings mCoreLoadSettings;

  /**
   * Constructs a load settings object.
   */
  public LoadSettings() {
    // Starts from a new core settings object, so the defaults are whatever that object holds.
    this(new CoreLoadSettings());
  }

  private LoadSettings(CoreLoadSettings loadSettings) {
    this.mCoreLoadSettings = loadSettings;
  }

  /**
   * Sets the preferred rendering mode for any point feature layer.
   *
   * @param renderingMode the {@link FeatureLayer.RenderingMode} for all point feature layers
   * @see FeatureLayer.RenderingMode
   */
  public void setPreferredPointFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    // A null mode is rejected before conversion, so the enum converter never receives null.
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreLoadSettings.setPointRenderingMode(EnumConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the preferred rendering mode for any point feature layer.
   *
   * @return the {@link FeatureLayer.RenderingMode} for all point feature layers
   * @see FeatureLayer.RenderingMode
   */
  public FeatureLayer.RenderingMode getPreferredPointFeatureRenderingMode() {
    // The mode is converted back from the core enum on every call and never cached.
    return EnumConverter.fromCoreRenderingMode(mCoreLoadSettings.getPointRenderingMode());
  }

  /**
   * Sets the preferred rendering mode for any polyline feature layer.
   *
   * @param renderingMode the {@link FeatureLayer.RenderingMode} for all polyline feature layers
   * @see FeatureLayer.RenderingMode
   */
  public void setPreferredPolylineFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    // Same null rule as the point setter.
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreLoadSettings.setPolylineRenderingMode(EnumConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the preferred rendering mode for any polyline feature layer.
   *
   * @return the {@link FeatureLayer.RenderingMode} for all polyline feature layers
   * @see FeatureLayer.RenderingMode
   */
  public FeatureLayer.RenderingMode getPreferredPolylineFeatureRenderingMode() {
    return EnumConverter.fromCoreRenderingMode(mCoreLoadSettings.getPolylineRenderingMode());
  }

  /**
   * Sets the preferred rendering mode for any polygon feature layer.
   *
   * @param renderingMode the {@link FeatureLayer.RenderingMode} for all polygon feature layers
   * @see FeatureLayer.RenderingMode
   */
  public void setPreferredPolygonFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    // Same null rule as the point setter.
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreLoadSettings.setPolygonRenderingMode(EnumConverter.toCoreRenderingMode(renderingMode));
  }

  /**
   * Gets the preferred rendering mode for any polygon feature layer.
   *
   * @return the {@link FeatureLayer.RenderingMode} for all polygon feature layers
   * @see FeatureLayer.RenderingMode
   */
  public FeatureLayer.RenderingMode getPreferredPolygonFeatureRenderingMode() {
    return EnumConverter.fromCoreRenderingMode(mCoreLoadSettings.getPolygonRenderingMode());
  }

  /**
   * Gets whether advanced symbology should be used.
   *
   * @return {@code true} when advanced symbology is enabled, {@code false} otherwise
   */
  public boolean isUseAdvancedSymbology() {
    return mCoreLoadSettings.isUseAdvancedSymbology();
  }

  /**
   * Enables or disables advanced symbology.
   *
   * @param useAdvancedSymbology when {@code true}, this enables advanced symbology
   * @see #isUseAdvancedSymbology() isUseAdvancedSymbology()
   */
  public void setUseAdvancedSymbology(boolean useAdvancedSymbology) {
    // A primitive flag, so no null check is needed.
    mCoreLoadSettings.setUseAdvancedSymbology(useAdvancedSymbology);
  }

  public static LoadSettings createFromInternal(CoreLoadSettings loadSettings) {
    // Wraps an existing core object without copying its settings. A null input gives null.
    return loadSettings != null ? new LoadSettings(loadSettings) : null;
  }

  /**
   * Returns the live core object, so changes made to it are visible through this wrapper.
   */
  public CoreLoadSettings getInternal() {
    return mCoreLoadSettings;
  }
}
