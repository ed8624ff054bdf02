package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLLineStyle;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A KmlLineStyle.
 */
public final class KmlLineStyle extends KmlColorStyle {

  private final CoreKMLLineStyle mCoreKMLLineStyle;

  /**
   * Constructs a KmlLineStyle with the given color and width.
   *
   * @param color the color
   * @param width the width
   */
  public KmlLineStyle(int color, double width) {
    this(createCore(color, width));
  }

  private static CoreKMLLineStyle createCore(int color, double width) {
    // A negative width is rejected before the core object is created. Zero is allowed.
    Preconditions.checkNotNegative(width, "width");
    return new CoreKMLLineStyle(EnumConverter.toCoreColor(color), width);
  }

  private KmlLineStyle(CoreKMLLineStyle coreKMLLineStyle) {
    super(coreKMLLineStyle);
    mCoreKMLLineStyle = coreKMLLineStyle;
  }

  /**
   * Returns the width.
   *
   * @return the width
   */
  public double getWidth() {
    return mCoreKMLLineStyle.getWidth();
  }

  /**
   * Sets the width.
   *
   * @param width the width
   */
  public void setWidth(double width) {
    Preconditions.checkNotNegative(width, "width");
    mCoreKMLLineStyle.setWidth(width);
  }

  /**
   * Method for internal use.
   */
  @Override
  public CoreKMLLineStyle getInternal() {
    return mCoreKMLLineStyle;
  }

  /**
   * Method for internal use.
   */
  public static KmlLineStyle createFromInternal(CoreKMLLineStyle coreKMLLineStyle) {
    // No wrapper cache is used here. Each call returns a new wrapper around the given core style,
    // or null for null.
    return coreKMLLineStyle != null ? new KmlLineStyle(coreKMLLineStyle) : null;
  }
}
