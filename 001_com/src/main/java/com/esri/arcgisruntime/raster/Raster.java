package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.ArrayList;
import java.util.List;

/**
 * Raster.
 * <p>
 * Represents a raster dataset, created either from a path or from a raster function.
 * </p>
 * <p>
 * The inputs to a raster function can be rasters and other arguments, and a raster function can be applied on top
 * of another raster function.
 * </p>
 */
public class Raster implements Loadable {

  /**
   * The core raster is created by the public constructors' static helpers before any field here is
   * set, so invalid input fails before a native object exists.
   */
  private final CoreRaster mCoreRaster;
  private final List<RequestDisposer> mPendingRequests = new ArrayList<>();
  /**
   * Core callback for requests it cannot serve itself. The subclass hook decides whether a request
   * is serviced at all.
   */
  private final RequestRequiredListener mCoreRequestRequiredCallbackListener = new RequestRequiredListener() {
    @Override
    public void onRequestRequired(CoreRequest request) {
      ListenableFuture<?> future = Raster.this.onRequestRequired(request);

      // A null future means the request will not be serviced here, so the core request is disposed
      // at once and never tracked as pending.
      if (future == null) {
        request.dispose();
        return;
      }

      // Each serviced request is tracked against the one pending list shared by all requests of
      // this raster.
      RequestDisposer requestDisposer = new RequestDisposer(request, future, mPendingRequests);
      requestDisposer.start();
    }
  };

  protected String mPath;
  private final CoreLoadableAdapter mLoadableInner;
  private RasterFunction mRasterFunction;

  /**
   * Creates a raster from the specified path.
   *
   * @param path the path to a file or server as a String.
   */
  public Raster(String path) {
    // this(...) must come first, so the path is checked and the core raster built inside the
    // static helper. An empty path throws before any native object is made.
    this(Raster.createCoreRaster(path));
    mPath = path;
  }

  /**
   * Creates a raster based on a raster function.
   *
   * @param rasterFunction the raster function object
   */
  public Raster(RasterFunction rasterFunction) {
    // The caller's function is kept so that getRasterFunction returns this same object rather than
    // a new wrapper.
    this(Raster.createCoreRaster(rasterFunction));
    mRasterFunction = rasterFunction;
  }

  /**
   * Creates a new instance of the Raster object.
   */
  protected Raster(CoreRaster coreRaster) {
    // Field initializers run before this body, so the request listener is already non-null when it
    // is handed to LoadableInner.
    mCoreRaster = coreRaster;
    mLoadableInner = new CoreLoadableAdapter(this, coreRaster, mCoreRequestRequiredCallbackListener);
  }

  private static CoreRaster createCoreRaster(String path) {
    Preconditions.checkNotEmpty(path, "path");
    return new CoreRaster(path);
  }

  private static CoreRaster createCoreRaster(RasterFunction rasterFunction) {
    Preconditions.checkNotNull(rasterFunction, "rasterFunction");
    return new CoreRaster(rasterFunction.getInternal());
  }

  /**
   * Returns the path to the raster.
   *
   * @return the path to the raster as a String
   */
  public String getPath() {
    // Cached once non-null. A raster built from a function reads its path from the core on first
    // call. A null result is looked up again on every call.
    if (mPath == null) {
      mPath = mCoreRaster.getPath();
    }

    return mPath;
  }

  /**
   * Returns the raster function associated with the raster.
   *
   * @return the raster function associated with the raster, or null if there is none
   */
  public RasterFunction getRasterFunction() {
    // createFromInternal returns null when the core has no function, so the lookup repeats on each
    // call until one is found.
    if (mRasterFunction == null) {
      mRasterFunction = RasterFunction.createFromInternal(mCoreRaster.getFunction());
    }

    return mRasterFunction;
  }

  /**
   * The {@link LoadStatus} of the raster.
   *
   * @return loadStatus
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * If the {@link LoadStatus} is {@link LoadStatus#FAILED_TO_LOAD} then this {@link ArcGISRuntimeException}
   * gives details of the failure.
   *
   * @return the load error
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Initializes an instance of this object.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Starts a task that will retry the last failed load operation.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Cancels loading.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Adds a done loading (load, cancel, or fail) listener to get notified when the {@link LoadStatus} changes to {@link LoadStatus#LOADED}
   * or {@link LoadStatus#FAILED_TO_LOAD}.
   *
   * @param listener to be notified when loading is done.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Removes a done loading (load, cancel, or fail) listener that was previously
   * registered.
   *
   * @param listener to be removed from listening
   * @return a boolean indicating success
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a load status changed listener to get notified when the {@link LoadStatus} changes.
   *
   * @param listener to be notified when load status changes.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes a load status changed listener that was previously registered.
   *
   * @param listener to be removed from listening
   * @return a boolean indicating success
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Subclasses override this to service core requests. Returning null makes the listener dispose
   * the request. The base version throws.
   */
  protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
    throw new UnsupportedOperationException("Not implemented");
  }

  public CoreRaster getInternal() {
    return mCoreRaster;
  }

  public static Raster createFromInternal(CoreRaster coreRaster) {
    // Null in gives null out, so an absent core value passes straight through.
    return coreRaster != null ? new Raster(coreRaster) : null;
  }
}
