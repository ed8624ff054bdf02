package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.cache.WrapperCache;

import java.util.List;

/**
 * A mobile basemap layer.
 */
public final class MobileBasemapLayer extends Layer {

  /**
   * This builds wrappers for core layers reached through createFromInternal, passing false for
   * addToCache because only the public path registers itself.
   */
  private static final WrapperCache.Callback<CoreMobileBasemapLayer, MobileBasemapLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreMobileBasemapLayer, MobileBasemapLayer>() {
        @Override
        public MobileBasemapLayer create(CoreMobileBasemapLayer coreLayer) {
          return new MobileBasemapLayer(coreLayer, false);
        }
      };

  private static final WrapperCache<CoreMobileBasemapLayer, MobileBasemapLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreMobileBasemapLayer mCoreMobileBasemapLayer;
  /**
   * This is filled on the first call to getSublayerIds and reused afterwards.
   */
  private List<Long> mSublayerIds = null;

  private MobileBasemapLayer(CoreMobileBasemapLayer coreMobileBasemapLayer, boolean addToCache) {
    super(coreMobileBasemapLayer);
    mCoreMobileBasemapLayer = coreMobileBasemapLayer;
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreMobileBasemapLayer);
    }
  }

  /**
   * Create or retrieve a MobileBasemapLayer from a core MobileBasemapLayer.
   *
   * @param coreMobileBasemapLayer core mobile basemap layer object
   * @return a mobile basemap layer, or null if the input is null
   */
  public static MobileBasemapLayer createFromInternal(CoreMobileBasemapLayer coreMobileBasemapLayer) {
    return coreMobileBasemapLayer != null ? WRAPPER_CACHE.get(coreMobileBasemapLayer) : null;
  }

  @Override
  public CoreMobileBasemapLayer getInternal() {
    return mCoreMobileBasemapLayer;
  }

  /**
   * Returns the path to the mobile basemap file.
   *
   * @return the path
   */
  public String getPath() {
    return mCoreMobileBasemapLayer.getPath();
  }

  /**
   * Returns the list of basemap sublayer IDs.
   *
   * @return the list of basemap sublayer IDs
   */
  public List<Long> getSublayerIds() {
    if (mSublayerIds == null) {
      mSublayerIds = CoreArrayList.wrap(mCoreMobileBasemapLayer.getSublayerIds());
    }
    return mSublayerIds;
  }

  /**
   * Returns a copy of this Layer.
   *
   * @return new instance of Layer with all properties copied.
   */
  public MobileBasemapLayer copy() {
    // The core object is copied, and the wrapper is obtained through the cache. Properties live on
    // the core copy, not on this wrapper's cached fields.
    return createFromInternal((CoreMobileBasemapLayer) mCoreMobileBasemapLayer.duplicate());
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(final CoreRequest req) {
    // Throwing rather than returning null means Layer's request listener neither disposes nor
    // tracks the request. The exception leaves that listener.
    throw new UnsupportedOperationException("Not implemented");
  }
}
