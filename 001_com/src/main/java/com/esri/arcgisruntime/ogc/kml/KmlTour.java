/*
 * Wraps a native KML container handle as a tour node with no behavior beyond KmlNode;
 * createFromInternal maps non-null handles to instances through a static wrapper cache, whose
 * callback is the only caller of the private constructor.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.KmlContainerHandle;

/**
 * Representation of a KML tour.
 */
public final class KmlTour extends KmlNode {

  private final KmlContainerHandle mCoreKmlTour;

  private KmlTour(KmlContainerHandle coreKMLTour) {
    super(coreKMLTour);
    mCoreKmlTour = coreKMLTour;
  }

  private static final WrapperCache.Callback<KmlContainerHandle, KmlTour> WRAPPER_CALLBACK = new WrapperCache.Callback<KmlContainerHandle, KmlTour>() {
    @Override
    public KmlTour create(KmlContainerHandle tour) {
      return new KmlTour(tour);
    }
  };

  private static final WrapperCache<KmlContainerHandle, KmlTour> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Creates a KmlTour from its internal representation.
   */
  public static KmlTour createFromInternal(KmlContainerHandle coreKMLTour) {
    // A null handle returns null without reaching the cache.
    return coreKMLTour != null? WRAPPER_CACHE.get(coreKMLTour) : null;
  }
}
