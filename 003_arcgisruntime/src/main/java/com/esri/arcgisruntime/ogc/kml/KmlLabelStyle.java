package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLLabelStyle;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A KmlLabelStyle.
 */
public final class KmlLabelStyle extends KmlColorStyle {

  private final CoreKMLLabelStyle mCoreKMLLabelStyle;

  /**
   * Constructs a KmlLabelStyle with the given color and scale.
   *
   * @param color the color
   * @param scale the scale
   */
  public KmlLabelStyle(int color, double scale) {
    this(createCore(color, scale));
  }

  private static CoreKMLLabelStyle createCore(int color, double scale) {
    // Scale is checked before the core object exists, so a negative scale never reaches it. Zero
    // passes.
    Preconditions.checkNotNegative(scale, "scale");
    return new CoreKMLLabelStyle(EnumConverter.toCoreColor(color), scale);
  }

  private KmlLabelStyle(CoreKMLLabelStyle coreKMLLabelStyle) {
    super(coreKMLLabelStyle);
    mCoreKMLLabelStyle = coreKMLLabelStyle;
  }

  /**
   * Returns the scale.
   *
   * @return the scale
   */
  public double getScale() {
    return mCoreKMLLabelStyle.getScale();
  }

  /**
   * Sets the scale.
   *
   * @param scale the scale
   */
  public void setScale(double scale) {
    Preconditions.checkNotNegative(scale, "scale");
    mCoreKMLLabelStyle.setScale(scale);
  }

  /**
   * Method for internal use.
   */
  @Override
  public CoreKMLLabelStyle getInternal() {
    return mCoreKMLLabelStyle;
  }

  /**
   * Method for internal use.
   */
  public static KmlLabelStyle createFromInternal(CoreKMLLabelStyle coreKMLLabelStyle) {
    // Every call builds a new wrapper, so two results for the same core style are not the same
    // Java object.
    return coreKMLLabelStyle != null ? new KmlLabelStyle(coreKMLLabelStyle) : null;
  }
}
