package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native raster and can register native callbacks for load events. Those callbacks are
 * destroyed before the native raster itself.
 */
public class CoreRaster implements LoadableObject {

  // Initialize the runtime environment.
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  // The handle of the underlying native object.
  protected long handle;

  // A boolean used to control that the dispose has been run on the Java layer
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  // Callback listeners are held through weak references, together with the handles of their native callbacks.
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * A callback handle of zero means no native callback is registered. The destroy methods below
   * rely on this.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;
  
  // This method is not public, the class should be instantiated using static methods or with another constructor.
  protected CoreRaster() {

  }

  /**
   * Creates an instance of this class, given the handle to a native Raster object.
   *
   * @param handle The handle to a native Raster object.
   * @return A new instance of this java class, or null if the handle is 0
   * @hide
   */
  public static CoreRaster fromHandle(long handle) {
    CoreRaster cRaster = null;

    if (handle != 0) {
      // The native object type picks the wrapper subclass, so a GeoPackage, image service or
      // mosaic dataset raster comes back as that subclass.
      RasterType objectType = RasterType.fromValue(nativeGetObjectType(handle));
      switch (objectType) {
      case GEOPACKAGERASTER:
        cRaster = CoreGeoPackageRaster.a(handle);
        break;
      case IMAGESERVICERASTER:
        cRaster = CoreImageServiceRaster.a(handle);
        break;
      case MOSAICDATASETRASTER:
        cRaster = CoreMosaicDatasetRaster.a(handle);
        break;
      case RASTER:
        // A plain raster is built through fromRasterHandle, which makes this base class directly.
        cRaster = fromRasterHandle(handle);
        break;
      default:
        // Any other type throws here instead of silently falling back to a plain CoreRaster.
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }

    return cRaster;
  }

  /**
   * Creates an instance of this class, given the handle to a native Raster object.
   *
   * @param handle The handle to a native Raster object.
   * @return A new instance of this java class, or null if the handle is 0
   */
  public static CoreRaster fromRasterHandle(long handle) {
    CoreRaster cRaster = null;

    // Unlike fromHandle, this does no type lookup, so the result is always a plain CoreRaster, or
    // null for a zero handle.
    if (handle != 0) {
      cRaster = new CoreRaster();
      cRaster.handle = handle;
    }

    return cRaster;
  }

  /**
   * Creates an instance of a raster from a raster function.
   *
   * @param rasterFunction The raster function used to create the raster.
   * @hide
   */
  public CoreRaster(CoreRasterFunction rasterFunction) {
    // A null raster function is sent to native code as handle 0.
    handle = nativeCreateWithFunction(rasterFunction != null ? rasterFunction.getHandle() : 0);
  }

  /**
   * Creates an instance of a raster from a filepath.
   *
   * @param rasterPath A path to the raster file.
   */
  public CoreRaster(String rasterPath) {
    handle = nativeCreateWithPath(rasterPath);
  }

  /**
   * Returns this object's handle.
   *
   * @hide
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Returns the raster function that was used to create the raster.
   *
   * @return The raster function that was used to create the raster.
   * @hide
   */
  public CoreRasterFunction getFunction() {
    return CoreRasterFunction.fromHandle(nativeGetFunction(getHandle()));
  }
  
  /**
   * Returns the error describing why loading has failed.
   *
   * @return Any error describing why loading has failed.
   */
  @Override
  public CoreError d() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }
  
