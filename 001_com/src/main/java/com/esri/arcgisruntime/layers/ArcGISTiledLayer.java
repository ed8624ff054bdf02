package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ExceptionConverter;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.collections.ObservableCoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.httpclient.Header;
import com.esri.arcgisruntime.internal.io.handler.request.HttpResponseHeadersAndBytes;
import com.esri.arcgisruntime.internal.io.handler.request.ParamsRequest;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreTileRequest;
import com.esri.arcgisruntime.internal.request.RequestHelper;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.concurrent.Callable;

/**
 * A layer that displays image tiles from an ArcGIS map service, a portal item or a tile cache.
 *
 */
public final class ArcGISTiledLayer extends ImageTiledLayer implements RemoteResource {

  /**
   * Wrappers created by the cache pass caching false; only the public constructors pass true to
   * register the new wrapper with WRAPPER_CACHE themselves.
   */
  private static final WrapperCache.Callback<CoreArcGISTiledLayer, ArcGISTiledLayer> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreArcGISTiledLayer, ArcGISTiledLayer>() {
        @Override
        public ArcGISTiledLayer create(CoreArcGISTiledLayer coreArcGISTiledLayer) {
          return new ArcGISTiledLayer(coreArcGISTiledLayer, null, false);
        }
      };

  private static final WrapperCache<CoreArcGISTiledLayer, ArcGISTiledLayer> WRAPPER_CACHE = new
      WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Returns an ArcGISTiledLayer with the given peer. Returned instances are cached.
   *
   * @param coreArcGISTiledLayer the native peer
   * @return the (cached) ArcGISTiledLayer with the given peer
   */
  public static ArcGISTiledLayer createFromInternal(CoreArcGISTiledLayer coreArcGISTiledLayer) {
    // Null gives null; otherwise the same peer always goes through WRAPPER_CACHE instead of a new
    // wrapper being built each time.
    return coreArcGISTiledLayer != null ?
        WRAPPER_CACHE.get(coreArcGISTiledLayer) :
        null;
  }

  private final CoreArcGISTiledLayer mCoreArcGISTiledLayer;

  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private ArcGISMapServiceInfo mMapServiceInfo;
  private final ListenableList<ArcGISSublayer> mSublayers;
  private String mNoDataTileETag;

  private ArcGISTiledLayer(CoreArcGISTiledLayer coreArcGISTiledLayer, PortalItem portalItem, boolean caching) {
    super(coreArcGISTiledLayer, false);
    mCoreArcGISTiledLayer = coreArcGISTiledLayer;
    // A caller-supplied portal item is kept as given; otherwise the item is converted from the
    // core layer.
    if (portalItem == null) {
      mItem = EnumConverter.toItem(coreArcGISTiledLayer.getItem());
    } else {
      mItem = portalItem;
    }
    if (caching) {
      WRAPPER_CACHE.put(this, mCoreArcGISTiledLayer);
    }
    // The sublayer list wraps the core list fetched once here, at construction.
    mSublayers = new ObservableCoreArrayList<>(null, mCoreArcGISTiledLayer.getSublayers());
  }

  /**
   * Creates an ArcGISTiledLayer from a portal item.
   *
   * @param item the portal item
   */
  public ArcGISTiledLayer(PortalItem item) {
    // The null check sits in a static helper because this(...) must be the first statement, and
    // the check has to run before a core layer is built from the argument.
    this(createCoreLayerFromPortalItem(item), item, true);
  }

  private static CoreArcGISTiledLayer createCoreLayerFromPortalItem(PortalItem item) {
    Preconditions.checkNotNull(item, "portalItem");
    return new CoreArcGISTiledLayer(item.getInternal());
  }

  /**
   * Creates an ArcGISTiledLayer from a URL to a map service.
   *
   * @param url HTTP URL of a map service.
   */
  public ArcGISTiledLayer(String url) {
    this(createCoreLayerFromUrl(url), null, true);
  }

  private static CoreArcGISTiledLayer createCoreLayerFromUrl(String url) {
    Preconditions.checkNotNull(url, "url");
    return new CoreArcGISTiledLayer(url);
  }

  /**
   * Creates an ArcGISTiledLayer from the given tile cache.
   *
   * @param tileCache map tile cache
   */
  public ArcGISTiledLayer(TileCache tileCache) {
    this(createCoreLayerFromTileCache(tileCache), null, true);
  }

  private static CoreArcGISTiledLayer createCoreLayerFromTileCache(TileCache tileCache) {
    Preconditions.checkNotNull(tileCache, "tileCache");
    return new CoreArcGISTiledLayer(tileCache.getInternal());
  }

  /**
   * Returns a copy of this ArcGISTiledLayer, including copies of its credential and request configuration.
   */
  public ArcGISTiledLayer copy() {
    // The core layer is copied and its wrapper comes from the cache. Credential and request
    // configuration exist only on the Java side, so they are copied separately; null stays null.
    ArcGISTiledLayer result = createFromInternal((CoreArcGISTiledLayer) mCoreArcGISTiledLayer.duplicate());
    result.mCredential = mCredential == null ? null : mCredential.copy();
    result.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
    return result;
  }

