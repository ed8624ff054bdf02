/*
 * Wraps a native offline-map task that is held as a long handle. The task is created from either
 * an online map or a portal item, or it is adopted from an existing handle through fromHandle.
 * Some operations return job wrappers at once: downloadPreplannedOfflineMap, its exclude-basemap
 * variant and generateOfflineMap. Three operations return a CoreTask built from a native async
 * pointer: the default parameters, the capabilities and the preplanned areas. Load state and
 * request events arrive from native code through the three on* methods, which forward to weakly
 * held listeners. Each setter removes any earlier callback of its kind. The finalizer's dispose
 * removes the callbacks before destroying the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapTask implements LoadableObject {

  /**
   * Guards dispose so the native destroy happens at most once, even when dispose is reached more
   * than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Ensures the runtime environment is initialized before any native call in this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native task address; stays 0 for an object from the protected constructor until fromHandle
   * sets it, and returns to 0 after dispose.
   */
  protected long handle;

  /**
   * Adopts an existing native handle instead of creating a task; handle 0 gives null. The wrapper
   * starts with no callbacks, and its finalizer later passes the adopted handle to nativeDestroy,
   * so the wrapper takes over that handle's release.
   */
  public static CoreOfflineMapTask fromHandle(long handle) {
    if (handle == 0) return null;

    CoreOfflineMapTask c = new CoreOfflineMapTask();
    c.handle = handle;
    return c;
  }

  protected CoreOfflineMapTask() {
  }

  /**
   * A null map is not rejected; native code receives handle 0.
   */
  public CoreOfflineMapTask(CoreMap online_map) {
    long online_map_handle_ = 0;
    if (online_map != null) {
      online_map_handle_ = online_map.getHandle();
    }
    this.handle = CoreOfflineMapTask.nativeCreateWithOnlineMap(online_map_handle_);
  }

  /**
   * Same as the map constructor: a null portal item becomes handle 0.
   */
  public CoreOfflineMapTask(CorePortalItem portal_item) {
    long portal_item_handle_ = 0;
    if (portal_item != null) {
      portal_item_handle_ = portal_item.getHandle();
    }
    this.handle = CoreOfflineMapTask.nativeCreateWithPortalItem(portal_item_handle_);
  }

  public long getHandle() {
    return handle;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(CoreOfflineMapTask.nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(CoreOfflineMapTask.nativeGetLoadStatus(getHandle()));
  }

  public CoreMap getOnlineMap() {
    return CoreMap.fromHandle(CoreOfflineMapTask.nativeGetOnlineMap(getHandle()));
  }

  public CorePortalItem getPortalItem() {
    return CorePortalItem.createFromHandle(CoreOfflineMapTask.nativeGetPortalItem(getHandle()));
  }

  @Override
  public void cancel() {
    CoreOfflineMapTask.nativeCancelLoad(getHandle());
  }

  /**
   * Does not block. It returns a CoreTask built from the pointer of the native async call, so the
   * parameters come from that task and not from this method. A null area reaches native code as
   * handle 0.
   */
  public CoreTask createDefaultGenerateOfflineMapParameters(CoreGeometry area_of_interest) {
    long area_of_interest_handle_ = 0;
    if (area_of_interest != null) {
      area_of_interest_handle_ = area_of_interest.getHandle();
    }
    CoreTask ret_ = CoreTask.fromPointer(CoreOfflineMapTask.nativeCreateDefaultGenerateOfflineMapParametersAsync(getHandle(), area_of_interest_handle_));
    return ret_;
  }

  /**
   * The directory string goes to native code unchanged, null included, and the returned native job
   * handle is wrapped by CoreDownloadPreplannedOfflineMapJob.fromHandle.
   */
  public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMap(CorePreplannedMapArea preplanned_map_area, String download_directory) {
    long preplanned_map_area_handle_ = 0;
    if (preplanned_map_area != null) {
      preplanned_map_area_handle_ = preplanned_map_area.getHandle();
    }
    long ret_handle_ = CoreOfflineMapTask.nativeDownloadPreplannedOfflineMap(getHandle(), preplanned_map_area_handle_, download_directory);
    CoreDownloadPreplannedOfflineMapJob ret_ = CoreDownloadPreplannedOfflineMapJob.fromHandle(ret_handle_);
    return ret_;
  }

  /**
   * Same as downloadPreplannedOfflineMap, with exclude_basemap also passed through to the native
   * call.
   */
  public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithExcludeBasemap(CorePreplannedMapArea preplanned_map_area, String download_directory, boolean exclude_basemap) {
    long preplanned_map_area_handle_ = 0;
    if (preplanned_map_area != null) {
      preplanned_map_area_handle_ = preplanned_map_area.getHandle();
    }
    long ret_handle_ = CoreOfflineMapTask.nativeDownloadPreplannedOfflineMapWithExcludeBasemap(getHandle(), preplanned_map_area_handle_, download_directory, exclude_basemap);
    CoreDownloadPreplannedOfflineMapJob ret_ = CoreDownloadPreplannedOfflineMapJob.fromHandle(ret_handle_);
    return ret_;
  }

  /**
   * The parameters handle comes from getNativeHandle, not getHandle as with the other argument
   * types here; null parameters become 0.
   */
  public CoreGenerateOfflineMapJob generateOfflineMap(CoreGenerateOfflineMapParameters parameters, String download_directory) {
    long parameters_handle_ = 0;
    if (parameters != null) {
      parameters_handle_ = parameters.getNativeHandle();
    }
    long ret_handle_ = CoreOfflineMapTask.nativeGenerateOfflineMap(getHandle(), parameters_handle_, download_directory);
    CoreGenerateOfflineMapJob ret_ = CoreGenerateOfflineMapJob.fromHandle(ret_handle_);
    return ret_;
  }

  /**
   * Asynchronous like createDefaultGenerateOfflineMapParameters: the capabilities come from the
   * returned CoreTask.
   */
  public CoreTask getOfflineMapCapabilities(CoreGenerateOfflineMapParameters parameters) {
    long parameters_handle_ = 0;
    if (parameters != null) {
      parameters_handle_ = parameters.getNativeHandle();
    }
    CoreTask ret_ = CoreTask.fromPointer(CoreOfflineMapTask.nativeGetOfflineMapCapabilitiesAsync(getHandle(), parameters_handle_));
    return ret_;
  }

  /**
   * Asynchronous like createDefaultGenerateOfflineMapParameters: the preplanned areas come from
   * the returned CoreTask.
   */
  public CoreTask getPreplannedMapAreas() {
    CoreTask ret_ = CoreTask.fromPointer(CoreOfflineMapTask.nativeGetPreplannedMapAreasAsync(getHandle()));
    return ret_;
  }

  @Override
  public void load() {
    CoreOfflineMapTask.nativeLoad(getHandle());
  }

  /**
   * Invoked by native code when loading finishes. Without a live listener, the converted error is
   * disposed here so its native memory is released; with one, the listener receives the error
   * undisposed.
   */
  protected void onDoneLoading(long load_error) {
    /* convert parameters to Java types */
    CoreError load_error_ = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = null;
    if (this.mDoneLoadingCallbackListener != null) {
      listener = this.mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      listener.onDoneLoading(load_error_);
    }
    else {
      if (load_error_ != null) {
        load_error_.dispose();
      }
    }
  }

  /**
   * Only a LoadState value is produced, so nothing is freed when no listener is present.
   */
  protected void onLoadStatusChanged(int load_status) {
    /* convert parameters to Java types */
    LoadState load_status_ = LoadState.fromValue(load_status);
    LoadStatusListener listener = null;
    if (this.mLoadStatusChangedCallbackListener != null) {
      listener = this.mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.onLoadStatusChanged(load_status_);
    }
  }

  /**
   * An unclaimed request is disposed immediately; a claimed request is passed to the listener
   * without disposal.
   */
  protected void onRequestRequired(long request) {
    /* convert parameters to Java types */
    CoreRequest request_ = CoreRequest.createFromHandle(request);
    RequestListener listener = null;
    if (this.mRequestRequiredCallbackListener != null) {
      listener = this.mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.onRequest(request_);
    }
    else {
      if (request_ != null) {
        request_.dispose();
      }
    }
  }

  @Override
  public void retry() {
    CoreOfflineMapTask.nativeRetryLoad(getHandle());
  }

  /**
   * Weak, so this task does not keep the listener reachable; after collection, done-loading events
   * dispose their error instead.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  /**
   * Nonzero only while a native done-loading callback is registered; the clear method uses it to
   * decide whether to call native code.
   */
  private long mDoneLoadingCallbackHandle;

  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    clearDoneLoadingCallback();
    if (listener != null) {
      this.mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      this.mDoneLoadingCallbackHandle = CoreOfflineMapTask.nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      this.mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      this.mLoadStatusChangedCallbackHandle = CoreOfflineMapTask.nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  @Override
  public void register(RequestListener listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      this.mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      this.mRequestRequiredCallbackHandle = CoreOfflineMapTask.nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  /**
   * Finalizer to ensure destroy gets called to free natively allocated memory
   * if this object gets garbage collected.
   */
  @Override
  protected void finalize() throws Throwable {
    // Exceptions from dispose are printed instead of propagated, so super.finalize still runs.
    try {
      dispose();
    }
    catch (Exception exception_) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapTask.\n" +  exception_.getMessage());
      exception_.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Releases the native resources associated with this object. If this method
   * is called more than once on the same object, the subsequent calls will be
   * ignored. After calling dispose, calling any other methods on this object
   * leads to undefined behavior.
   */
  private void dispose() {
    // compareAndSet admits only the first caller; a repeat call finds the flag already true and
    // returns without touching native code.
    boolean shouldDispose = mDisposed.compareAndSet(false, true);
    if (shouldDispose) {
      // Must precede nativeDestroy, since each callback removal passes the still-valid
      // this.handle.
      clearCallbacks();
      long handle_ = this.getHandle();
      if (handle_ != 0) {
        CoreOfflineMapTask.nativeDestroy(handle_);
      }
      this.handle = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    // A zero token means nothing is registered, so this is a no-op on a fresh object or after an
    // earlier clear.
    if (this.mDoneLoadingCallbackHandle != 0) {
      CoreOfflineMapTask.nativeDestroyOfflineMapTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
      this.mDoneLoadingCallbackHandle = 0;
      this.mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (this.mLoadStatusChangedCallbackHandle != 0) {
      CoreOfflineMapTask.nativeDestroyOfflineMapTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
      this.mLoadStatusChangedCallbackHandle = 0;
      this.mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (this.mRequestRequiredCallbackHandle != 0) {
      CoreOfflineMapTask.nativeDestroyOfflineMapTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
      this.mRequestRequiredCallbackHandle = 0;
      this.mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  /**
   * The Async natives return a pointer for CoreTask.fromPointer rather than a handle for a
   * wrapper's fromHandle.
   */
  private static native long nativeCreateDefaultGenerateOfflineMapParametersAsync(long handle, long area_of_interest_handle);

  private static native long nativeCreateWithOnlineMap(long online_map_handle);

  private static native long nativeCreateWithPortalItem(long portal_item_handle);

  private static native void nativeDestroy(long handle);

  private static native long nativeDownloadPreplannedOfflineMap(long handle, long preplanned_map_area_handle, String download_directory);

  private static native long nativeDownloadPreplannedOfflineMapWithExcludeBasemap(long handle, long preplanned_map_area_handle, String download_directory, boolean exclude_basemap);

  private static native long nativeGenerateOfflineMap(long handle, long parameters_handle, String download_directory);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetOfflineMapCapabilitiesAsync(long handle, long parameters_handle);

  private static native long nativeGetOnlineMap(long handle);

  private static native long nativeGetPortalItem(long handle);

  private static native long nativeGetPreplannedMapAreasAsync(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback_listener);

  private static native void nativeDestroyOfflineMapTaskDoneLoadingCallback(long handle, long callback_handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback_listener);

  private static native void nativeDestroyOfflineMapTaskLoadStatusChangedCallback(long handle, long callback_handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback_listener);

  private static native void nativeDestroyOfflineMapTaskRequestRequiredCallback(long handle, long callback_handle);
}
