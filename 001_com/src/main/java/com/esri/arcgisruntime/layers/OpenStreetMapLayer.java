package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreOpenStreetMapLayer;
import com.esri.arcgisruntime.internal.cache.WrapperCache;

/**
 * An OpenStreetMapLayer is a convenience class for creating a web tiled layer that displays OpenStreetMap data.
 */
public final class OpenStreetMapLayer extends WebTiledLayer {

  private final CoreOpenStreetMapLayer mCoreOpenStreetMapLayer;

  /**
   * The cache uses this to wrap core layers given to createFromInternal. Such wrappers pass false
   * for addToCache.
   */
  private static final WrapperCache.Callback<CoreOpenStreetMapLayer, OpenStreetMapLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreOpenStreetMapLayer, OpenStreetMapLayer>() {
    @Override
    public OpenStreetMapLayer create(CoreOpenStreetMapLayer coreLayer) {
      return new OpenStreetMapLayer(coreLayer, false);
    }
  };

  private static final WrapperCache<CoreOpenStreetMapLayer, OpenStreetMapLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Create an instance of OpenStreetMapLayer.
   */
  public OpenStreetMapLayer() {
    this(new CoreOpenStreetMapLayer(), true);
  }

  private OpenStreetMapLayer(CoreOpenStreetMapLayer coreWebTiledLayer, boolean addToCache) {
    // The false passed to WebTiledLayer is a constant, separate from addToCache. Registration
    // below uses this class's own cache.
    super(coreWebTiledLayer, false);
    mCoreOpenStreetMapLayer = coreWebTiledLayer;
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreOpenStreetMapLayer);
    }
  }

  /**
   * Setting of attribution text is not supported on OpenStreetMapLayer.
   *
   * @param attribution do not use.
   * @throws UnsupportedOperationException always
   */
  @Override
  public void setAttribution(String attribution) {
    // This always throws, so the attribution of this layer comes only from the core layer.
    throw new UnsupportedOperationException("Attribution text of an OpenStreetMapLayer cannot be changed.");
  }

  @Override
  public OpenStreetMapLayer copy() {
    // The core layer is copied and wrapped through this class's cache. Then super.copyTo is
    // applied to the new wrapper before it is returned.
    OpenStreetMapLayer copyLayer =
        OpenStreetMapLayer.createFromInternal((CoreOpenStreetMapLayer) mCoreOpenStreetMapLayer.duplicate());
    super.copyTo(copyLayer);
    return copyLayer;
  }

  /**
   * @return the {@link CoreOpenStreetMapLayer} object of this OpenStreetMapLayer.
   */
  @Override
  public CoreOpenStreetMapLayer getInternal() {
    return mCoreOpenStreetMapLayer;
  }

  /**
   * @param coreLayer the internal {@link CoreOpenStreetMapLayer} layer.
   * @return the OpenStreetMapLayer wrapping the given core layer, or null if the input is null.
   */
  public static OpenStreetMapLayer createFromInternal(CoreOpenStreetMapLayer coreLayer) {
    // Null input gives null. Otherwise the cached wrapper for this core layer is returned, or one
    // is built by WRAPPER_CALLBACK.
    return coreLayer != null ? WRAPPER_CACHE.get(coreLayer) : null;
  }
}
