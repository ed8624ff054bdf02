/*
 * Wraps a native WMS service object behind a long handle. The URL constructor creates the object
 * natively, and each getter passes the handle to a static native method, turning the result into a
 * Java wrapper, an enum or a UTF-8 string. Loading is driven by load, cancel and retry. Outcomes
 * reach up to three optional listeners, each held weakly and paired with a stored native callback
 * registration handle. Registering a listener first tears down the earlier registration of the
 * same kind, and finalization disposes once: it removes all registrations, destroys the native
 * object and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSService implements LoadableObject {

  protected long nativeHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs once when the class is initialized, so environment setup happens before any constructor
    // or native call of this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Leaves nativeHandle at 0, so dispose skips nativeDestroy unless a subclass assigns a handle.
   */
  protected CoreWMSService() {
  }

  /**
   * The native object created here is owned by this wrapper and destroyed in dispose when the
   * wrapper is finalized.
   */
  public CoreWMSService(String URL)
  {
    nativeHandle = nativeCreateWithURL(URL) ;
  }
  
  public long getNativeHandle() {
    return nativeHandle;
  }

  /**
   * Each callback kind keeps the handle returned by its native registration, or 0 when none
   * exists, plus a weak reference to its listener, so registering does not by itself keep the
   * listener alive.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;


  public String getUrl() {
    String value = null;
    // Null bytes from native give a null result; any other bytes are decoded as UTF-8.
    byte[] valueBytes = nativeGetURL(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so this wrap into an ArcGISRuntimeException with
        // a user-defined-failure code is not expected to run.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  public CoreDictionary getCustomParameters() {
    return CoreDictionary.fromHandle(nativeGetCustomParameters(getNativeHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getNativeHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getNativeHandle()));
  }

  public CoreWMSServiceInfo getServiceInfo() {
    return CoreWMSServiceInfo.fromHandle(nativeGetServiceInfo(getNativeHandle()));
  }

  public WmsVersion2 getVersion() {
    return WmsVersion2.fromValue(nativeGetVersion(getNativeHandle()));
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getNativeHandle());
  }

  @Override
  public void load() {
    nativeLoad(getNativeHandle());
  }

  /**
   * The error wrapper is built before the listener lookup. If no listener is reachable, because
   * none was set or it has been collected, the error is disposed here, since nothing else will
   * take it.
   */
  protected void onDoneLoading(long load_error) {
    CoreError error = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * The event is dropped without notice when the weak listener is gone.
   */
  protected void onLoadStatusChanged(int load_status) {
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  /**
   * Works like onDoneLoading: the request wrapper goes to the listener, or is disposed when no
   * listener is reachable.
   */
  protected void onRequestRequired(long request) {
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    RequestListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(coreRequest);
    } else if (coreRequest != null) {
      coreRequest.dispose();
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getNativeHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Removing the old registration first keeps at most one native done-loading callback per
    // object; passing null only unregisters.
    destroyDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      // The native side receives this object as the parent, and the returned handle is what
      // destroyDoneLoadingCallback later releases.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Follows the same replace-then-register steps as addUpdateListener, here for load status
    // changes.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    // Follows the same replace-then-register steps, for requests the native object needs answered.
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMSService.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller dispose, even when more than one thread gets here.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are released first because their native destroy calls still need the live
      // nativeHandle, which is zeroed below.
      releaseCallbacks();
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      this.nativeHandle = 0;
    }
  }

  private static native long nativeCreateWithURL(String URL);

  private static native byte[] nativeGetURL(long nativeHandle);

  private static native long nativeGetCustomParameters(long nativeHandle);

  private static native long nativeGetLoadError(long nativeHandle);

  private static native int nativeGetLoadStatus(long nativeHandle);

  private static native long nativeGetServiceInfo(long nativeHandle);

  private static native int nativeGetVersion(long nativeHandle);

  private static native void nativeCancelLoad(long nativeHandle);

  private static native void nativeLoad(long nativeHandle);

  private static native void nativeRetryLoad(long nativeHandle);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object parentObject);

  private static native void nativeDestroyWMSServiceDoneLoadingCallback(long nativeHandle, long handle);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object parentObject);

  private static native void nativeDestroyWMSServiceLoadStatusChangedCallback(long nativeHandle, long handle);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object parentObject);

  private static native void nativeDestroyWMSServiceRequestRequiredCallback(long nativeHandle, long handle);

  protected static native void nativeDestroy(long nativeHandle);

  private void releaseCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  private void destroyDoneLoadingCallback() {
    // A 0 handle means nothing is registered, so a repeat call, or a call before any registration,
    // does nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyWMSServiceDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyWMSServiceLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyWMSServiceRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

}
