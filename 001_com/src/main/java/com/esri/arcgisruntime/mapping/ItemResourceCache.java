package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreItemResourceCache;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

/**
 * A loadable cache of item resources stored at a path on disk.
 */
public final class ItemResourceCache implements Loadable {

  /**
   * Filled on the first getItem call and reused after that. It stays null while the core cache
   * reports no item.
   */
  private LocalItem mItem;

  private final CoreItemResourceCache mCoreItemResourceCache;
  private final CoreLoadableAdapter mLoadableImpl;

  /**
   * Constructs an item resource cache from a path where resources will be cached.
   *
   * @param path the path on disk to cache resources to.
   */
  public ItemResourceCache(String path) {
    // The null check has to run inside the argument expression, because this(...) must be the
    // first statement of the constructor.
    this(createCoreCache(path));
  }

  private ItemResourceCache(CoreItemResourceCache itemResourceCache) {
    this.mCoreItemResourceCache = itemResourceCache;
    // Load status, load errors and load listeners are all delegated to this adapter, which is
    // built over the same core object.
    this.mLoadableImpl = new CoreLoadableAdapter(this, this.mCoreItemResourceCache, null);
  }

  private static CoreItemResourceCache createCoreCache(String path) {
    Preconditions.checkNotNull(path, "path");
    return new CoreItemResourceCache(path);
  }

  /**
   * Gets the path to the location of this cache on disk.
   *
   * @return the path of this resource cache.
   */
  public String getPath() {
    return mCoreItemResourceCache.getPath();
  }

  /**
   * Gets the item associated with this resource cache.
   *
   * @return the {@link LocalItem} associated with this resource cache.
   */
  public LocalItem getItem() {
    // If the core returns no item, createFromInternal yields null and the field stays null, so the
    // next call queries the core again.
    if (mItem == null) {
      mItem = LocalItem.createFromInternal(mCoreItemResourceCache.getItem());
    }
    return mItem;
  }

  public static ItemResourceCache createFromInternal(CoreItemResourceCache coreItemResourceCache) {
    // A null core object gives null rather than a wrapper around nothing.
    return coreItemResourceCache != null ? new ItemResourceCache(coreItemResourceCache) : null;
  }

  /**
   * Returns the wrapped core object that this cache reads from.
   */
  public CoreItemResourceCache getInternal() {
    return mCoreItemResourceCache;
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
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableImpl.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableImpl.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableImpl.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableImpl.removeLoadStatusChangedListener(loadStatusChangedListener);
  }
}
