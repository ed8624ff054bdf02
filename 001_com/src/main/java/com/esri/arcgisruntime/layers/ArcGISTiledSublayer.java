package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.NativeArcGISSublayer;

/**
 * A sublayer of an {@link ArcGISTiledLayer} or a sub-layer of another ArcGISTiledSublayer.
 */
public final class ArcGISTiledSublayer extends ArcGISSublayer {

  private static final WrapperCache.Callback<NativeArcGISSublayer, ArcGISTiledSublayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<NativeArcGISSublayer, ArcGISTiledSublayer>() {
        @Override
        public ArcGISTiledSublayer create(NativeArcGISSublayer coreArcGISTiledSublayer) {
          // Wrappers built through the cache pass caching false. Nothing in this class passes
          // true.
          return new ArcGISTiledSublayer(coreArcGISTiledSublayer, false);
        }
      };

  private final NativeArcGISSublayer mCoreArcGISTiledSublayer;

  private static final WrapperCache<NativeArcGISSublayer, ArcGISTiledSublayer> WRAPPER_CACHE = new
      WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Returns an ArcGISTiledSublayer with the given peer. Returned instances are cached.
   *
   * @param coreArcGISTiledSublayer the core native peer
   * @return the (cached) ArcGISTiledSublayer with the given peer
   */
  public static ArcGISTiledSublayer createFromInternal(NativeArcGISSublayer coreArcGISTiledSublayer) {
    // Null gives null; otherwise the peer is looked up through WRAPPER_CACHE.
    return coreArcGISTiledSublayer != null ?
        WRAPPER_CACHE.get(coreArcGISTiledSublayer) :
        null;
  }

  private ArcGISTiledSublayer(NativeArcGISSublayer coreArcGISTiledSublayer, boolean caching) {
    // The same peer object also serves as the base class's CoreArcGISSublayer.
    super(coreArcGISTiledSublayer);
    mCoreArcGISTiledSublayer = coreArcGISTiledSublayer;
    if (caching) {
      WRAPPER_CACHE.put(this, mCoreArcGISTiledSublayer);
    }
  }

  @Override
  public NativeArcGISSublayer getInternal() {
    // Covariant override returning the same peer that was given to the superclass.
    return mCoreArcGISTiledSublayer;
  }

  /**
   * Visibility of a tiled sublayer cannot be changed, so this does nothing.
   */
  @Override
  public void setVisible(boolean visible) {
  }

  /**
   * Returns a copy of this ArcGISTiledSublayer.
   */
  @Override
  public ArcGISTiledSublayer copy() {
    // copySublayer gives a new peer, wrapped through the cache; copyTo then copies the credential
    // and request configuration, which the peer does not carry.
    ArcGISTiledSublayer result = ArcGISTiledSublayer
        .createFromInternal((NativeArcGISSublayer) mCoreArcGISTiledSublayer.copySublayer());
    super.copyTo(result);
    return result;
  }
}
