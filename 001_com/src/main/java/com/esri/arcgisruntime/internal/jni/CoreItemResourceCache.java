package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class manages an item's resources, cached at a path on the file system.
 */
public class CoreItemResourceCache implements LoadableObject {

  static {
    // Runs once when the class is initialized, before any native method here is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Gets an instance of {@code CoreItemResourceCache} given a handle on the native layer.
   *
   * @param handle unique handle for the native object
   * @return CoreItemResourceCache with unique handle, {@code handle}
   */
  public static CoreItemResourceCache fromHandle(long handle) {

    CoreItemResourceCache itemresourcecache = null;

    // A zero handle returns null rather than a wrapper without a native object.
    if (handle != 0L) {
      itemresourcecache = new CoreItemResourceCache();

      if (itemresourcecache.handle != 0) {
        nativeDestroy(itemresourcecache.handle);
      }

      // The wrapper takes the handle over. Its finalizer later passes it to nativeDestroy, so the
      // same handle must not be wrapped twice.
      itemresourcecache.handle = handle;

    }

    return itemresourcecache;
  }

  protected long handle;

  protected CoreItemResourceCache() {
  }

  /**
   * Constructs an {@code CoreItemResourceCache}.
   *
   * @param path the path to the item resource cache
   */
  public CoreItemResourceCache(String path) {
    this.handle = nativeCreateWithPath(path);
  }

  /**
   * Gets the native handle (pointer value) for this {@code CoreItemResourceCache}.
   * @return the unique handle value
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * Gets the item.
   *
   * @return the local item
   */
  public CoreLocalItem getItem() {
    // The result is always wrapped as a CoreLocalItem, with no type dispatch like
    // CoreItem.fromHandle.
    return CoreLocalItem.fromLocalItemHandle(nativeGetItem(getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  /**
   * Gets the path to the item resource cache.
   *
   * @return the path to the item resource cache
   */
  public String getPath() {
    String value = null;
    byte[] data = nativeGetPath(getHandle());
    if (data != null) {
      try {
        value = new String(data, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Called from native code when loading is done.
   *
   * @param loadError the handle of the load error, or 0
   */
  protected void onDoneLoading(long loadError) {
    // The error is wrapped first, because it has to be released even when nobody receives it.
    CoreError e = CoreError.fromHandle(loadError);
    // Listeners are held weakly, so a listener that is not strongly referenced elsewhere can be
    // collected, and later callbacks are then dropped.
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      // The listener receives the error wrapper. It is disposed here only when there is no
      // listener to pass it to.
      listener.onDoneLoading(e);
    } else if (e != null) {
      e.dispose();
    }
  }

  /**
   * Called from native code when the load status changes.
   *
   * @param loadStatus the new load status value
   */
  protected void onLoadStatusChanged( int loadStatus ) {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(loadStatus));
    }
  }

  /**
   * Called from native code when a request is required.
   *
   * @param requestObj the handle of the request
   */
  protected void onRequestRequired(long requestObj) {
    // The same ownership rule applies as in onDoneLoading: a request with no listener is disposed
    // here.
    CoreRequest request = CoreRequest.createFromHandle(requestObj);
    RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Only one listener of each kind is kept. Adding one unregisters the previous native callback
    // first, and passing null just clears it.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // The native callback is bound to this wrapper, not to the listener. Native code calls
      // onDoneLoading, which then looks up the weak listener.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreItemResourceCache.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
      if (mDisposed.compareAndSet(false, true)) {
        // Callbacks are cleared before nativeDestroy because the clear methods pass handle, which
        // must still refer to the live native object.
        clearCallbacks();

        if (getHandle() != 0) {

          nativeDestroy(getHandle());

        }

        handle = 0;
      }
  }

  /**
   * Clear Callbacks
   */
  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  /**
   * Clear Done Loading Callback Function
   */
  private void clearDoneLoadingCallback() {
    // A handle of 0 means no native callback is registered, so repeated clears do nothing.
    if (mDoneLoadingCallbackHandle != 0L) {
      nativeDestroyItemResourceCacheDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0L;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Clear Load Status Changed Callback Function
   */
  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0L) {
      nativeDestroyItemResourceCacheLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0L;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Clear Request Required Callback
   */
  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0L) {
      nativeDestroyItemResourceCacheRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0L;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Each field is 0 until a listener of that kind is registered, and is reset to 0 when it is
   * cleared.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;

  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Cancels loading the item resources.
   *
   * @param handle the unique native handle
   */
  private static native void nativeCancelLoad(long handle);

  /**
   * Creates an instance based on a local resource path.
   *
   * @param path path to the local file or resource
   * @return native handle to instance
   */
  private static native long nativeCreateWithPath(String path);

  /**
   * Destroys the native instance of the CoreItemResourceCache.
   *
   * @param handle the unique native handle
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Gets the item.
   *
   * @param handle the unique native handle
   * @return the item
   */
  private static native long nativeGetItem(long handle);

  /**
   * Gets the {@link CoreError} that is set if the {@link CoreItemResourceCache} fails to load.
   *
   * @param handle the unique native handle
   * @return an {@link CoreError}.
   */
  private static native long nativeGetLoadError(long handle);

  /**
   * Gets the current load status.
   *
   * @param handle the unique native handle
   * @return the load status value
   */
  private static native int nativeGetLoadStatus(long handle);

  /**
   * Gets the file path to the item resource cache.
   *
   * @param handle the unique native handle
   * @return the path to the item resource cache
   */
  private static native byte[] nativeGetPath(long handle);

  /**
   * Loads the instance.
   *
   * @param handle the unique native handle
   */
  private static native void nativeLoad(long handle);

  /**
   * Retries loading the instance.
   *
   * @param handle the unique native handle
   */
  private static native void nativeRetryLoad(long handle);

  /**
   * Set Done Loading callback
   * @param handle the unique native handle
   * @param listener listener
   * @return Done Loading Call Back Handle
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  /**
   * Destroy Done Loading callback
   * @param handle the unique native handle
   * @param callback the wrapped callback
   */
  private static native void nativeDestroyItemResourceCacheDoneLoadingCallback(long handle, long callback);

  /**
   * Set Load Status Changed callback
   * @param handle the unique native handle
   * @param listener listener
   * @return Load Status Changed Callback Handle
   */
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  /**
   * Destroy Load Status Changed callback
   * @param handle the unique native handle
   * @param callback the wrapped callback
   */
  private static native void nativeDestroyItemResourceCacheLoadStatusChangedCallback(long handle, long callback);

  /**
   * Set Request Required callback
   * @param handle the unique native handle
   * @param listener listener
   * @return Request Required Callback Handle
   */
  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  /**
   * Destroy Request Required callback
   * @param handle the unique native handle
   * @param callback the wrapped callback
   */
  private static native void nativeDestroyItemResourceCacheRequestRequiredCallback(long handle, long callback);


}
