/*
 * Drives a tile cache export service given by a URL: it loads the service through native code,
 * reports its load state, error and map service info, and creates default-parameter tasks, size
 * estimation jobs and export jobs. Native code calls back into onDoneLoading, onLoadStatusChanged
 * and onRequestRequired. These forward to at most one registered listener of each kind. Listeners
 * are held only weakly, so a caller must keep its own reference for events to arrive. release
 * removes all native callbacks before destroying the task handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheTask implements LoadableObject {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Each listener kind pairs a weak reference with the native callback handle returned on
   * registration; a callback handle of 0 means nothing is registered for that kind.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;
  
  protected CoreExportTileCacheTask() {
  }
  
  public long getHandle() {
    return handle;
  }
  
  public CoreExportTileCacheTask(String url) {
    // The URL goes to native code as a Java String, while getURL returns it decoded from UTF-8
    // bytes.
    handle = nativeCreateWithURL(url);
  }
  
  public String getURL() {
    // Null bytes from native code give a null URL. An encoding failure is rethrown as an
    // ArcGISRuntimeException carrying the user-defined failure code.
    byte[] t_temp_bytes = nativeGetURL(getHandle());
    String t_the_string = null;
    if (t_temp_bytes != null) {
      try {
        t_the_string = new String(t_temp_bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return t_the_string;
  }
  
  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }
  
  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }
  
  public CoreArcGISMapServiceInfo getMapServiceInfo() {
    return CoreArcGISMapServiceInfo.wrap(nativeGetMapServiceInfo(getHandle()));
  }
  
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }
  
  public CoreTask createDefaultExportParametersAsync(CoreGeometry areaOfInterest, double scale,
      double compressionQuality) {
    // A null area of interest is sent as handle 0, and the native handle that comes back is
    // wrapped by CoreTask.fromPointer.
    return CoreTask.fromPointer(nativeCreateDefaultExportTileCacheParametersAsync(getHandle(),
        (areaOfInterest != null ? areaOfInterest.getHandle() : 0), scale, compressionQuality));
  }
  
  public CoreEstimateTileCacheSizeJob estimateTileCacheSize(CoreExportTileCacheParameters parameters) {
    // Null parameters are sent as handle 0. The estimate and export calls each return a new job
    // wrapper, or null when native code returns 0.
    return CoreEstimateTileCacheSizeJob.fromHandle(nativeEstimateTileCacheSize(getHandle(),
        (parameters != null ? parameters.getHandle() : 0)));
  }
  
  public CoreExportTileCacheJob exportTileCache(CoreExportTileCacheParameters parameters, String tileCachePathName) {
    return CoreExportTileCacheJob.fromHandle(nativeExportTileCache(getHandle(),
        (parameters != null ? parameters.getHandle() : 0), tileCachePathName));
  }
  
  @Override
  public void load() {
    nativeLoad(getHandle());
  }
  
  protected void onDoneLoading(long t_load_error) {
    // The error handle is wrapped first, so a 0 handle reaches the listener as a null error.
    CoreError t_load_error_obj = CoreError.fromHandle(t_load_error);
    DoneLoadingListener listener = (mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null);
    if (listener != null) {
      listener.onDoneLoading(t_load_error_obj);
    }
    else {
      // With no live listener, because none was registered or the weak reference was cleared,
      // nothing takes the error object, so it is disposed here to release its native handle at
      // once.
      if (t_load_error_obj != null)
        t_load_error_obj.dispose();
    }
  }
  
  protected void onLoadStatusChanged(int load_status) {
    // Status changes are dropped when no listener is alive; the int from native code is converted
    // with LoadState.fromValue.
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener
        .get() : null);
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }
  
  protected void onRequestRequired(long t_request) {
    CoreRequest t_request_obj = CoreRequest.createFromHandle(t_request);
    RequestListener listener = (mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get()
        : null);
    if (listener != null) {
      listener.onRequest(t_request_obj);
    }
    else {
      // As in onDoneLoading, a request object that no listener receives is disposed here.
      if (t_request_obj != null)
        t_request_obj.dispose();
    }
  }
  
  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }
  
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Removing the previous native callback first keeps a single callback per kind, so passing
    // null only unregisters the current listener.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      // The native side is given this task, not the listener, and the listener is reached only
      // through the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }
  
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }
  
  @Override
  public void register(RequestListener listener) {
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }
  
  @Override
  protected void finalize() throws Throwable {
    try {
      release();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheTask.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }
  
  private void release() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are destroyed first because each destroy call still needs the task handle, which
      // is freed and zeroed right after.
      destroyCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
  
  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }
  
  private void destroyDoneLoadingCallback() {
    // The guard makes repeated calls harmless, and clearing both fields returns this kind to the
    // unregistered state.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyExportTileCacheTaskDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }
  
  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  
  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyExportTileCacheTaskRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
  
  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateDefaultExportTileCacheParametersAsync(long handle, long areaOfInterest_handle, double scale, double compressionQuality);
  private static native long nativeCreateWithURL(String url);
  protected static native void nativeDestroy(long handle);
  private static native long nativeEstimateTileCacheSize(long handle, long parameters_handle);
  private static native long nativeExportTileCache(long handle, long parameters_handle, String tileCachePathName);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetMapServiceInfo(long handle);
  private static native byte[] nativeGetURL(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
  private static native void nativeDestroyExportTileCacheTaskDoneLoadingCallback(long handle, long cb_handle);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
  private static native void nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(long handle, long cb_handle);
  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
  private static native void nativeDestroyExportTileCacheTaskRequestRequiredCallback(long handle, long cb_handle);
}
