package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreItemResourceCache;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * An ItemResourceCache is a storage cache for item resources at a given path.
 */
public final class ItemResourceCache implements Loadable {


  private final LoadableDelegate mLoadableImpl;
  private final CoreItemResourceCache mCoreItemResourceCache;
  private LocalItem mItem;

  /**
   * Constructs an ItemResourceCache with a given path to a storage directory.
   *
   * @param path
   *          a path to a storage directory
   */
  public ItemResourceCache(String path) {
    // The path is validated inside createInternalCache, because the check has to run before
    // this(...) can hand a native cache to the other constructor.
    this(createInternalCache(path));
  }

  private ItemResourceCache(CoreItemResourceCache coreItemResourceCache) {
    mCoreItemResourceCache = coreItemResourceCache;
    // A null request listener means this delegate has no handler for network requests from the
    // core cache.
    mLoadableImpl = new LoadableDelegate(this, mCoreItemResourceCache, null);
  }

  private static CoreItemResourceCache createInternalCache(final String path) {
    Preconditions.checkNotNull(path, "path");
    return new CoreItemResourceCache(path);
  }

  /**
   * The path used when creating this resource cache.
   *
   * @return the path
   */
  public String getPath() {
    return mCoreItemResourceCache.getPath();
  }

  /**
   * The LocalItem associated to this resource cache.
   *
   * @return LocalItem a LocalItem
   */
  public LocalItem getItem() {
    // Wrapped once and cached. If the core returns no item, createFromInternal gives null, mItem
    // stays null, and the core is asked again on the next call.
    if (mItem == null) {
      mItem = LocalItem.createFromInternal(mCoreItemResourceCache.getItem());
    }
    return mItem;
  }

  /**
   * Creates a new ItemResourceCache with an internal CoreItemResourceCache object.
   * @return the newly initialized ItemResourceCache, or null if {@code internal} is null
   */
  public static ItemResourceCache createFromInternal(CoreItemResourceCache internal){
    // A null internal cache maps to null rather than to a wrapper around nothing.
    return (internal != null) ? new ItemResourceCache(internal) : null;
  }

  /**
   * Gets the internal CoreItemResourceCache object.
   * @return the internal CoreItemResourceCache object
   */
  public CoreItemResourceCache getInternal(){
    return mCoreItemResourceCache;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableImpl.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableImpl.getLoadError();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableImpl.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableImpl.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableImpl.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableImpl.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableImpl.removeLoadStatusChangedListener(listener);
  }
}
