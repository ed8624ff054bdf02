package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.common.ThreadPools;
import com.esri.arcgisruntime.internal.requests.RequestHandler;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.ParameterUtils;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreServiceImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreTileKey;
import com.esri.arcgisruntime.internal.jni.GenerateRequestListener;
import com.esri.arcgisruntime.internal.jni.HttpOperation;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.Callable;

/**
 * A layer that loads tile images returned by a service. Subclasses must implement <code>getTileUrl</code> to return
 * the url of the tile for a given tile key, and supply a {@link com.esri.arcgisruntime.arcgisservices.TileInfo}
 * instance and a full extent on construction.
 */
public  abstract class ServiceImageTiledLayer extends ImageTiledLayer implements RemoteResource {

  private final CoreServiceImageTiledLayer mCoreServiceImageTiledLayer;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  private GenerateRequestListener mCoreTileCallbackListener;
  

  /**
   * Instantiates a ServiceImageTiledLayer with a given TileInfo and full extent.
   * 
   * @param tileInfo The {@link TileInfo} of the layer
   * @param fullExtent The fullExtent of the layer
   */
  protected ServiceImageTiledLayer(TileInfo tileInfo, Envelope fullExtent) {
    // Passing true registers the wrapper in the cache. Only this constructor installs the tile-url
    // listener; wrappers built from an existing core get none.
    this(createCoreLayer(tileInfo, fullExtent), true);

    // The listener is kept in a field, so it stays reachable for as long as this layer is.
    mCoreTileCallbackListener = new GenerateRequestListener() {
      @Override
      public void onGenerateRequest(final CoreTileKey key) {
        // generate the tile url on a background executor
        ThreadPools.getExecutor().execute(new Runnable() {
          @Override
          public void run() {
            TileKey tileKey = TileKey.createFromInternal(key);
            String url = ServiceImageTiledLayer.this.getTileUrl(tileKey);
            // provide tile url
            mCoreServiceImageTiledLayer.setRequest(key, url, null);
            // The key is disposed only after setRequest has used it; if getTileUrl throws, neither
            // setRequest nor dispose runs.
            key.dispose(); // dispose the key
          }
        });
      }
    };
    // Registered last, so the listener is attached only once the core layer and
    // mCoreServiceImageTiledLayer exist.
    mCoreServiceImageTiledLayer.setGenerateRequestListener(mCoreTileCallbackListener);
  }
  
  /**
   * Creates an instance
   * 
   * @param serviceImageTiledLayer internal instance
   * @param inCache if to add to cache
   */
  protected ServiceImageTiledLayer(CoreServiceImageTiledLayer serviceImageTiledLayer, boolean inCache) {
    super(serviceImageTiledLayer, inCache);
    mCoreServiceImageTiledLayer = serviceImageTiledLayer;

  }

  private static CoreServiceImageTiledLayer createCoreLayer(TileInfo tileInfo, Envelope fullExtent){
    Preconditions.checkNotNull(tileInfo, "tileInfo");
    Preconditions.checkNotNull(fullExtent, "fullExtent");
    return new CoreServiceImageTiledLayer(tileInfo.getInternal(), fullExtent.getInternal());
  }

  @Override
  public Credential getCredential() {
    // The credential is held only in Java; passing this layer to handleRequest makes it available
    // there as the RemoteResource.
    return this.mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    this.mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return this.mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    this.mRequestConfiguration = requestConfiguration;
  }

  /**
   * Creates and returns a url that resolves to the tile specified by a TileKey.
   * 
   * @param tileKey The {@link com.esri.arcgisruntime.data.TileKey}
   * @return The url to the tile
   */
  protected abstract String getTileUrl(TileKey tileKey);

  /**
   * Not supported by this layer; tiles are fetched by url.
   * 
   * @param key The {@link com.esri.arcgisruntime.data.TileKey}
   */
  @Override
  protected byte[] getTile(TileKey key) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    ListenableFuture<?> future;

    // A request with a uri is sent using this layer's credential and configuration. A null or
    // empty uri is completed with a callable that returns null bytes.
    if(StringUtils.isNotEmpty(coreRequest.getUri())) {
      future = RequestHandler.handleRequest(coreRequest, this, coreRequest.getUri(),
          ParameterUtils.toMap(coreRequest.getParameters()), false,
          coreRequest.getHttpOperation() == HttpOperation.POST );
    } else {

      future = RequestHandler.handleCallable(coreRequest, new Callable<byte[]>() {
        @Override
        public byte[] call() {
          return null;
        }
      });
    }
    return future;
  }

  @Override
  public CoreServiceImageTiledLayer getInternal() {
    return mCoreServiceImageTiledLayer;
  }

  protected void copyTo(ServiceImageTiledLayer other) {
    // Credential and configuration are each duplicated with copy(), so the layers do not share
    // them; null stays null.
    other.mCredential = mCredential == null ? null : mCredential.copy();
    other.mRequestConfiguration = mRequestConfiguration == null ? null : mRequestConfiguration.copy();
  }
}
