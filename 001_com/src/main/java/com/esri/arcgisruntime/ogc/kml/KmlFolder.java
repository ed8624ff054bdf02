/*
 * Wraps a core KML folder as a KmlContainer node. Instances come from createFromInternal, which
 * hands non-null core folders to WRAPPER_CACHE and its callback.
 */
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;

/**
 * A KmlFolder is a container element used to organize other Kml nodes.
 */
public final class KmlFolder extends KmlContainer  {

  private final static WrapperCache.Callback<CoreKMLFolder, KmlFolder> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreKMLFolder, KmlFolder>() {
    @Override public KmlFolder create(CoreKMLFolder coreKMLFolder) {
      return new KmlFolder(coreKMLFolder);
    }
  };
  private static final WrapperCache<CoreKMLFolder, KmlFolder> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private KmlFolder(CoreKMLFolder coreKMLFolder) {
    super(coreKMLFolder);
  }

  /**
   * A null core folder yields null without touching the cache. Any other value is passed to
   * WRAPPER_CACHE.get, which can create a new KmlFolder through WRAPPER_CALLBACK.
   */
  public static KmlFolder createFromInternal(CoreKMLFolder coreKMLFolder) {
    return coreKMLFolder != null ? WRAPPER_CACHE.get(coreKMLFolder) : null;
  }

}
