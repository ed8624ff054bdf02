/*
 * Wraps a native KML screen overlay as a KmlNode and adds its color and draw order, both read from
 * the native object on each call; createFromInternal maps non-null handles to instances through a
 * static wrapper cache whose callback is the only caller of the private constructor.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;

/**
 * Representation of a KML screen overlay.
 */
public final class KmlScreenOverlay extends KmlNode {

  /**
   * Same object as the one given to KmlNode, kept with its screen-overlay type so getColor and
   * getDrawOrder can reach its methods.
   */
  private final CoreKMLScreenOverlay mCoreKMLScreenOverlay;

  private KmlScreenOverlay(CoreKMLScreenOverlay coreKMLScreenOverlay) {
    super(coreKMLScreenOverlay);
    mCoreKMLScreenOverlay = coreKMLScreenOverlay;
  }

  /**
   * Gets the color of the overlay.
   */
  public int getColor() {
    return EnumConverter.toColorInt(mCoreKMLScreenOverlay.getColor());
  }

  /**
   * Gets the draw order of the overlay.
   */
  public int getDrawOrder() {
    return mCoreKMLScreenOverlay.getDrawOrder();
  }

  private static final WrapperCache.Callback<CoreKMLScreenOverlay, KmlScreenOverlay> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreKMLScreenOverlay, KmlScreenOverlay>() {
    @Override
    public KmlScreenOverlay create(CoreKMLScreenOverlay screenOverlay) {
      return new KmlScreenOverlay(screenOverlay);
    }
  };

  private static final WrapperCache<CoreKMLScreenOverlay, KmlScreenOverlay> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates a KmlScreenOverlay from its internal representation.
   */
  public static KmlScreenOverlay createFromInternal(CoreKMLScreenOverlay coreKMLScreenOverlay) {
    // A null handle returns null without reaching the cache.
    return coreKMLScreenOverlay != null ? WRAPPER_CACHE.get(coreKMLScreenOverlay) : null;
  }
}
