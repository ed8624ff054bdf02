/*
 * Wraps a native WFS service and implements LoadableObject by forwarding load, retry and cancel to
 * native code. Three listener slots, for done loading, load status changed and request required,
 * each pair a weakly held Java listener with a native callback handle. Native code calls
 * onDoneLoading, onLoadStatusChanged and onRequestRequired, and each looks up its listener.
 * dispose releases these callbacks before destroying the service, because each release call passes
 * the service handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A WFS service: its address, custom parameters and service metadata. It loads like the other loadable wrappers.
 */
public class CoreWFSService implements LoadableObject {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Ensures that callback release and nativeDestroy run only for the first dispose call.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreWFSService createCoreWFSServiceFromHandle(long handle) {
    CoreWFSService result = null;
    if (handle != 0) {
      result = new CoreWFSService();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreWFSService() {
  }

  public CoreWFSService(String URL) {
    // Creates the native service for the given URL, and this object keeps the returned handle
    // until dispose frees it.
    mHandle = nativeCreateWithURL(URL);
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // Runs before nativeDestroy because each release call passes mHandle, which must still refer
      // to the live service. Once the handle is zeroed below, the callback handles could no longer
      // be released against their service.
      releaseAllCallbacks();
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // The finalizer reaches dispose too, so callbacks still registered when the object is
      // collected are released at that point.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWFSService.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreDictionary getCustomParameters() {
    return CoreDictionary.fromHandle(nativeGetCustomParameters(getHandle()));
  }

  public CoreWFSServiceInfo getServiceInfo() {
    // Wraps the returned handle with CoreWFSServiceInfo.fromHandle, so 0 gives null and each call
    // gives a new wrapper.
    return CoreWFSServiceInfo.fromHandle(nativeGetServiceInfo(getHandle()));
  }

  public String getURL() {
    byte[] bytes = nativeGetURL(getHandle());
    // The URL arrives as UTF-8 bytes, and a null array gives a null string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void load() {
    // load, retry and cancel pass only the handle, so the load state is kept in native code and
    // read back through getLoadStatus and getLoadError.
    nativeLoad(getHandle());
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  // Called from native code; an error nobody listens for is disposed here.
  protected void onDoneLoading(long load_error) {
    // The error is wrapped before the listener check, so it can be disposed when nobody takes it.
    CoreError error = CoreError.fromHandle(load_error);
    // get() returns null once the listener has been garbage collected, and that case is treated
    // like having no listener.
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      // The listener receives the error wrapper, and this branch does not dispose it.
      listener.onDoneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  // Called from native code.
  protected void onLoadStatusChanged(int load_status) {
    // A status change with no listener is dropped, and there is no wrapper to free because it is
    // only an int.
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  // Called from native code; a request nobody listens for is disposed here.
  protected void onRequestRequired(long request) {
    // The request is wrapped up front, and without a listener it is disposed at once so the native
    // request is released.
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(coreRequest);
    } else if (coreRequest != null) {
      coreRequest.dispose();
    }
  }

  // Each of these keeps at most one native callback: an earlier one is destroyed first, and null
  // only clears it. Listeners are held weakly.
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // The previous native callback is destroyed before a new one is set, so no earlier callback
    // handle is left behind.
    releaseDoneLoadingCallback();
    if (listener != null) {
      // The listener is held weakly, so the caller must keep its own reference. Otherwise
      // onDoneLoading finds null and only disposes the error.
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Passes this object to native code so that onDoneLoading is invoked on it, and keeps the
      // returned handle for the later release.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    releaseLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    releaseRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      // This callback lets native code hand requests to the listener through onRequestRequired.
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Called only from dispose, and it releases the three slots in turn.
   */
  private void releaseAllCallbacks() {
    releaseDoneLoadingCallback();
    releaseLoadStatusChangedCallback();
    releaseRequestRequiredCallback();
  }

  private void releaseDoneLoadingCallback() {
    // A zero callback handle means nothing is registered, so repeated releases do nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyWFSServiceDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void releaseLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyWFSServiceLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void releaseRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyWFSServiceRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Each slot's callback handle is 0 while no native callback is registered, and its listener
   * reference is set and cleared together with it.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  protected static native void nativeDestroy(long handle);
  private static native long nativeGetCustomParameters(long handle);
  private static native long nativeGetServiceInfo(long handle);
  private static native byte[] nativeGetURL(long handle);
  private static native long nativeCreateWithURL(String URL);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeCancelLoad(long handle);
  /**
   * The callback setters receive this object so native code can call its on... methods, and each
   * returns the handle that the matching destroy call needs.
   */
  private static native long nativeSetDoneLoadingCallback(long handle, Object java_obj);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object java_obj);
  private static native long nativeSetRequestRequiredCallback(long handle, Object java_obj);
  private static native void nativeDestroyWFSServiceDoneLoadingCallback(long handle, long callback_handle);
  private static native void nativeDestroyWFSServiceLoadStatusChangedCallback(long handle, long callback_handle);
  private static native void nativeDestroyWFSServiceRequestRequiredCallback(long handle, long callback_handle);
}
