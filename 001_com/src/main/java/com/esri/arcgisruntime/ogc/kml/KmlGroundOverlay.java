package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;

/**
 * A KmlGroundOverlay is a node element used to draw an image over a portion of the Earth's surface.
 */
public final class KmlGroundOverlay extends KmlNode {

  private final CoreKMLGroundOverlay mCoreKMLGroundOverlay;
  
  /**
   * The callback is the only caller of the private constructor. Wrappers are created on demand by
   * WRAPPER_CACHE.
   */
  private static final WrapperCache.Callback<CoreKMLGroundOverlay, KmlGroundOverlay> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreKMLGroundOverlay, KmlGroundOverlay>() {
    @Override public KmlGroundOverlay create(CoreKMLGroundOverlay coreKMLGroundOverlay) {
      return new KmlGroundOverlay(coreKMLGroundOverlay);
    }
  };
  private static final WrapperCache<CoreKMLGroundOverlay, KmlGroundOverlay> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private KmlGroundOverlay(CoreKMLGroundOverlay coreKMLGroundOverlay) {
    super(coreKMLGroundOverlay);
    mCoreKMLGroundOverlay = coreKMLGroundOverlay;
  }

  /**
   * This is filled on the first getGeometry call. Nothing in this class resets it, so it keeps the
   * first converted geometry.
   */
  private Geometry mGeometry;

  /**
   * Get the overlay altitude.
   *
   * @return the value of the altitude
   */
  public double getAltitude() {
    return mCoreKMLGroundOverlay.getAltitude();
  }

  /**
   * Get how to interpret the altitude, valid values are from the KmlAltitudeMode enum.
   *
   * @return the value of the altitude mode
   *
   * @see KmlAltitudeMode
   */
  public KmlAltitudeMode getAltitudeMode() {
    return EnumConverter.fromInternal(mCoreKMLGroundOverlay.getAltitudeMode());
  }

  /**
   * Get the overlay's draw order.
   *
   * @return draw order value
   */
  public int getDrawOrder() {
    return mCoreKMLGroundOverlay.getDrawOrder();
  }

  /**
   * Get the overlay's boundary geometry.
   *
   * @return geometry of this overlay
   */
  public Geometry getGeometry() {
    if (mGeometry == null) {
      // The core geometry is converted once; later calls return the cached object.
      mGeometry = EnumConverter.fromInternal(mCoreKMLGroundOverlay.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Get integer color for the overlay that should be applied to the entire image.
   *
   * @return integer color
   */
  public int getColor() {
    // The core color value is converted through EnumConverter to a plain int.
    return EnumConverter.toColorInt(mCoreKMLGroundOverlay.getColor());
  }

  /**
   * Get the overlay rotation.
   *
   * @return rotation degree value
   */
  public double getRotation() {
    return mCoreKMLGroundOverlay.getRotation();
  }
  
  public static KmlGroundOverlay createFromInternal(CoreKMLGroundOverlay coreKMLGroundOverlay) {
    // A null core overlay gives null; anything else is resolved through the wrapper cache.
    return coreKMLGroundOverlay != null ? WRAPPER_CACHE.get(coreKMLGroundOverlay) : null;
  }
}
