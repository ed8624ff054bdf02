/*
 * Wraps a native GeoPackage that can be created from a path, loaded, and then queried for its
 * feature tables and rasters. Loading follows the LoadableObject contract: load, retry and cancel
 * forward to native calls. Three listener slots track loading: done loading, load-status changes
 * and request-required. Each slot keeps a native registration handle plus a weak reference to its
 * Java listener, and the registration hands this wrapper to native code. The on* methods turn
 * native arguments into Java objects for the listener. Disposal, run from finalize, removes all
 * registrations before destroying the native GeoPackage.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoPackage implements HasInstanceId,LoadableObject {
  protected long nativeHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts a handle created elsewhere and takes ownership of it; a zero handle gives null.
   */
  public static CoreGeoPackage fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGeoPackage object_ = new CoreGeoPackage();

    // dispose-by-handle
    if (object_.nativeHandle != 0) com.esri.arcgisruntime.internal.jni.CoreGeoPackage.nativeDestroy(object_.nativeHandle);
    object_.nativeHandle = handle;

    return object_;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected CoreGeoPackage() {
  }

  /**
   * Passes the path to native code as a Java string, unlike getPath, which receives UTF-8 bytes.
   */
  public CoreGeoPackage(String path) {
    nativeHandle = nativeCreateWithPath(path);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public CoreArray getGeoPackageFeatureTables() {
    long nativeHandle = getNativeHandle();
    return CoreArray.fromHandle(nativeGetGeoPackageFeatureTables(nativeHandle));
  }

  public CoreArray getGeoPackageRasters() {
    long nativeHandle = getNativeHandle();
    return CoreArray.fromHandle(nativeGetGeoPackageRasters(nativeHandle));
  }

  /**
   * Cached instance id, marked volatile so a value written by one thread is seen by others.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // The first call fetches the id from native code and caches it. Two threads racing here may
    // each fetch it, and the last write wins.
    if (mInstanceId == null) mInstanceId = new Long(nativeGetInstanceId(getNativeHandle()));
    return mInstanceId;
  }
  @Override
  public CoreError getLoadError() {
    long nativeHandle = getNativeHandle();

    // Each call asks native code again; nothing is cached here, unlike the instance id.
    return CoreError.fromHandle(nativeGetLoadError(nativeHandle));
  }
  @Override
  public LoadState getLoadStatus() {
    long handle_ = getNativeHandle();
    return LoadState.fromValue(nativeGetLoadStatus(handle_));
  }

  /**
   * Null bytes from native code give null. Otherwise the bytes are decoded as UTF-8, and the loop
   * body returns or throws on its first pass.
   */
  public String getPath() {
    long handle = getNativeHandle();
    while (true) {
      byte[] buffer_ = nativeGetPath(handle);
      if (buffer_ == null) {
        return null;
      }
      try {
        return new String(buffer_, "UTF-8");

      } catch (UnsupportedEncodingException exception_) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception_);
      }
    }
  }
  @Override
  public void load() {
    long nativeHandle_ = getNativeHandle();
    nativeLoad(nativeHandle_);
  }

  /**
   * Forwards to native close. It does not dispose the wrapper or remove its callbacks.
   */
  public void close() {
    long handle_ = getNativeHandle();
    nativeClose(handle_);
  }
  @Override
  public void retry() {
    long nativeHandle_ = getNativeHandle();
    nativeRetryLoad(nativeHandle_);
  }

  /**
   * Native registration handle for the done-loading callback; 0 means none is registered.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Held weakly, so the listener can be collected even while registered, and callbacks then find
   * null.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  /**
   * The native error handle is wrapped first. If the listener is gone, the error wrapper is
   * disposed right away instead of being left for the collector.
   */
  protected void onDoneLoading(long error) {
    CoreError resolvedError = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(error);
    DoneLoadingListener listener = this.mDoneLoadingCallbackListener != null ? this.mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(resolvedError);
    } else {
      if (resolvedError != null) resolvedError.dispose();
    }
  }
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  protected void onLoadStatusChanged(int newLoadStatus) {
    LoadStatusListener listener = this.mLoadStatusChangedCallbackListener != null ? this.mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      // The int status from native is mapped through LoadState.fromValue before it is delivered.
      listener.onLoadStatusChanged(com.esri.arcgisruntime.internal.jni.LoadState.fromValue(newLoadStatus));
    }
  }
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Same pattern as onDoneLoading: the request wrapper is built first and is disposed if no
   * listener remains to take it.
   */
  protected void onRequestRequired(long request) {
    CoreRequest resolvedRequest = com.esri.arcgisruntime.internal.jni.CoreRequest.createFromHandle(request);
    RequestListener listener = this.mRequestRequiredCallbackListener != null ? this.mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(resolvedRequest);
    } else {
      if (resolvedRequest != null) resolvedRequest.dispose();
    }
  }

  private static native void nativeCancelLoad(long nativeHandle_);

  private static native void nativeClose(long nativeHandle_);

  private static native long nativeCreateWithPath(String path_);

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetGeoPackageFeatureTables(long handle_);

  private static native long nativeGetGeoPackageRasters(long handle_);

  private static native long nativeGetInstanceId(long nativeHandle_);

  private static native long nativeGetLoadError(long handle_);

  private static native int nativeGetLoadStatus(long handle_);

  private static native byte[] nativeGetPath(long handle_);

  private static native void nativeLoad(long nativePtr_);

  private static native void nativeRetryLoad(long nativePtr_);

  @Override
  public void cancel() {
    long nativeHandle_ = getNativeHandle();
    nativeCancelLoad(nativeHandle_);
  }

  /**
   * Any previous registration is removed first, so at most one done-loading listener is active,
   * and passing null just clears it.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    destroyDoneLoadingCallback();

    if (listener != null) {
      this.mDoneLoadingCallbackListener = new WeakReference<>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }
  /**
   * Replaces the load-status listener the same way; passing null leaves none registered.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    destroyLoadStatusChangedCallback();

    if (listener != null) {
      this.mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }
  /**
   * Replaces the request listener the same way; passing null leaves none registered.
   */
  @Override
  public void register(RequestListener listener) {
    destroyRequestRequiredCallback();

    if (listener != null) {
      this.mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object thiz_);

  private static native void nativeDestroyGeoPackageDoneLoadingCallback(long nativeHandle, long handle);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object thiz_);

  private static native void nativeDestroyGeoPackageLoadStatusChangedCallback(long nativeHandle, long handle);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object thiz_);

  private static native void nativeDestroyGeoPackageRequestRequiredCallback(long nativeHandle, long handle);


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoPackage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Callbacks are removed before nativeDestroy because each removal passes nativeHandle to native
   * code, which must still be valid then. compareAndSet keeps this to a single run.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      destroyCallbacks();
      if (getNativeHandle() != 0) nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Call the native method to destroy the cpp handler.
   */
  private void destroyDoneLoadingCallback() {
    // A zero handle means nothing is registered, so repeated calls do nothing. Clearing the
    // listener reference drops the weak link as well.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyGeoPackageDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }
  /**
   * Call the native method to destroy the cpp handler.
   */
  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyGeoPackageLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }
  /**
   * Call the native method to destroy the cpp handler.
   */
  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyGeoPackageRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }
}
