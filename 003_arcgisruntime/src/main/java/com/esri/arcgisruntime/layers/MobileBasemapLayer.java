package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.CollectionUtils;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

import java.util.List;

/**
 * A layer backed by a mobile basemap.
 */
public final class MobileBasemapLayer extends Layer {

  /**
   * Callback for creating a wrapper of CoreMobileBasemapLayer
   */
  private static final WrapperCache.Callback<CoreMobileBasemapLayer, MobileBasemapLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreMobileBasemapLayer, MobileBasemapLayer>() {
        @Override
        public MobileBasemapLayer create(CoreMobileBasemapLayer core) {
          // Passes false so that the constructor does not call put on the cache that is asking for
          // this wrapper.
          return new MobileBasemapLayer(core, false);
        }
      };

  /**
   * Maps each core layer to its wrapper, so createFromInternal hands back the same wrapper for the
   * same core.
   */
  private static final WrapperCache<CoreMobileBasemapLayer, MobileBasemapLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreMobileBasemapLayer mCoreMobileBasemapLayer;

  private List<Long> mSublayerIds = null;

  /**
   * Creates an instance
   *
   * @param coreMobileBasemapLayer internal instance
   * @param inCache if to add to the cache
   */
  private MobileBasemapLayer(CoreMobileBasemapLayer coreMobileBasemapLayer, boolean inCache) {
    super(coreMobileBasemapLayer);
    mCoreMobileBasemapLayer = coreMobileBasemapLayer;
    if (inCache) {
      // Only the constructor call with inCache set to true registers this wrapper with the cache.
      WRAPPER_CACHE.put(this, mCoreMobileBasemapLayer);
    }
  }

  /**
   * Creates a MobileBasemapLayer instance
   *
   * @param coreMobileBasemapLayer internal instance
   * @return a MobileBasemapLayer instance
   */
  public static MobileBasemapLayer createFromInternal(CoreMobileBasemapLayer coreMobileBasemapLayer) {
    return (coreMobileBasemapLayer != null) ? WRAPPER_CACHE.get(coreMobileBasemapLayer) : null;
  }

  /**
   * Gets the internal representation.
   *
   * @return the internal representation
   */
  @Override
  public CoreMobileBasemapLayer getInternal() {
    return mCoreMobileBasemapLayer;
  }

  /**
   * Returns the path of the layer.
   *
   * @return file path of the layer
   */
  public String getPath() {
    return mCoreMobileBasemapLayer.getPath();
  }

  /**
   * Returns the list of the sublayer ids.
   *
   * @return sublayer ids.
   */
  public List<Long> getSublayerIds() {
    if (mSublayerIds == null) {
      // The ids are read from the core once; later calls return the same list.
      mSublayerIds = CollectionUtils.toList(mCoreMobileBasemapLayer.getSublayerIds());
    }
    return mSublayerIds;
  }
  
  /**
   * Returns a copy of this instance.
   *
   * @return copy
   */
  public MobileBasemapLayer copy(){
    // The duplicate is a new core object, so the cache builds a fresh wrapper for it rather than
    // returning this one.
    return createFromInternal((CoreMobileBasemapLayer) mCoreMobileBasemapLayer.duplicate());
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // Any request the core raises for this layer ends in this exception, which is thrown before a
    // PendingRequest is made.
    throw new UnsupportedOperationException("Not implemented");
  }
}
