/*
 * Wraps a native KML photo overlay handle as a KmlNode that adds no members; createFromInternal
 * maps non-null handles to instances through a static wrapper cache whose callback is the only
 * caller of the private constructor.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.KmlNodeHandle;

/**
 * Representation of a KML photooverlay.
 */
public final class KmlPhotoOverlay extends KmlNode {

  private KmlPhotoOverlay(KmlNodeHandle coreKMLPhotoOverlay) {
    // KmlNode's constructor registers the icon and refresh listeners on this handle.
    super(coreKMLPhotoOverlay);
  }

  private static final WrapperCache.Callback<KmlNodeHandle, KmlPhotoOverlay> WRAPPER_CALLBACK = new WrapperCache.Callback<KmlNodeHandle, KmlPhotoOverlay>() {
    @Override
    public KmlPhotoOverlay create(KmlNodeHandle photoOverlay) {
      return new KmlPhotoOverlay(photoOverlay);
    }
  };

  private static final WrapperCache<KmlNodeHandle, KmlPhotoOverlay> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates a KmlPhotoOverlay from its internal representation.
   */
  public static KmlPhotoOverlay createFromInternal(KmlNodeHandle coreKMLPhotoOverlay) {
    return coreKMLPhotoOverlay != null ? WRAPPER_CACHE.get(coreKMLPhotoOverlay) : null;
  }
}
