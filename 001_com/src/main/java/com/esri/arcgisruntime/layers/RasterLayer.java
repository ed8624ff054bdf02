package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.FullTimeExtentChangedListener;
import com.esri.arcgisruntime.arcgisservices.TimeAware;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.io.CredentialRemoteResource;
import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.internal.time.TimeAwareImpl;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.RasterRenderer;

/**
 * A raster layer created from a Raster object or from a PortalItem.
 */
public final class RasterLayer extends ImageAdjustmentLayer implements TimeAware {

  /**
   * Cache-built wrappers take the raster from the core layer and pass a null portal item, so mItem
   * is then read from the core item.
   */
  private static final WrapperCache.Callback<CoreRasterLayer, RasterLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreRasterLayer, RasterLayer>() {
        @Override
        public RasterLayer create(CoreRasterLayer coreLayer) {
          return new RasterLayer(coreLayer, EnumConverter.toRaster(coreLayer.getRaster()), null, false);
        }
      };

  private static final WrapperCache<CoreRasterLayer, RasterLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreRasterLayer mCoreRasterLayer;
  /**
   * This field is not final because getRaster fills it on first use when the layer was built from
   * a portal item.
   */
  private Raster mRaster;
  /**
   * This tracks only what setRasterRenderer stored and is never read from the core layer. Wrappers
   * from createFromInternal or copy report null until a renderer is set.
   */
  private RasterRenderer mRasterRenderer;
  private final TimeAwareImpl mTimeAwareImpl;

  /**
   * Creates a raster layer from a Raster.
   *
   * @param raster to display in the layer
   */
  public RasterLayer(Raster raster) {
    this(createCoreRasterLayer(raster), raster, null, true);
  }

  /**
   * Creates a raster layer from a PortalItem.
   *
   * @param portalItem to display in the layer
   */
  public RasterLayer(PortalItem portalItem) {
    this(createCoreRasterLayer(portalItem), null, portalItem, true);
    // This repeats the assignment the private constructor already made with the same portalItem.
    mItem = portalItem;
  }

  /**
   * Creates a RasterLayer around a core layer.
   *
   * @param coreRasterLayer non-null core raster layer
   * @param raster raster source
   * @param portalItem portal item
   * @param addToCache whether to add the layer to the cache
   */
  private RasterLayer(CoreRasterLayer coreRasterLayer, Raster raster, PortalItem portalItem, boolean addToCache) {
    super(coreRasterLayer);
    mCoreRasterLayer = coreRasterLayer;
    mRaster = raster;
    // A given portal item takes precedence. Otherwise the item is derived from the core layer.
    if (portalItem == null) {
      mItem = EnumConverter.toItem(coreRasterLayer.getItem());
    } else {
      mItem = portalItem;
    }
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreRasterLayer);
    }
    mTimeAwareImpl = new TimeAwareImpl(this, mCoreRasterLayer);
  }

  private static CoreRasterLayer createCoreRasterLayer(Raster raster) {
    Preconditions.checkNotNull(raster, "raster");
    return new CoreRasterLayer(raster.getInternal());
  }

  private static CoreRasterLayer createCoreRasterLayer(PortalItem item) {
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreRasterLayer(item.getInternal());
  }

  /**
   * Gets the raster from the layer.
   *
   * @return the raster
   */
  public Raster getRaster() {
    // This is null for layers built from a portal item. It is fetched once from the core layer and
    // then reused.
    if (mRaster == null) {
      mRaster = EnumConverter.toRaster(mCoreRasterLayer.getRaster());
    }
    return mRaster;
  }

  /**
   * Sets a raster renderer on the layer.
   *
   * @param rasterRenderer raster renderer to be applied to the raster
   */
  public void setRasterRenderer(RasterRenderer rasterRenderer) {
    // A null renderer is rejected. The field is updated only after the core call returns, so if
    // that call throws, the previous renderer is kept.
    Preconditions.checkNotNull(rasterRenderer, "rasterRenderer");
    mCoreRasterLayer.setRenderer(rasterRenderer.getInternal());
    mRasterRenderer = rasterRenderer;
  }

  /**
   * Returns a copy of this Layer.
   *
   * @return new instance of Layer with all properties copied.
   */
  public RasterLayer copy() {
    // The copy comes through the cache, so its mRasterRenderer starts as null even if this layer
    // has one set.
    return createFromInternal((CoreRasterLayer) mCoreRasterLayer.duplicate());
  }

  /**
   * @return the raster renderer set on this layer through {@link #setRasterRenderer(RasterRenderer)},
   * or null if none has been set.
   */
  public RasterRenderer getRasterRenderer() {
    return mRasterRenderer;
  }

  @Override
  public TimeExtent getFullTimeExtent() {
    return mTimeAwareImpl.getFullTimeExtent();
  }

  @Override
  public TimeValue getTimeInterval() {
    return mTimeAwareImpl.getTimeInterval();
  }

  @Override
  public TimeValue getTimeOffset() {
    return mTimeAwareImpl.getTimeOffset();
  }

  @Override
  public boolean isTimeFilteringEnabled() {
    return mTimeAwareImpl.isTimeFilteringEnabled();
  }

  @Override
  public void setIsTimeFilteringEnabled(boolean enabled) {
    mTimeAwareImpl.setIsTimeFilteringEnabled(enabled);
  }

  @Override
  public boolean isTimeFilteringSupported() {
    return mTimeAwareImpl.isTimeFilteringSupported();
  }

  @Override
  public void setTimeOffset(TimeValue timeOffset) {
    mTimeAwareImpl.setTimeOffset(timeOffset);
  }

  @Override
  public void addFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    mTimeAwareImpl.addFullTimeExtentChangedListener(listener);
  }

  @Override
  public boolean removeFullTimeExtentChangedListener(FullTimeExtentChangedListener listener) {
    return mTimeAwareImpl.removeFullTimeExtentChangedListener(listener);
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(final CoreRequest req) {
    ListenableFuture<?> fut = null;
    try {
      // Unlike KmlLayer, every request type is sent as a remote resource with only its URI.
      fut = RequestHelper.sendRequest(req, new CredentialRemoteResource(req.getUri(), null, null));
    } catch (Exception e) {
      // The failure is reported to the core request. Returning null then makes Layer dispose the
      // request.
      req.handleResponse(null, e);
    }
    return fut;
  }

  /**
   * Creates a RasterLayer instance from the core raster layer.
   *
   * @param coreLayer the core Raster layer
   * @return a RasterLayer instance, or null if the input is null
   */
  public static RasterLayer createFromInternal(CoreRasterLayer coreLayer) {
    return coreLayer != null ? WRAPPER_CACHE.get(coreLayer) : null;
  }
}
