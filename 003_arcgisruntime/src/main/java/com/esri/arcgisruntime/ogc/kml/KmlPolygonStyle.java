package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLPolygonStyle;

/**
 * Represents a Keyhole Markup Language (KML) PolygonStyle node. A PolygonStyle is an element of the KmlStyle node
 * that specifies how polygons are drawn. This node doesn't apply to other Geometry types.
 *
 * @see KmlStyle
 * @see KmlLineStyle
 */
public final class KmlPolygonStyle extends KmlColorStyle {

  /**
   * Also handed to super. There is no Java-side state, so every getter and setter goes straight to
   * this object.
   */
  private final CoreKMLPolygonStyle mCoreKMLPolygonStyle;

  /**
   * Constructs a KmlPolygonStyle with the input color. The specified color, in
   * the <a href="http://developer.android.com/reference/android/graphics/Color.html">Android Color class format</a>,
   * is used to draw polygons.
   *
   * @param color the color used to draw a Polygon
   */
  public KmlPolygonStyle(int color) {
    // The Android packed ARGB int is turned into the core color type before the core style is
    // created.
    this(new CoreKMLPolygonStyle(EnumConverter.toCoreColor(color)));
  }

  private KmlPolygonStyle(CoreKMLPolygonStyle coreKMLPolygonStyle) {
    super(coreKMLPolygonStyle);
    mCoreKMLPolygonStyle = coreKMLPolygonStyle;
  }

  /**
   * Designates whether to fill in a Polygon.
   *
   * @param isFilled true if a Polygon is filled, false otherwise
   */
  public void setFilled(boolean isFilled) {
    // Writes through to the core immediately. isFilled reads the value back from the core, not
    // from a field.
    mCoreKMLPolygonStyle.setIsFilled(isFilled);
  }

  /**
   * Designates whether to outline a Polygon.
   *
   * @param isOutlined true if a Polygon is to be outlined, false if it is not to be outlined
   */
  public void setOutlined(boolean isOutlined) {
    mCoreKMLPolygonStyle.setIsOutlined(isOutlined);
  }

  /**
   * Designates whether to fill in a Polygon.
   *
   * @return true if a Polygon is filled, false otherwise.
   */
  public boolean isFilled() {
    return mCoreKMLPolygonStyle.getIsFilled();
  }

  /**
   * Designates whether to outline a Polygon.
   *
   * @return true if a Polygon is to be outlined, false if it is not to be outlined
   */
  public boolean isOutlined() {
    return mCoreKMLPolygonStyle.getIsOutlined();
  }

  /**
   * Gets the internal instance of this Object.
   *
   * @return the internal instance of this Object
   */
  @SuppressWarnings("WeakerAccess")
  public CoreKMLPolygonStyle getInternal(){
    return mCoreKMLPolygonStyle;
  }

  /**
   * Creates a KmlPolygonStyle from a CoreKMLPolygonStyle object.
   *
   * @param coreKMLPolygonStyle the CoreKMLPolygonStyle object
   * @return KmlPolygonStyle to be returned to the client.
   */
  public static KmlPolygonStyle createFromInternal(CoreKMLPolygonStyle coreKMLPolygonStyle) {
    // No wrapper cache here, unlike KmlPlacemark. Each call creates a new KmlPolygonStyle, so two
    // wrappers of one core style are different objects that share state.
    return coreKMLPolygonStyle != null ? new KmlPolygonStyle(coreKMLPolygonStyle) : null;
  }
}
