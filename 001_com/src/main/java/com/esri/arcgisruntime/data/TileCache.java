package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreTileCache;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * A cache of map tiles that can be used as the source for a {@link
 * com.esri.arcgisruntime.layers.ArcGISTiledLayer}. The tile cache is created from
 * a path to a local tile package or a URL to a tiled map service.
 * <br><br>
 * To use a tile cache, you supply it to an {@link
 * com.esri.arcgisruntime.layers.ArcGISTiledLayer ArcGISTiledLayer} and add that layer to a
 * {@link com.esri.arcgisruntime.mapping.ArcGISMap ArcGISMap}:
 * <pre><code>
 *    TileCache tileCache = new TileCache("path/to/local.tpk");
 *    ArcGISTiledLayer tiledLayer = new ArcGISTiledLayer(tileCache);
 *
 *    ArcGISMap map = new ArcGISMap();
 *    map.getOperationalLayers().add(tiledLayer);
 *    mapView.setMap(map);
 * </code></pre>
 */
public final class TileCache implements Loadable {
  /**
   * The tile info and full extent are filled on the first get. After that they are reused without
   * asking the core again.
   */
  private final CoreTileCache mCoreTileCache;
  private final CoreLoadableAdapter mLoadableImpl;
  private TileInfo mTileInfo;
  private Envelope mFullExtent;

  /**
   * A null input gives null. Otherwise a new wrapper is built on each call.
   */
  public static TileCache createFromInternal(CoreTileCache mCoreTileCache) {
    return (mCoreTileCache != null) ? new TileCache(mCoreTileCache) : null;
  }

  private TileCache(CoreTileCache mCoreTileCache) {
    this.mCoreTileCache = mCoreTileCache;
    // Load calls, listeners and the load error all go through this delegate. The status itself is
    // read straight from the core in getLoadStatus.
    this.mLoadableImpl = new CoreLoadableAdapter(this, this.mCoreTileCache, null);
  }

  /**
   * Creates an instance from the specified path. The path can be to a local tile package
   * file or a URL to a tiled map service.
   *
   * @param path System file path to a local tile package or URL to a remote map server
   */
  public TileCache(final String path) {
    // The path goes to the core as given. This constructor does no null or format check of its
    // own.
    this(new CoreTileCache(path));
  }

  /**
   * Gets the path of the tile cache used as the source of this object's tiled content.
   *
   * @return System file path to a local tile package or URL to a remote map server.
   */
  public String getPath() {
    return this.mCoreTileCache.getPath();
  }

  /**
   * Gets the cached tile info.
   *
   * @return a TileInfo object
   */
  public TileInfo getTileInfo() {
    // The first call converts the core tile info. Later calls return that same TileInfo.
    if (mTileInfo == null) {
      mTileInfo = TileInfo.createFomInternal(this.mCoreTileCache.getTileInfo());
    }
    return mTileInfo;
  }

  /**
   * Gets the cached full extent.
   *
   * @return an Envelope object
   */
  public Envelope getFullExtent() {
    // The first call converts the core extent. Later calls return that same Envelope.
    if (mFullExtent == null) {
      mFullExtent = Envelope.createFromInternal(this.mCoreTileCache.getFullExtent());
    }
    return mFullExtent;
  }

  /**
   * Gets the load status of the tile cache.
   *
   * @return the load status
   * @see #getLoadError()
   */
  @Override
  public LoadStatus getLoadStatus() {
    // The status is read from the core on every call, never cached, so it reflects the core's
    // current state.
    return EnumConverter.toLoadStatus(this.mCoreTileCache.getLoadStatus());
  }

  /**
   * Gets the error, if any, encountered while loading this tile cache.
   *
   * @return an Error object
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  /**
   * Tries to cancel a previous load or retry request.
   */
  @Override
  public void cancelLoad() {
    this.mLoadableImpl.cancelLoad();
  }

  /**
   * Loads this tile cache asynchronously.
   */
  @Override
  public void loadAsync() {
    this.mLoadableImpl.loadAsync();
  }

  /**
   * Attempts to load this tile cache asynchronously again.
   */
  @Override
  public void retryLoadAsync() {
    this.mLoadableImpl.retryLoadAsync();
  }

  /**
   * Adds a listener to be invoked when the loading of the tile cache completes.
   *
   * @param runnable the runnable to run when loading completes
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    this.mLoadableImpl.addDoneLoadingListener(runnable);
  }

  /**
   * Removes a previously added done loading listener from the tile cache.
   *
   * @param runnable the done loading listener to be removed
   * @return true if the listener was removed false otherwise
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return this.mLoadableImpl.removeDoneLoadingListener(runnable);
  }

  /**
   * Adds a LoadStatusChangedListener to be invoked when the {@link
   * #getLoadStatus()} changes.
   *
   * @param loadStatusChangedListener the listener to be added
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    this.mLoadableImpl.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Removes a previously added LoadStatusChangedListener from the tile cache.
   *
   * @param loadStatusChangedListener the listener to be removed
   * @return true if the listener was removed
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableImpl.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Returns the core object given at construction, the same instance on every call.
   */
  public CoreTileCache getInternal() {
    return this.mCoreTileCache;
  }
}
