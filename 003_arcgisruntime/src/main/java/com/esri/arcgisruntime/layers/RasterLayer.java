package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.requests.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.ParameterUtils;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.CredentialRequestConfig;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.RasterRenderer;

/**
 * A layer that contains a raster object.
 */
public final class RasterLayer extends ImageAdjustmentLayer {
  
  /**
   * Callback for creating a wrapper of CoreRasterLayer
   */
  private static final WrapperCache.Callback<CoreRasterLayer, RasterLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreRasterLayer, RasterLayer>() {
        @Override
        public RasterLayer create(CoreRasterLayer core) {
          // A wrapper rebuilt from an existing core takes its raster from the core, and its item
          // is resolved from the core because no portal item is passed.
          return new RasterLayer(core, EnumConverter.toRaster(core.getRaster()), null, false);
        }
      };
  
  private static final WrapperCache<CoreRasterLayer, RasterLayer> WRAPPER_CACHE =
          new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreRasterLayer mCoreRasterLayer;

  private Raster mRaster;

  private RasterRenderer mRasterRenderer;

  /**
   * Creates a RasterLayer instance using a Raster
   * 
   * @param raster the raster data.
   */
  public RasterLayer(Raster raster) {
    // A null raster throws in createCoreLayer before any core layer is built.
    this(createCoreLayer(raster), raster, null, true);
  }

  /**
   * Creates a RasterLayer instance using a PortalItem
   * 
   * @param portalItem The portal item that contains the raster
   */
  public RasterLayer(PortalItem portalItem) {
    this(createCoreLayer(portalItem), null, portalItem, true);

    this.mItem = portalItem;

  }

  private static CoreRasterLayer createCoreLayer(Raster raster) {
    Preconditions.checkNotNull(raster, "raster");
    return new CoreRasterLayer(raster.getInternal());
  }

  private static CoreRasterLayer createCoreLayer(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreRasterLayer(portalItem.getInternal());
  }
  
  /**
   * Creates an instance
   * 
   * @param rasterLayer internal instance
   * @param raster raster
   * @param portalItem portal item
   * @param inCache if to add to the cache
   */
  private RasterLayer(CoreRasterLayer rasterLayer, Raster raster, PortalItem portalItem, boolean inCache) {
    super(rasterLayer);
    mCoreRasterLayer = rasterLayer;
    mRaster = raster;
    // With no portal item, the item comes from the core. A supplied portal item is used as-is, so
    // getItem never queries the core.
    if(portalItem == null){
      mItem = EnumConverter.toItem(rasterLayer.getItem());
    } else {
      mItem = portalItem;
    }
    if(inCache){
      // Only layers built through the public constructors are registered; wrappers made by the
      // cache callback pass false.
      WRAPPER_CACHE.put(this, mCoreRasterLayer);
    }
  }

  /**
   * Gets the underlying Raster.
   * 
   * @return the raster.
   */
  public Raster getRaster() {
    // This is null when the layer was built from a portal item, and is then wrapped from the core
    // on first access.
    if (mRaster == null) {
      mRaster = EnumConverter.toRaster(mCoreRasterLayer.getRaster());
    }
    return mRaster;
  }

  /**
   * Sets the rendering properties using a RasterRenderer.
   * 
   * @param rasterRenderer - The renderer to use with this raster
   */
  public void setRasterRenderer(RasterRenderer rasterRenderer) {
    // Null is rejected, so this method cannot clear a renderer once it is set.
    Preconditions.checkNotNull(rasterRenderer, "rasterRenderer");
    // The core is updated before the field, so if the core call throws, getRasterRenderer keeps
    // returning the previous renderer.
    mCoreRasterLayer.setRenderer(rasterRenderer.getInternal());
    mRasterRenderer = rasterRenderer;
  }

  /**
   * Returns a copy of this instance.
   *
   * @return a copy
   */
  public RasterLayer copy() {
    // The copy is wrapped by the cache callback, so its getRasterRenderer starts as null.
    return createFromInternal((CoreRasterLayer) mCoreRasterLayer.duplicate());
  }
  
  /**
   * Returns the RasterRenderer which is used to render the
   * rasters in this layer.
   * 
   * @return Returns a RasterRenderer if it is set explicitly, or else returns
   *         <code>null</code>.
   */
  public RasterRenderer getRasterRenderer() {
    // Returns only a renderer set through setRasterRenderer on this wrapper; otherwise it returns
    // null.
    return this.mRasterRenderer;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    // The credential settings are keyed by the request uri, with no credential or configuration
    // passed, and the request is sent as POST only when the core asks for POST.
    return RequestHandler.handleRequest(coreRequest, new CredentialRequestConfig(coreRequest.getUri(), null, null), coreRequest.getUri(),
            ParameterUtils.toMap(coreRequest.getParameters()), false, coreRequest.getHttpOperation() == HttpOperation.POST);
  }

  /**
  * Creates a RasterLayer instance
  * 
  * @param internal internal instance
  * @return a RasterLayer instance
  */
  public static RasterLayer createFromInternal(CoreRasterLayer internal) {
    return (internal != null) ? WRAPPER_CACHE.get(internal) : null;
  }
}
