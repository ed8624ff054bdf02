package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackage;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.raster.GeoPackageRaster;

import java.util.List;

/**
 * An Open Geospatial Consortium standard for storing feature tables and raster data in a cross-platform, single-file
 * SQLite database format.
 *
 */
public final class GeoPackage implements Loadable {

  /**
   * WRAPPER_CACHE keeps one wrapper per core object. Lookups from a core object therefore return
   * the same GeoPackage instead of a new one.
   */
  private final CoreGeoPackage mCoreGeoPackage;

  private List<GeoPackageFeatureTable> mFeatureTables;
  private List<GeoPackageRaster> mRasters;

  private final CoreLoadableAdapter mLoadableInner;

  /**
   * The cache calls this to build a wrapper for a core object that has none yet. It passes false
   * because the cache is building the entry. Only the public constructor registers itself.
   */
  private static final WrapperCache.Callback<CoreGeoPackage, GeoPackage> WRAPPER_CALLBACK = new WrapperCache
      .Callback<CoreGeoPackage, GeoPackage>() {
    @Override
    public GeoPackage create(CoreGeoPackage coreGeoPackage) {
      return new GeoPackage(coreGeoPackage, false);
    }
  };

  private static final WrapperCache<CoreGeoPackage, GeoPackage> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs a new GeoPackage object.
   *
   * @param path path to the GeoPackage file
   * @throws IllegalArgumentException if path is null
   */
  public GeoPackage(String path) {
    // Validation lives in a static helper because this(...) must be the first statement. The path
    // is checked before any core object is created.
    this(createInternal(path), true);
  }

  /**
   * Path to the GeoPackage file.
   *
   * @return the path to the GeoPackage file
   */
  public String getPath() {
    return mCoreGeoPackage.getPath();
  }

  /**
   * Closes the GeoPackage.
   *
   */
  public void close() {
    // Only the core object is closed. The feature table and raster lists cached here are not
    // cleared.
    mCoreGeoPackage.close();
  }

  /**
   * The collection of GeoPackageFeatureTables on which to get features.
   *
   * @return the collection of feature tables.
   */
  public List<GeoPackageFeatureTable> getGeoPackageFeatureTables() {
    if (mFeatureTables == null) {
      // Wrapped once and reused on every later call.
      mFeatureTables = CoreArrayList.wrap(mCoreGeoPackage.getGeoPackageFeatureTables());
    }
    return mFeatureTables;
  }

  /**
   * The collection of GeoPackageRasters on which to get raster information.
   *
   * @return the collection of GeoPackageRasters
   */
  public List<GeoPackageRaster> getGeoPackageRasters() {
    if (mRasters == null) {
      mRasters = CoreArrayList.wrap(mCoreGeoPackage.getGeoPackageRasters());
    }
    return mRasters;
  }

  private GeoPackage(CoreGeoPackage coreGeoPackage, boolean addToCache) {
    mCoreGeoPackage = coreGeoPackage;
    mLoadableInner = new CoreLoadableAdapter(this, mCoreGeoPackage, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest coreRequest) {
        throw new UnsupportedOperationException("Not implemented");
      }
    });
    // Registered last, once both fields are assigned.
    if (addToCache) {
      WRAPPER_CACHE.put(this, coreGeoPackage);
    }
  }

  private static CoreGeoPackage createInternal(String path) {
    Preconditions.checkNotNull(path, "path");
    return new CoreGeoPackage(path);
  }

  public CoreGeoPackage getInternal() {
    return mCoreGeoPackage;
  }

  public static GeoPackage createFromInternal(CoreGeoPackage coreGeoPackage) {
    // Null in gives null out. Otherwise this returns the cached wrapper, which WRAPPER_CALLBACK
    // builds when none exists.
    return coreGeoPackage != null ? WRAPPER_CACHE.get(coreGeoPackage) : null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }
}
