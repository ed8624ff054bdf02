package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreVectorTileCache;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * A cache of vector tiles in a local file, shown with an ArcGISVectorTiledLayer.
 */
public final class VectorTileCache implements Loadable {

  private final CoreVectorTileCache mCoreVectorTileCache;
  private final CoreLoadableAdapter mLoadableImpl;

  /**
   * Creates a vector tile cache from a file path.
   *
   * @param path the path of the vector tile package
   */
  public VectorTileCache(String path) {
    this(createCoreCache(path));
  }

  private VectorTileCache(CoreVectorTileCache coreVectorTileCache) {
    mCoreVectorTileCache = coreVectorTileCache;
    mLoadableImpl = new CoreLoadableAdapter(this, mCoreVectorTileCache, null);
  }

  private static CoreVectorTileCache createCoreCache(String path) {
    Preconditions.checkNotNull(path, "path");
    return new CoreVectorTileCache(path);
  }

  /**
   * Creates a vector tile cache from its core object.
   *
   * @param coreVectorTileCache the core cache
   * @return the cache, or null if coreVectorTileCache is null
   */
  public static VectorTileCache createFromInternal(CoreVectorTileCache coreVectorTileCache) {
    return coreVectorTileCache != null ? new VectorTileCache(coreVectorTileCache) : null;
  }

  public String getPath() {
    return mCoreVectorTileCache.getPath();
  }

  public CoreVectorTileCache getInternal() {
    return mCoreVectorTileCache;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableImpl.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableImpl.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }
}
