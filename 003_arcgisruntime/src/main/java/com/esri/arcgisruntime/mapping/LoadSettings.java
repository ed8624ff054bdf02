package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreLoadSettings;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.layers.FeatureLayer;

/**
 * The Load Settings class allows the user to define preferences for how feature layers and
 * symbology are loaded.
 */
public final class LoadSettings {

  /**
   * This native settings object is the only state. Every setter writes straight through to it, and
   * every getter converts back from it on each call.
   */
  private final CoreLoadSettings mCoreLoadSettings;

  /**
   * A fresh settings object starts from whatever defaults the new CoreLoadSettings holds.
   */
  public LoadSettings() {
    this(new CoreLoadSettings());
  }

  private LoadSettings(CoreLoadSettings coreLoadSettings) {
    mCoreLoadSettings = coreLoadSettings;
  }

  /**
   * Sets the preferred rendering mode for point datasets in feature layer.
   *
   * @param renderingMode mode to render feature layer.
   */
  public void setPreferredPointFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    // A null mode is rejected before it reaches the enum conversion. The same check guards the
    // polyline and polygon setters.
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreLoadSettings.setPreferredPointFeatureRenderingMode(EnumConverter.convert(renderingMode));
  }

  /**
   * Gets the preferred rendering mode for point datasets in feature layer.
   *
   * @return the rendering mode
   */
  public FeatureLayer.RenderingMode getPreferredPointFeatureRenderingMode() {
    return EnumConverter.convert(mCoreLoadSettings.getPreferredPointFeatureRenderingMode());
  }

  /**
   * Sets the preferred rendering mode for polyline datasets in feature layer.
   *
   * @param renderingMode mode to render feature layer.
   */
  public void setPreferredPolylineFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreLoadSettings.setPreferredPolylineFeatureRenderingMode(EnumConverter.convert(renderingMode));
  }

  /**
   * Gets the preferred rendering mode for polyline datasets in feature layer.
   *
   * @return the rendering mode
   */
  public FeatureLayer.RenderingMode getPreferredPolylineFeatureRenderingMode() {
    return EnumConverter.convert(mCoreLoadSettings.getPreferredPolylineFeatureRenderingMode());
  }

  /**
   * Sets the preferred rendering mode for polygon datasets in feature layer.
   *
   * @param renderingMode mode to render feature layer.
   */
  public void setPreferredPolygonFeatureRenderingMode(FeatureLayer.RenderingMode renderingMode) {
    Preconditions.checkNotNull(renderingMode, "renderingMode");
    mCoreLoadSettings.setPreferredPolygonFeatureRenderingMode(EnumConverter.convert(renderingMode));
  }

  /**
   * Gets the preferred rendering mode for polygon datasets in feature layer.
   *
   * @return the rendering mode
   */
  public FeatureLayer.RenderingMode getPreferredPolygonFeatureRenderingMode() {
    return EnumConverter.convert(mCoreLoadSettings.getPreferredPolygonFeatureRenderingMode());
  }

  /**
   * Indicates whether advanced symbology is used when loading.
   *
   * @return true if advanced symbology is used
   */
  public boolean isUseAdvancedSymbology() {
    return mCoreLoadSettings.getUseAdvancedSymbology();
  }

  /**
   * Sets whether advanced symbology is used when loading.
   *
   * @param useAdvancedSymbology true to use advanced symbology
   */
  public void setUseAdvancedSymbology(boolean useAdvancedSymbology) {
    mCoreLoadSettings.setUseAdvancedSymbology(useAdvancedSymbology);
  }

  /**
   * Creates a LoadSettings object from a CoreLoadSettings object
   * 
   * @param coreLoadSettings a CoreLoadSettings Object
   * @return a Load Settings object, or null if {@code coreLoadSettings} is null
   */
  public static LoadSettings createFromInternal(CoreLoadSettings coreLoadSettings) {
    // A null core object maps to null. Otherwise the wrapper shares the given native object, so
    // its setters change that object in place.
    return (coreLoadSettings != null) ? new LoadSettings(coreLoadSettings) : null;
  }

  /**
   * Gets the internal representation of the CoreLoadSettings object
   * 
   * @return internal CoreLoadSettings
   */
  public CoreLoadSettings getInternal() {
    return mCoreLoadSettings;
  }
}
