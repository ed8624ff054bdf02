package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTileRequest;
import com.esri.arcgisruntime.internal.jni.RequestType;
import com.esri.arcgisruntime.internal.request.RequestHelper;

import java.util.concurrent.Callable;

/**
 * The ImageTiledLayer class is a base class for a tiled {@link Layer} that applies image
 * adjustments. Subclasses supply the tile data through {@link #getTile(TileKey)}.
 *
 * @see ImageAdjustmentLayer
 */
public abstract class ImageTiledLayer extends ImageAdjustmentLayer {

  /**
   * Identifies the no data tile behavior options.
   */
  public enum NoDataTileBehavior {
    UPSAMPLE,
    BLANK,
    SHOW,
    UNKNOWN
  }

  /**
   * Identifies the buffer size options.
   */
  public enum BufferSize {
    NONE,
    SMALL,
    MEDIUM,
    LARGE
  }

  /**
   * This class is abstract and tiles come from a subclass's getTile, so a native layer without a
   * registered Java wrapper cannot be rebuilt here. Reaching this callback is therefore an error.
   */
  private static final WrapperCache.Callback<CoreImageTiledLayer, ImageTiledLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreImageTiledLayer, ImageTiledLayer>() {
    @Override
    public ImageTiledLayer create(CoreImageTiledLayer handle) {
      throw new IllegalStateException("Unexpected call to create a wrapper for a custom ImageTiledLayer.");
    }
  };
  private static final WrapperCache<CoreImageTiledLayer, ImageTiledLayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);
  private final CoreImageTiledLayer mCoreImageTiledLayer;
  private TileInfo mTileInfo;

  /**
   * Creates a new ImageTiledLayer containing the provided {@link TileInfo}.
   *
   * @param tileInfo    {@link TileInfo} to create an {@link ImageTiledLayer}
   * @param fullExtent the full extents of the resulting {@link ImageTiledLayer}
   */
  protected ImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
    this(createCoreImageTiledLayer(tileInfo, fullExtent), true);
  }

  /**
   * The checks live in a static helper because nothing may run before the this(...) call. Null
   * arguments are rejected before the native layer is built.
   */
  private static CoreImageTiledLayer createCoreImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
    Preconditions.checkNotNull(tileInfo, "tileInfo");
    Preconditions.checkNotNull(fullExtent, "fullExtent");
    return new CoreImageTiledLayer(tileInfo.getInternal(), fullExtent.getInternal());
  }

  /**
   * Subclasses that pass false are not put in WRAPPER_CACHE, so createFromInternal cannot map
   * their native layer back to them.
   */
  protected ImageTiledLayer(CoreImageTiledLayer coreTiledLayer, boolean addToCache) {
    super(coreTiledLayer);

    mCoreImageTiledLayer = coreTiledLayer;

    if (addToCache) {
      WRAPPER_CACHE.put(this, coreTiledLayer);
    }
  }

  /**
   * Gets the buffer size of the layer. Not implemented.
   *
   * @throws UnsupportedOperationException always
   */
  public BufferSize getBufferSize() {

    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Sets the buffer size of the layer. Not implemented.
   *
   * @throws UnsupportedOperationException always
   */
  public void setBufferSize(BufferSize bufferSize) {

    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the behaviour to use when no data tiles are requested or returned.
   *
   * @return {@link NoDataTileBehavior} behaviour
   */
  public NoDataTileBehavior getNoDataTileBehavior() {

    return EnumConverter.toJava(mCoreImageTiledLayer.getNoDataTileBehavior());
  }

  /**
   * Sets the behaviour to use when no data tiles are requested or returned.
   *
   * @param noDataTileBehavior {@link NoDataTileBehavior} to use for the {@link ImageTiledLayer}
   */
  public void setNoDataTileBehavior(NoDataTileBehavior noDataTileBehavior) {

    Preconditions.checkNotNull(noDataTileBehavior, "noDataTileBehavior");
    mCoreImageTiledLayer.setNoDataTileBehavior(EnumConverter.toCore(noDataTileBehavior));

  }

  /**
   * Gets the {@link TileInfo} of this layer.
   *
   * @return {@link TileInfo} of the {@link ImageTiledLayer}
   */
  public TileInfo getTileInfo() {
    // Created once from the native tile info and then reused.
    if (mTileInfo == null) {
      mTileInfo = TileInfo.createFomInternal(mCoreImageTiledLayer.getTileInfo());
    }
    return mTileInfo;
  }

  /**
   * Only tile requests are served; for any other request type null is returned. getTile runs
   * inside the Callable given to RequestHelper.submitCallable.
   */
  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFutureTask<byte[]> listener = null;
    if (request.getObjectType() == RequestType.TILEREQUEST) {
      // The key is converted to a Java TileKey before the Callable is built, so the task captures
      // only that key.
      final TileKey tileKey = TileKey.createFromInternal(((CoreTileRequest) request).getTileKey());

      listener = RequestHelper.submitCallable(request, new Callable<byte[]>() {
        @Override
        public byte[] call() {
          return getTile(tileKey);
        }
      });
    }
    return listener;
  }

  /**
   * Returns the backing {@link CoreImageTiledLayer} tiled layer.
   *
   * @return the {@link CoreImageTiledLayer} tiled layer
   */
  @Override
  public CoreImageTiledLayer getInternal() {
    return mCoreImageTiledLayer;
  }

  /**
   * Supplies the bytes of one tile for the given key. The tile request handler above calls it
   * through its Callable.
   */
  protected abstract byte[] getTile(TileKey tileKey);

  /**
   * Creates an {@link ImageTiledLayer} instance from an internal {@link CoreImageTiledLayer}.
   *
   * @param coreLayer our internal {@link CoreImageTiledLayer}
   * @return the {@link ImageTiledLayer}
   */

  public static ImageTiledLayer createFromInternal(CoreImageTiledLayer coreLayer) {
    return (coreLayer != null) ? WRAPPER_CACHE.get(coreLayer) : null;
  }

}