  /**
   * Returns the auto refresh interval in milliseconds.
   */
  public long getRefreshInterval() {
    return mCoreArcGISTiledLayer.getRefreshInterval();
  }

  /**
   * Sets the automatic tile refresh interval.
   *
   * @param refreshIntervalMilliseconds the auto refresh interval in milliseconds.
   */
  public void setRefreshInterval(long refreshIntervalMilliseconds) {
    // Negative intervals are rejected before reaching the core layer.
    Preconditions.checkNotNegative(refreshIntervalMilliseconds, "refreshIntervalMilliseconds");
    mCoreArcGISTiledLayer.setRefreshInterval(refreshIntervalMilliseconds);
  }

  /**
   * Provides access to the native peer.
   */
  @Override
  public CoreArcGISTiledLayer getInternal() {
    return mCoreArcGISTiledLayer;
  }

  /**
   * Sets the {@link Credential} for loading the layer from a secured server.
   *
   * @param credential the credential to use to access a server with security
   */
  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  /**
   * Gets the request credential for the {@link ArcGISTiledLayer}.
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Sets the {@link RequestConfiguration} to be used for loading the layer from a server.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Gets the {@link RequestConfiguration} to be used for loading the layer from a server.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Returns the URL pointing to the remote resource.
   */
  @Override
  public String getUri() {
    return mCoreArcGISTiledLayer.getUri();
  }

  /**
   * Returns the ArcGIS Map Service information for the ArcGISTiledLayer.
   */
  public ArcGISMapServiceInfo getMapServiceInfo() {
    if (mMapServiceInfo == null) {
      mMapServiceInfo = ArcGISMapServiceInfo
          .createFromInternal(mCoreArcGISTiledLayer.getMapServiceInfo());
    }
    return mMapServiceInfo;
  }

  /**
   * Gets the sublayers of this layer.
   */
  public ListenableList<ArcGISSublayer> getSublayers() {
    return mSublayers;
  }

  /**
   * Runs the tile download on AsyncExecutor. The done listener then reports the result to the core
   * request: bytes, an error, or no data.
   */
  private ListenableFuture<HttpResponseHeadersAndBytes> requestTile(final CoreTileRequest tileRequest) {
    final ListenableFutureTask<HttpResponseHeadersAndBytes> task = new ListenableFutureTask<>(new Callable<HttpResponseHeadersAndBytes>() {
          @Override
          public HttpResponseHeadersAndBytes call() throws Exception {
            return new ParamsRequest(ArcGISTiledLayer.this, tileRequest.getUri(), ElementConverter.toMap(tileRequest
                .getParameters())).fetchResponse();
          }
        }
    );
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        HttpResponseHeadersAndBytes headersAndBytes = null;
        Throwable exception = null;
        String eTag = null;
        boolean headerUnchanged = false;
        byte[] bytes = null;
        try {
          headersAndBytes = task.get();
          // Header names are matched case-insensitively, and only the first ETag header counts.
          for (Header header : headersAndBytes.getHeaders()) {
            if (header.getName().equalsIgnoreCase("ETag")) {
              eTag = header.getValue();
              break;
            }
          }
          // A no-data tile response records its ETag, which may be null if the header is absent. A
          // later tile with the same non-null ETag is treated as no data and its bytes are never
          // read.
          if (tileRequest.isNoDataTile()) {
            mNoDataTileETag = eTag;
          } else if (eTag != null && eTag.equals(mNoDataTileETag)) {
            // Check against the no-data tile ETag
            headerUnchanged = true;
          }
          if (!headerUnchanged) {
            bytes = headersAndBytes.getContentData();
          }

        } catch (Exception e) {
          // A failed download leaves bytes null and headerUnchanged false, so the mapped exception
          // goes out through handleResponse.
          exception = ExceptionConverter.convert(e);
        }
        // A canceled request gets no response at all.
        if (!tileRequest.isCanceled()) {
          if (exception == null && headerUnchanged) {
            // The tile matches the no-data tile
            tileRequest.handleNoData();
          } else {
            tileRequest.handleResponse(bytes, exception);
          }
        }
      }
    });
    // The listener is attached before the task is submitted, so it is registered before the task
    // can finish.
    AsyncExecutor.getInstance().execute(task);
    return task;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    ListenableFuture<?> task = null;
    try {
      // Load and tile requests are supported. Any other type, or any exception thrown while
      // starting, is reported through request.handleResponse(null, e) and null is returned.
      switch (request.getObjectType()) {
        case LOADREQUEST:
          task = RequestHelper.sendRequest(request, this);
          break;
        case TILEREQUEST:
          task = requestTile((CoreTileRequest) request);
          break;
        default:
          throw new UnsupportedOperationException("Not implemented");
      }
    } catch (Exception e) {
      request.handleResponse(null, e);
    }
    return task;
  }

  @Override
  protected byte[] getTile(TileKey tileKey) {
    throw new UnsupportedOperationException("Not implemented");
  }
}
