package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.VectorTileSourceInfo;
import com.esri.arcgisruntime.arcgisservices.VectorTileStyle;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.VectorTileCache;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreArcGISVectorTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestHandle;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.mapping.ItemResourceCache;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;

/**
 * A vector tiled layer that references a tile service from a REST endpoint or a vector tile (VTPK) package in a local
 * file.
 *
 * @see VectorTileCache
 */
public final class ArcGISVectorTiledLayer extends Layer implements RemoteResource {

  /**
   * Runs only when the cache has no wrapper for a core layer. It passes cache=false because the
   * cache stores the result itself, and a null item so the item is read from the core layer.
   */
  private static final WrapperCache.Callback<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer>() {
    @Override
    public ArcGISVectorTiledLayer create(CoreArcGISVectorTiledLayer coreVectorTiledLayer) {
      return new ArcGISVectorTiledLayer(coreVectorTiledLayer, null, false);
    }
  };

  /**
   * Keeps one wrapper per core layer, so createFromInternal returns the same Java object each time
   * for the same core layer.
   */
  private static final WrapperCache<CoreArcGISVectorTiledLayer, ArcGISVectorTiledLayer> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  private final CoreArcGISVectorTiledLayer mCoreArcGISVectorTiledLayer;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private VectorTileStyle mVectorTileStyle;
  private VectorTileSourceInfo mVectorTileSourceInfo;
  private VectorTileCache mVectorTileCache;
  private ItemResourceCache mItemResourceCache;

  /**
   * Creates an {@link ArcGISVectorTiledLayer} from an {@link CoreArcGISVectorTiledLayer}.
   *
   * @param coreArcGISVectorTiledLayer the core layer
   * @return the new {@link ArcGISVectorTiledLayer}
   */
  public static ArcGISVectorTiledLayer createFromInternal(CoreArcGISVectorTiledLayer coreArcGISVectorTiledLayer) {
    // A null core layer gives null instead of a wrapper.
    return coreArcGISVectorTiledLayer != null ? WRAPPER_CACHE.get(coreArcGISVectorTiledLayer) : null;
  }

  // Wraps the core layer and registers the wrapper in the cache when requested
  private ArcGISVectorTiledLayer(CoreArcGISVectorTiledLayer coreArcGISVectorTiledLayer, PortalItem item, boolean cache) {
    super(coreArcGISVectorTiledLayer);
    mCoreArcGISVectorTiledLayer = coreArcGISVectorTiledLayer;

    // A portal item given by the caller is kept as is; otherwise the item is taken from the core
    // layer.
    if (item == null) {
      // Take the item from the core
      mItem = EnumConverter.toItem(mCoreArcGISVectorTiledLayer.getItem());
    } else {
      mItem = item;
    }

    // Public constructors pass true so later lookups of this core layer return this wrapper; the
    // cache callback passes false to avoid a second put.
    if (cache) {
      WRAPPER_CACHE.put(this, mCoreArcGISVectorTiledLayer);
    }
  }

  /**
   * Creates a new instance of an {@link ArcGISVectorTiledLayer} from a URL or path to an ArcGIS vector tiled service or
   * tile package.
   *
   * @param dataSourceUri a url to an ArcGIS vector tiled service or ArcGISVectorTiledLayer Tile Package
   */
  public ArcGISVectorTiledLayer(String dataSourceUri) {
    this(createInternalFromUri(dataSourceUri), null, true);
  }

  /**
   * Creates a new instance of an {@link ArcGISVectorTiledLayer} from an {@link PortalItem}.
   *
   * @param portalItem a PortalItem type
   */
  public ArcGISVectorTiledLayer(PortalItem portalItem) {
    this(createInternalFromPortalItem(portalItem), portalItem, true);
  }

  /**
   * Creates a new instance of an {@link ArcGISVectorTiledLayer} from an {@link VectorTileCache}.
   *
   * @param vectorTileCache a VectorTileCache
   */
  public ArcGISVectorTiledLayer(VectorTileCache vectorTileCache) {
    this(createInternalFromCache(vectorTileCache, null), null, true);
  }

  /**
   * Creates a new instance of an {@link ArcGISVectorTiledLayer} from an {@link VectorTileCache} and a
   * {@link ItemResourceCache}.
   *
   * @param vectorTileCache a VectorTileCache
   * @param itemResourceCache a ItemResourceCache
   */
  public ArcGISVectorTiledLayer(VectorTileCache vectorTileCache, ItemResourceCache itemResourceCache) {
    this(createInternalFromCache(vectorTileCache, itemResourceCache), null, true);
  }

