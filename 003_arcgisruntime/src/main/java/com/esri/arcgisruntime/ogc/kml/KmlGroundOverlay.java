package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * A {@link KmlGroundOverlay} is a KmlNode that draws an image on the surface of the globe.
 */
public final class KmlGroundOverlay extends KmlNode {

  /**
   * Every property is read from and written to this core object. The fields below only cache
   * wrappers built from it.
   */
  private final CoreKMLGroundOverlay mCoreKMLGroundOverlay;

  private Geometry mGeometry;
  private KmlIcon mKmlIcon;

  private static final WeakRefWrapperCache.CreateWrapperCallback<CoreKMLGroundOverlay, KmlGroundOverlay> WRAPPER_CALLBACK = new WeakRefWrapperCache.CreateWrapperCallback<CoreKMLGroundOverlay, KmlGroundOverlay>() {
    @Override
    public KmlGroundOverlay wrap(CoreKMLGroundOverlay coreKMLGroundOverlay) {
      return new KmlGroundOverlay(coreKMLGroundOverlay);
    }
  };

  /**
   * Lets createFromInternal return the same wrapper for a core object while that wrapper is held,
   * so its cached geometry and icon are shared.
   */
  private static final WeakRefWrapperCache<CoreKMLGroundOverlay, KmlGroundOverlay> WRAPPER_CACHE = new WeakRefWrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs the KmlGroundOverlay with given geometry and icon.
   *
   * @param geometry is the geometry of a ground overlay
   * @param kmlIcon  is the icon of a ground overlay
   */
  public KmlGroundOverlay(Geometry geometry, KmlIcon kmlIcon) {
    // Validation sits in the static createCore because this(...) must be the first statement. The
    // fields are then seeded so the getters return the caller's own instances.
    this(createCore(geometry, kmlIcon));
    mGeometry = geometry;
    mKmlIcon = kmlIcon;
  }

  private static CoreKMLGroundOverlay createCore(Geometry geometry, KmlIcon kmlIcon) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(kmlIcon, "kmlIcon");
    return new CoreKMLGroundOverlay(geometry.getInternal(), kmlIcon.getInternal());
  }

  private KmlGroundOverlay(CoreKMLGroundOverlay coreKMLGroundOverlay) {
    super(coreKMLGroundOverlay);
    mCoreKMLGroundOverlay = coreKMLGroundOverlay;
  }

  /**
   * Returns the altitude.
   *
   * @return the altitude
   */
  public double getAltitude() {
    return mCoreKMLGroundOverlay.getAltitude();
  }

  /**
   * Returns the altitude mode.
   *
   * @return the altitude mode
   */
  public KmlAltitudeMode getAltitudeMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreKMLGroundOverlay.getAltitudeMode());
  }

  /**
   * Sets the altitude mode.
   *
   * @param kmlAltitudeMode the altitude mode
   */
  public void setAltitudeMode(KmlAltitudeMode kmlAltitudeMode) {
    Preconditions.checkNotNull(kmlAltitudeMode, "kmlAltitudeMode");
    mCoreKMLGroundOverlay.setAltitudeMode(CoreTypeConverterUtil.convertToInternal(kmlAltitudeMode));
  }

  /**
   * Returns the draw order.
   *
   * @return the draw order
   */
  public int getDrawOrder() {
    return mCoreKMLGroundOverlay.getDrawOrder();
  }

  /**
   * Returns the geometry.
   *
   * @return the geometry
   */
  public Geometry getGeometry() {
    // A null result from the core is not cached, so the next call asks the core again.
    if (mGeometry == null) {
      mGeometry = CoreTypeConverterUtil.convertToPublic(mCoreKMLGroundOverlay.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Returns the color.
   *
   * @return the color
   */
  public int getColor() {
    return EnumConverter.fromCoreColor(mCoreKMLGroundOverlay.getColor());
  }

  /**
   * Returns the rotation.
   *
   * @return the rotation
   */
  public double getRotation() {
    return mCoreKMLGroundOverlay.getRotation();
  }

  /**
   * Returns the icon.
   *
   * @return the icon
   */
  public KmlIcon getIcon() {
    if (mKmlIcon == null) {
      mKmlIcon = KmlIcon.createFromInternal(mCoreKMLGroundOverlay.getIcon());
    }
    return mKmlIcon;
  }

  /**
   * Sets the icon.
   *
   * @param kmlIcon the icon
   */
  public void setIcon(KmlIcon kmlIcon) {
    // Unlike setGeometry, this accepts null and passes it to the core as null.
    mCoreKMLGroundOverlay.setIcon(kmlIcon != null ? kmlIcon.getInternal() : null);
    mKmlIcon = kmlIcon;
  }

  /**
   * Set the altitude.
   *
   * @param altitude the altitude
   */
  public void setAltitude(double altitude) {
    mCoreKMLGroundOverlay.setAltitude(altitude);
  }

  /**
   * Sets the color.
   *
   * @param color the color
   */
  public void setColor(int color) {
    // Color is packed ARGB. For example, 0x80FF0000 is red at about half opacity.
    mCoreKMLGroundOverlay.setColor((CoreRGBColor) EnumConverter.toCoreColor(color));
  }

  /**
   * Sets the draw order.
   *
   * @param drawOrder the draw order
   */
  public void setDrawOrder(int drawOrder) {
    // Zero is allowed. Only negative values are rejected before reaching the core.
    Preconditions.checkNotNegative(drawOrder, "drawOrder");
    mCoreKMLGroundOverlay.setDrawOrder(drawOrder);
  }

  /**
   * Sets the geometry.
   *
   * @param geometry the geometry
   */
  public void setGeometry(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    mCoreKMLGroundOverlay.setGeometry(geometry.getInternal());
    mGeometry = geometry;
  }

  /**
   * Sets the rotation.
   *
   * @param rotation the rotation
   */
  public void setRotation(double rotation) {
    mCoreKMLGroundOverlay.setRotation(rotation);
  }

  /**
   * Method for internal use.
   */
  public static KmlGroundOverlay createFromInternal(CoreKMLGroundOverlay coreKMLGroundOverlay) {
    // Null in gives null out rather than a wrapper around nothing.
    return coreKMLGroundOverlay != null ? WRAPPER_CACHE.get(coreKMLGroundOverlay) : null;
  }
}
