package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;

/**
 * Represents a KML Folder element. Use a folder to arrange other features hierarchically (folders, placemarks,
 * overlays, and nested folders).
 */
public final class KmlFolder extends KmlContainer {

  /**
   * Used by the cache to build a wrapper the first time a given internal folder is looked up.
   */
  private static final WeakRefWrapperCache.CreateWrapperCallback<CoreKMLFolder, KmlFolder> WRAPPER_CALLBACK =
      new WeakRefWrapperCache.CreateWrapperCallback<CoreKMLFolder, KmlFolder>() {
        @Override
        public KmlFolder wrap(CoreKMLFolder coreKMLFolder) {
          return new KmlFolder(coreKMLFolder);
        }
      };
  /**
   * Maps each internal folder to a single wrapper, so createFromInternal returns the same
   * KmlFolder for the same internal object.
   */
  private static final WeakRefWrapperCache<CoreKMLFolder, KmlFolder>
      WRAPPER_CACHE = new WeakRefWrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs a KML Folder using the default settings.
   */
  public KmlFolder() {
    //Default constructor
    this(new CoreKMLFolder());
  }

  private KmlFolder(CoreKMLFolder coreKMLFolder) {
    super(coreKMLFolder);
  }

  public static KmlFolder createFromInternal(CoreKMLFolder coreKMLFolder) {
    // A null internal folder yields null rather than a wrapper.
    return (coreKMLFolder != null) ? WRAPPER_CACHE.get(coreKMLFolder) : null;
  }
}