  /**
   * A null vectorTileCache is rejected before any core object is built. A null itemResourceCache
   * is allowed and selects the single-argument core constructor.
   */
  private static CoreArcGISVectorTiledLayer createInternalFromCache(VectorTileCache vectorTileCache,
      ItemResourceCache itemResourceCache) {
    Preconditions.checkNotNull(vectorTileCache, "vectorTileCache");

    if (itemResourceCache == null) {
      // Create the layer holding the CoreVectorTileCache
      return new CoreArcGISVectorTiledLayer(vectorTileCache.getInternal());
    } else {
      // Create the layer holding the CoreVectorTileCache and CoreItemResourceCache
      return new CoreArcGISVectorTiledLayer(vectorTileCache.getInternal(), itemResourceCache.getInternal());
    }
  }

  private static CoreArcGISVectorTiledLayer createInternalFromPortalItem(PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    return new CoreArcGISVectorTiledLayer(portalItem.getInternal());
  }

  private static CoreArcGISVectorTiledLayer createInternalFromUri(String dataSourceUri) {
    Preconditions.checkNotNull(dataSourceUri, "dataSourceUri");
    return new CoreArcGISVectorTiledLayer(dataSourceUri);
  }

  /**
   * Gets the source info for this layer.
   *
   * @return the source info
   */
  public VectorTileSourceInfo getSourceInfo() {
    // Built on the first call and reused afterwards; while the stored value is null, the lookup
    // runs again on each call.
    if (mVectorTileSourceInfo == null) {
      mVectorTileSourceInfo = VectorTileSourceInfo.createFromInternal(mCoreArcGISVectorTiledLayer.getSourceInfo());
    }
    return mVectorTileSourceInfo;
  }

  /**
   * Gets the style for this layer.
   *
   * @return the style
   */
  public VectorTileStyle getStyle() {
    if (mVectorTileStyle == null) {
      mVectorTileStyle = VectorTileStyle.createFromInternal(mCoreArcGISVectorTiledLayer.getStyle());
    }
    return mVectorTileStyle;
  }

  /**
   * Creates a copy of the layer, including copies of its credential and request configuration.
   *
   * @return a copy of the layer
   */
  public ArcGISVectorTiledLayer copy() {
    // The copy is a separate wrapper over a new core layer. Credential and request configuration
    // get their own copy() results, so changing them on the copy leaves this layer unchanged; null
    // values stay null.
    ArcGISVectorTiledLayer copy = ArcGISVectorTiledLayer.createFromInternal((CoreArcGISVectorTiledLayer) mCoreArcGISVectorTiledLayer.duplicate());
    copy.mCredential = mCredential == null ? null : mCredential.copy();
    copy.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
    return copy;
  }

  /**
   * Gets the vector tile cache associated with this layer.
   *
   * @return the cache
   */
  public VectorTileCache getVectorTileCache() {
    // Looked up once and then reused; a null result is looked up again on the next call.
    if (mVectorTileCache == null) {
      mVectorTileCache = VectorTileCache.createFromInternal(mCoreArcGISVectorTiledLayer.getVectorTileCache());
    }
    return mVectorTileCache;
  }

  /**
   * Gets the item resource cache associated with this layer.
   *
   * @return the item resource cache
   */
  public ItemResourceCache getItemResourceCache() {
    if (mItemResourceCache == null) {
      mItemResourceCache = ItemResourceCache.createFromInternal(mCoreArcGISVectorTiledLayer.getItemResourceCache());
    }
    return mItemResourceCache;
  }

  /**
   * Gets the credential used to access a secured service.
   *
   * @return credential object
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the credential used to access a secured service.
   *
   * @param credential credential object
   */
  @Override
  public void setCredential(Credential credential) {
    this.mCredential = credential;
  }

  /**
   * Gets the configuration settings for communicating with web resources with this layer.
   *
   * @return the request configuration
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Sets the configuration settings for communicating with web resources with this layer.
   *
   * @param requestConfiguration the request configuration
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    this.mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets the URI for this layer.
   *
   * @return the URI
   */
  @Override
  public String getUri() {
    return mCoreArcGISVectorTiledLayer.getUri();
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    // Stays null when sending fails or the request is not a RequestHandle, so callers can get null
    // here.
    ListenableFuture<?> result = null;

    try {
      // Only RequestHandle requests are sent. Any other kind throws inside the try, so it reaches
      // handleResponse just as a failed send does.
      if (request instanceof RequestHandle) {
        result = RequestHelper.sendRequest(request, this);
      } else {
        throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      // Every exception, including one from sendRequest, is reported through the request with a
      // null response instead of being thrown to the caller.
      request.handleResponse(null, e);
    }

    return result;
  }

  /**
   * Internal use only.
   */
  @Override
  public CoreArcGISVectorTiledLayer getInternal() {
    return mCoreArcGISVectorTiledLayer;
  }
}