  /**
   * Returns the status indicating the current Raster loading state.
   *
   * @return A value representing the load status.
   */
  @Override
  public LoadState e() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }
  
  /**
   * Returns the object type.
   *
   * @return The object type.
   * @hide
   */
  public RasterType getObjectType() {
    return RasterType.fromValue(nativeGetObjectType(getHandle()));
  }
  
  /**
   * Returns the path of the raster.
   *
   * @return The path of the raster.
   * @hide
   */
  public String getPath() {
    String path = null;
    byte[] pathBytes = nativeGetPath(getHandle());
    if (pathBytes != null) {
      try {
        // Every Java platform must support UTF-8, so the catch below is not expected to run. A
        // null byte array gives a null path.
        path = new String(pathBytes, "UTF-8");
      } catch (UnsupportedEncodingException exception) {
        throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                         null,
                                         null,
                                         exception);
      }
    }
    
    return path;
  }
  
  /**
   * Cancels the current load operation.
   * 
   * @hide
   */
  @Override
  public void f() {
    nativeCancelLoad(getHandle());
  }
  
  /**
   * Starts loading the Raster.
   * 
   * @hide
   */
  @Override
  public void h() {
    nativeLoad(getHandle());
  }
  
  /**
   * Called from native code when loading is done.
   */
  protected void onDoneLoading(long handle) {
    CoreError error = CoreError.fromHandle(handle);
    // The listener is held only weakly, so it may already have been collected, in which case get()
    // returns null.
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(error);
    } else {
      // When no live listener receives the error, a non-null error is disposed. A null error
      // needs nothing.
      if (error != null) {

        // Dispose the error if no listener is present.
        error.dispose();
      }
    }
  }
  
  /**
   * Called from native code when the load status changes.
   */
  protected void onLoadStatusChanged(int loadStatus) {
    // The status arrives as an int and is converted before being handed on. With no live listener
    // it is ignored.
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(loadStatus));
    }
  }
  
  /**
   * Called from native code when a request is required.
   */
  protected void onRequestRequired(long handle) {
    CoreRequest request = CoreRequest.createFromHandle(handle);
    RequestListener l =
        mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    // When no live listener receives the request, a non-null request is disposed instead of
    // being dropped.
    if (l != null) {
      l.onRequest(request);
    } else if (request != null) {
      request.dispose();
    }
  }
  
  /**
   * Retries loading a Raster that previously encountered an error during loading.
   * 
   * @hide
   */
  @Override
  public void j() {
    nativeRetryLoad(getHandle());
  }
  
  /**
   * Adds a callback for when the Raster has finished loading.
   * 
   * @param listener The listener to be called when done loading.
   * @hide
   */
  @Override
  public void a(DoneLoadingListener listener) {
    // Any earlier callback is destroyed first, so at most one native done-loading callback exists.
    // Passing null only clears it.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener, and calls back into onDoneLoading.
      // The listener is held weakly, so the caller must keep its own reference for it to keep
      // firing.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }
  
  /**
   * Adds a callback for when the status of this Raster changes.
   * 
   * @param listener The listener to be called when load status is changed.
   * @hide
   */
  @Override
  public void a(LoadStatusListener listener) {
    // Same replace-then-register order as the done-loading callback, so only one load-status
    // callback is ever registered.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }
  
  /**
   * Adds a request handler for this Raster, called whenever a request associated with this Raster is required.
   * 
   * @param requestRequiredListener The listener callback receiving the request.
   * @hide
   */
  @Override
  public void a(RequestListener requestRequiredListener) {
    // Same replace-then-register order, so only one request-required callback is ever registered.
    destroyRequestRequiredCallback();
    if (requestRequiredListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }  

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are printed rather than rethrown, so super.finalize still runs.
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRaster.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {

    // compareAndSet lets only the first caller tear down callbacks and destroy the native raster.
    if (mDisposed.compareAndSet(false, true)) {

      // Callbacks must go first, because their native destroy calls take the raster handle, which
      // is zeroed below.
      destroyCallbacks();

      // Destroy the native object.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Reset handle to zero since the backing native object is destroyed.
      handle = 0;
    }
  }
  
  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }
  
  private void destroyDoneLoadingCallback() {
    // Nothing happens when no callback is registered. Zeroing the handle and dropping the listener
    // make a second call a no-op too.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyRasterDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }
  
  private void destroyLoadStatusChangedCallback() {
    // Guarded on the callback handle, so repeated or unmatched calls do nothing.
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyRasterLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  
  private void destroyRequestRequiredCallback() {
    // Guarded on the callback handle, so repeated or unmatched calls do nothing.
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyRasterRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithFunction(long rasterfunction);

  private static native long nativeCreateWithPath(String path);

  private static native void nativeDestroy(long handle);

  private static native long nativeGetFunction(long handle);
  
  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native byte[] nativeGetPath(long handle);

  private static native void nativeLoad(long handle);
  
  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
  
  private static native void nativeDestroyRasterDoneLoadingCallback(long handle, long loadHandle);
  
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
  
  private static native void nativeDestroyRasterLoadStatusChangedCallback(long handle, long loadHandle);
  
  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
  
  private static native void nativeDestroyRasterRequestRequiredCallback(long handle, long loadHandle);
}
