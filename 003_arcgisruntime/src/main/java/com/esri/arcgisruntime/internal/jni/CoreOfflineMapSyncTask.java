/*
 * Wraps a native offline-map sync task that is held as a long handle. The constructor asks native
 * code to create the task from a map's handle. Every getter, load call and syncOfflineMap passes
 * that handle to a static native method and wraps the result. Native code reports load progress
 * and request needs by calling onDoneLoading, onLoadStatusChanged and onRequestRequired on this
 * object, and those forward to listeners that are held only weakly. Each listener setter first
 * removes any earlier native callback of its kind. dispose, reached from the finalizer, removes
 * every callback before destroying the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncTask implements LoadableObject {

  /**
   * Flipped once by dispose, so the native destroy runs at most once even if dispose is reached
   * twice or from two threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs when the class is first initialized, so the runtime environment is set up before any
    // native method here can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native task; 0 means there is no native object, either because the protected
   * constructor left it unset or because dispose has run.
   */
  protected long handle;

  protected CoreOfflineMapSyncTask() {
  }

  public CoreOfflineMapSyncTask(CoreMap map) {
    // A null map is not rejected here; it reaches native code as handle 0.
    long map_handle_ = 0;
    if (map != null) {
      map_handle_ = map.getHandle();
    }
    this.handle = CoreOfflineMapSyncTask.nativeCreateWithMap(map_handle_);
  }

  public long getHandle() {
    return handle;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(CoreOfflineMapSyncTask.nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(CoreOfflineMapSyncTask.nativeGetLoadStatus(getHandle()));
  }

  public CoreMap getMap() {
    return CoreMap.fromHandle(CoreOfflineMapSyncTask.nativeGetMap(getHandle()));
  }

  @Override
  public void cancel() {
    CoreOfflineMapSyncTask.nativeCancelLoad(getHandle());
  }

  @Override
  public void load() {
    CoreOfflineMapSyncTask.nativeLoad(getHandle());
  }

  /**
   * Invoked by native code when loading finishes. If no listener was registered or the weak
   * reference has been cleared, the converted error is disposed here so its native object is
   * freed. When a listener exists it receives the error and this method does not dispose it.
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
   * LoadState is a plain Java value, so unlike the other two callbacks nothing needs freeing when
   * no listener is present.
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
   * Same pattern as onDoneLoading: an unclaimed request is disposed at once, while a claimed one
   * is handed to the listener undisposed.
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
    CoreOfflineMapSyncTask.nativeRetryLoad(getHandle());
  }

  /**
   * Weak, so registering does not keep the listener alive; once it is collected, callbacks take
   * the no-listener path.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  /**
   * Token returned by native registration; 0 means nothing is registered, which is what
   * clearDoneLoadingCallback tests.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * The native side is given this object rather than the listener, so native code calls
   * onDoneLoading, which looks the listener up through the weak reference. Passing null removes
   * the old registration and leaves none.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    clearDoneLoadingCallback();
    if (listener != null) {
      this.mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      this.mDoneLoadingCallbackHandle = CoreOfflineMapSyncTask.nativeSetDoneLoadingCallback(this.handle, this);
    }
  }

  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    clearLoadStatusChangedCallback();
    if (listener != null) {
      this.mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      this.mLoadStatusChangedCallbackHandle = CoreOfflineMapSyncTask.nativeSetLoadStatusChangedCallback(this.handle, this);
    }
  }

  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  @Override
  public void register(RequestListener listener) {
    clearRequestRequiredCallback();
    if (listener != null) {
      this.mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      this.mRequestRequiredCallbackHandle = CoreOfflineMapSyncTask.nativeSetRequestRequiredCallback(this.handle, this);
    }
  }

  /**
   * A null parameters object reaches native code as handle 0; the returned native job handle is
   * wrapped by CoreOfflineMapSyncJob.fromHandle.
   */
  public CoreOfflineMapSyncJob syncOfflineMap(CoreOfflineMapSyncParameters parameters) {
    long parameters_handle_ = 0;
    if (parameters != null) {
      parameters_handle_ = parameters.getHandle();
    }
    long ret_handle_ = CoreOfflineMapSyncTask.nativeSyncOfflineMap(getHandle(), parameters_handle_);
    CoreOfflineMapSyncJob ret_ = com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob.fromHandle(ret_handle_);
    return ret_;
  }

  /**
   * Finalizer to ensure destroy gets called to free natively allocated memory
   * if this object gets garbage collected.
   */
  @Override
  protected void finalize() throws Throwable {
    // An exception from dispose is printed rather than rethrown, so the finally block still runs
    // super.finalize.
    try {
      dispose();
    }
    catch (Exception exception_) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapSyncTask.\n" +  exception_.getMessage());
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
    // Only the first caller sees false and swaps in true; a second call gets false back and skips
    // the native destroy.
    boolean shouldDispose = mDisposed.compareAndSet(false, true);
    if (shouldDispose) {
      // Callbacks go first because each removal passes this.handle to native code, and that handle
      // is zeroed just below.
      clearCallbacks();
      long handle_ = this.getHandle();
      if (handle_ != 0) {
        CoreOfflineMapSyncTask.nativeDestroy(handle_);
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
    // Acts only when a callback is registered, so calling it on a fresh object, or twice in a row,
    // does nothing.
    if (this.mDoneLoadingCallbackHandle != 0) {
      CoreOfflineMapSyncTask.nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
      this.mDoneLoadingCallbackHandle = 0;
      this.mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (this.mLoadStatusChangedCallbackHandle != 0) {
      CoreOfflineMapSyncTask.nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
      this.mLoadStatusChangedCallbackHandle = 0;
      this.mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (this.mRequestRequiredCallbackHandle != 0) {
      CoreOfflineMapSyncTask.nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
      this.mRequestRequiredCallbackHandle = 0;
      this.mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long handle);

  private static native long nativeCreateWithMap(long map_handle);

  private static native void nativeDestroy(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetMap(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback_listener);

  private static native void nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(long handle, long callback_handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback_listener);

  private static native void nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(long handle, long callback_handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback_listener);

  private static native void nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(long handle, long callback_handle);

  private static native long nativeSyncOfflineMap(long handle, long parameters_handle);
}
