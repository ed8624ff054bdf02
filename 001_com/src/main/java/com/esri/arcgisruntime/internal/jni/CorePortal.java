package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a specific Server-based GIS portal.
 */
public class CorePortal implements HasInstanceId, LoadableObject {
  private volatile Long mInstanceId;
  /**
   * Listeners are held weakly. Callers must keep their own strong reference, or callbacks stop
   * once the listener is collected.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Handle of the native done loading callback, 0 if none is set.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  /**
   * Handle of the native load status changed callback, 0 if none is set.
   */
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  /**
   * Handle of the native request required callback, 0 if none is set.
   */
  private long mRequestRequiredCallbackHandle;

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts a native handle, and a handle of 0 yields null. The protected constructor leaves handle
   * at 0, so the destroy branch does not run here. The wrapper then owns the handle and frees it
   * in dispose.
   */
  public static CorePortal fromHandle(long handle) {
    CorePortal result = null;
    if (handle != 0) {
      result = new CorePortal();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /*
   * Constructs a CorePortal object.
   */
  protected CorePortal() {
  }

  /**
   * Constructs a CorePortal object based on the specified URL.
   * @param URL the portal URL
   */
  public CorePortal(String URL) {
    handle = nativeCreateWithURL(URL);
  }

  /**
   * Native handle to the CorePortal object at the native side.
   * @return handle
   */
  public long getHandle() {
    return handle;
  }

  /**
   * The URL associated with the portal.
   * @return  the URL associated with the portal
   */
  public String getURL() {
    String result = null;
    byte[] resultBytes = nativeGetURL(getHandle());
    if (resultBytes != null) {
      try {
        // Native strings arrive as UTF-8 bytes, and a null array is returned as null. Every Java
        // platform must support UTF-8, so the catch branch is not expected to run.
        result = new String(resultBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  @Override
  public Long getInstanceId() {
    // The id is cached after the first native read, and volatile makes the cached value visible to
    // other threads. Threads racing here may each call the native getter, and the last write wins.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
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
   * cancel load.
   */
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /**
   * load.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Inner onDoneLoading callback method called from the native side.
   * @param load_error load error
   */
  protected void onDoneLoading(long load_error) {
    // The error wrapper is handed to the listener. If there is no listener, or it was collected,
    // the wrapper is disposed here instead.
    CoreError theParsedLoadError = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      // The referent is read once into a local, so it cannot be collected between the null check
      // and the call.
      listener = mDoneLoadingCallbackListener.get();
    }
    if (listener != null) {
      listener.onDoneLoading(theParsedLoadError);
    }
    else if (theParsedLoadError != null) {
      theParsedLoadError.dispose();
    }
  }

  /**
   * Inner onLoadStatusChanged callback method called from the native side.
   * @param load_status new load status
   */
  protected void onLoadStatusChanged(int load_status) {
    LoadStatusListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  /**
   * Inner onRequestRequired callback method called from the native side.
   * @param request request
   */
  protected void onRequestRequired(long request) {
    // If no live listener takes the request, it is disposed here instead.
    CoreRequest theParsedRequest = CoreRequest.createFromHandle(request);
    RequestListener listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      listener.onRequest(theParsedRequest);
    }
    else if (theParsedRequest != null) {
      theParsedRequest.dispose();
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Only one done-loading listener is kept. Any earlier registration is removed first, and a
    // null listener just clears it.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      // The native side keeps a callback bound to this wrapper. The returned handle is stored
      // because it is needed to remove that callback.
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

  /**
   * Finalizer.
   */
  @Override
  protected void finalize() throws Throwable {
    // Exceptions are printed rather than rethrown, and super.finalize always runs.
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CorePortal.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Remove reference to native side object and destroy native side object.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed before nativeDestroy, because their removal still passes the object
      // handle.
      destroyCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  /**
   * Destroys all native callbacks if they exist.
   */
  private void destroyCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * Destroys done loading callback, if it exists.
   */
  private void destroyDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyPortalDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Destroys load status changed callback, if it exists.
   */
  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPortalLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Destroys request required callback, if it exists.
   */
  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPortalRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Flag to check if dispose has been called.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native void nativeCancelLoad(long handle);

  /**
   * Creates a native CorePortal object based on a URL.
   */
  private static native long nativeCreateWithURL(String URL);

  /**
   * Deallocates a native CorePortal object.
   */
  protected static native void nativeDestroy(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native byte[] nativeGetURL(long handle);

  /**
   * Loads the CorePortal
   * @param handle of native CorePortal object
   */
  private static native void nativeLoad(long handle);

  /**
   * Retries to load the CorePortal
   * @param handle of native CorePortal object
   */
  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native void nativeDestroyPortalDoneLoadingCallback(long handle, long callback_handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);

  private static native void nativeDestroyPortalLoadStatusChangedCallback(long handle, long callback_handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  private static native void nativeDestroyPortalRequestRequiredCallback(long handle, long callback_handle);

}
