package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A described area of imagery.
 */
public class CoreImageFrame implements LoadableObject, CoreRemoteResource {
  
  // Aspects of this class
  //
  // Construction - User may instantiate with a constructor, or use create... methods.
  //
  // Validation - None
  //
  // Destruction - User may call dispose(). GC may also destroy instances of this class. In either case,
  // callbacks are removed and the native handle is destroyed once.
  
  static {
    // Runs when the class is initialized, before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  // All ArcGIS Runtime API internal jni wrappers contain mHandle and mDisposed members/behavior.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  // WeakReference prevents leaks.
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Listeners are held only weakly, so the caller must keep them reachable; once one is collected,
   * its callbacks find no listener. Each handle is the native registration, 0 when none exists.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  /**
   * Returns null for handle 0. Otherwise the wrapper owns the handle.
   */
  public static CoreImageFrame createCoreImageFrameFromHandle(long handle) {
    CoreImageFrame result = null;
    if (handle != 0) {
      result = new CoreImageFrame();
      if (result.mHandle != 0) {
        CoreImageFrame.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreImageFrame() {
  }

  /**
   * A null image or extent is passed to native code as handle 0. The other constructors treat null
   * geometry the same way.
   */
  public CoreImageFrame(CoreImage image, CoreEnvelope extent) {
    mHandle = nativeCreateWithImageEnvelope(image != null ? image.getHandle() : 0,
        extent != null ? extent.getHandle() : 0);
  }

  public CoreImageFrame(CoreImage image, CorePolygon quadrilateral) {
    mHandle = nativeCreateWithImagePolygon(image != null ? image.getHandle() : 0,
        quadrilateral != null ? quadrilateral.getHandle() : 0);
  }

  public CoreImageFrame(String URI) {
    mHandle = nativeCreateWithURI(URI);
  }

  public CoreImageFrame(String URI, CoreEnvelope extent) {
    mHandle = nativeCreateWithURIEnvelope(URI, extent != null ? extent.getHandle() : 0);
  }

  public CoreImageFrame(String URI, CorePolygon quadrilateral) {
    mHandle = nativeCreateWithURIPolygon(URI, quadrilateral != null ? quadrilateral.getHandle() : 0);
  }

  /**
   * The underlying handle used in the jni layer to identify and locate this object.
   * @return a handle
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Returns null when native code gives no bytes. Every JVM must support UTF-8, so the catch is
   * not expected to run; it only converts the checked exception.
   */
  public String getURI() {
    String return_value = null;
    byte[] uri_bytes;
    uri_bytes = nativeGetURI(getHandle());
    if (uri_bytes != null) {
      try {
        return_value = new String(uri_bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null, null, e);
      }
    }
    return return_value;
  }

  public CoreEnvelope getExtent() {
    CoreEnvelope return_value;
    return_value = CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
    return return_value;
  }

  /**
   * Each call returns a new wrapper that owns the handle, or null when native code returns 0.
   */
  public CoreImage getImage() {
    CoreImage return_value;
    return_value = CoreImage.fromHandle(nativeGetImage(getHandle()));
    return return_value;
  }

  @Override
  public CoreError getLoadError() {
    CoreError return_value;
    return_value = CoreError.fromHandle(nativeGetLoadError(getHandle()));
    return return_value;
  }

  @Override
  public LoadState getLoadStatus() {
    LoadState return_value;
    return_value = LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    return return_value;
  }

  public CorePolygon getQuadrilateral() {
    CorePolygon return_value;
    return_value = CorePolygon.fromHandle(nativeGetQuadrilateral(getHandle()));
    return return_value;
  }

  /**
   * Cancel an in-progress load.
   */
  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Begins loading the object. Poll getLoadStatus() to get the status.
   */
  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  /**
   * Handles callback indicating loading completed. A CoreError is provided, so check it for errors.
   * The error is disposed if no listener is set.
   * @param load_error handle of the load error
   */
  protected void onDoneLoading(long load_error) {
    // The error wrapper is built before the listener check so its ownership can pass to the
    // listener. With no live listener it is disposed here so the native error is released. A
    // load_error of 0 reaches the listener as null.
    CoreError load_error_wrapper = CoreError.fromHandle(load_error);
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null
        ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(load_error_wrapper);
    }
    else {
      if (load_error_wrapper != null) {
        load_error_wrapper.dispose();
      }
    }
  }

  /**
   * Handles callback indicating loading status changed and passes the new status to the listener.
   * @param load_status value of the new load status
   */
  protected void onLoadStatusChanged(int load_status) {
    // With no listener set, or one already collected, the status change is dropped.
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null
        ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  /**
   * Handles callback indicating a request is required. The request is passed to the listener, or
   * disposed if no listener is set.
   * @param request handle of the request
   */
  protected void onRequestRequired(long request) {
    // Ownership of the request passes to the listener. Without a live listener the request is
    // disposed at once.
    CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
    RequestListener listener = mRequestRequiredCallbackListener != null
        ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(request_wrapper);
    }
    else {
      if (request_wrapper != null) {
        request_wrapper.dispose();
      }
    }
  }

  /**
   * Retry an attempt to load.
   */
  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Called to issue a callback listener for getting notification of when loading completes.
   * @param doneLoadingCallbackListener
   */
  @Override
  public void addUpdateListener(DoneLoadingListener doneLoadingCallbackListener) {
    // The previous native registration is removed first, so at most one is active. Passing null
    // only clears it. Native code is given this object, not the listener.
    disposeDoneLoadingCallback();
    if (doneLoadingCallbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingCallbackListener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Called to issue a callback listener for getting notification when the status changes on a
   * loadable object.
   * @param loadStatusChangedCallbackListener
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallbackListener) {
    disposeLoadStatusChangedCallback();
    if (loadStatusChangedCallbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(
          loadStatusChangedCallbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Called to issue a callback listener for getting notification that a request is required.
   * @param requestRequiredCallbackListener
   */
  @Override
  public void register(RequestListener requestRequiredCallbackListener) {
    disposeRequestRequiredCallback();
    if (requestRequiredCallbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(
          requestRequiredCallbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Finalize the object.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImageFrame.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Removes callbacks and releases the native handle of this instance.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Do an inner dispose.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) { // Make sure we destroy the handle just once.
      // Callbacks are removed before nativeDestroy and before mHandle is cleared, because removing
      // them passes mHandle to native code.
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  /**
   * Dispose callbacks.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Dispose DoneLoading callback.
   */
  private void disposeDoneLoadingCallback() {
    // A zero callback handle means nothing is registered, so repeat calls do nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyImageFrameDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Dispose LoadStatusChanged callback.
   */
  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyImageFrameLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Dispose RequestRequired callback.
   */
  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyImageFrameRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Destroys the native handle.
   */
  protected static native void nativeDestroy(long handle);

  // Native methods
  
  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateWithImageEnvelope(long image_handle, long image_extent_handle); 
  private static native long nativeCreateWithImagePolygon(long image_handle, long image_quadrilateral_handle);
  private static native long nativeCreateWithURI(String uri);
  private static native long nativeCreateWithURIEnvelope(String uri, long image_extent_handle);
  private static native long nativeCreateWithURIPolygon(String uri, long image_quadrilateral_handle);
  private static native long nativeGetExtent(long handle);
  private static native long nativeGetImage(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetQuadrilateral(long handle);
  private static native byte[] nativeGetURI(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeDestroyImageFrameDoneLoadingCallback(long handle, long callback_handle);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeDestroyImageFrameLoadStatusChangedCallback(long handle, long callback_handle);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeDestroyImageFrameRequestRequiredCallback(long handle, long callback_handle);
}
