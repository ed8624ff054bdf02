package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLColorStyle;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * Contains color and colorMode properties.
 */
public abstract class KmlColorStyle {

  /**
   * Every getter and setter goes through this wrapped object, and nothing is cached here, so
   * changes made elsewhere to the same internal style show up at once.
   */
  private CoreKMLColorStyle mCoreKMLColorStyle;

  /**
   * Constructs a KML color style using the given internal color style.
   */
  protected KmlColorStyle(CoreKMLColorStyle coreKMLColorStyle) {
    mCoreKMLColorStyle = coreKMLColorStyle;
  }

  /**
   * Returns the color specified as an ARGB value.
   *
   * @return the color
   */
  public int getColor() {
    // The stored color is converted to a packed ARGB int on every call; setColor takes the same
    // ARGB format.
    return EnumConverter.fromCoreColor(mCoreKMLColorStyle.getColor());
  }

  /**
   * Sets the color specified as an ARGB value.
   *
   * @param color the color
   */
  public void setColor(int color) {
    mCoreKMLColorStyle.setColor(EnumConverter.toCoreColor(color));
  }

  /**
   * Retrieves the KML color mode.
   *
   * @return KML color mode
   */
  public KmlColorMode getColorMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLColorStyle.getColorMode()) ;
  }

  /**
   * Sets the KML color mode.
   *
   * @param kmlColorMode KML color mode
   */
  public void setColorMode(KmlColorMode kmlColorMode) {
    // A null mode is rejected before conversion, so the internal style never receives a missing
    // value.
    Preconditions.checkNotNull(kmlColorMode, "kmlColorMode");
    mCoreKMLColorStyle.setColorMode(CoreTypeConverterUtil.convertToInternal(kmlColorMode));
  }
}
