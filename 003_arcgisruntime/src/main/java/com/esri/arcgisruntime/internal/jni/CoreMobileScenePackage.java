/*
 * Wraps a native mobile scene package handle and exposes its load lifecycle, its contents (scenes,
 * item, locator task, expiration), its path and its version, plus static helpers that check
 * direct-read support and unpack a package file. Each instance method passes mHandle to a static
 * native function and turns the returned handle, int or UTF-8 bytes into a wrapper, an enum or a
 * String. Loading is driven by load, cancel and retry. Native code reports back through
 * onDoneLoading, onLoadStatusChanged and onRequestRequired, which forward to the weakly held
 * listeners set by the add and register methods. dispose or finalization first removes those
 * native callbacks and then destroys the handle, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMobileScenePackage implements LoadableObject {

  static {
    // Runs once when the class loads, so the runtime environment is initialized before any of this
    // class's native methods can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Creates and returns a CoreMobileScenePackage object with the specified handle.
   * @return A CoreMobileScenePackage object with the specified handle.
   */
  public static CoreMobileScenePackage createCoreMobileScenePackageFromHandle(long handle) {
			// A zero handle gives null rather than a wrapper; otherwise the new wrapper adopts the
			// handle, so its later dispose or finalization destroys that native object.
			CoreMobileScenePackage result = null;
			if (handle != 0) {
				result = new CoreMobileScenePackage();
				if (result.mHandle != 0)
					nativeDestroy(result.mHandle);
				result.mHandle = handle;
			}
			return result;
  }

  /**
   * Leaves mHandle at zero so the factory can assign the handle it adopts.
   */
  protected CoreMobileScenePackage() { }

  /**
   * Constructor for a new CoreMobileScenePackage.
   */
  public CoreMobileScenePackage(String path) {
    // Creates the native object straight from the path; nothing is read until load is called.
    mHandle = nativeCreateWithPath(path);
  }

  /** 
   * Returns a long that represents the handle (i.e., pointer) to the native 
   * equivalent of this object.  
   * @return The handle for the underlying native equivalent of this object.
   */
  public long getHandle()
  {
    return mHandle;
  }

  public CoreExpiration getExpiration() {
    return CoreExpiration.createCoreExpirationFromHandle(nativeGetExpiration(this.getHandle()));
  }

  public CoreItem getItem() {
    return CoreItem.fromHandle(nativeGetItem(this.getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(this.getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    // The native status arrives as an int and is mapped to a constant by LoadState.fromValue.
    return LoadState.fromValue(nativeGetLoadStatus(this.getHandle()));
  }

  public CoreLocatorTask getLocatorTask() {
    return CoreLocatorTask.fromNative(nativeGetLocatorTask(this.getHandle()));
  }

  public String getPath() {
    String retVal = null;
    // A null array from native code gives a null path; otherwise the bytes are decoded as UTF-8.
    byte[] byteArray = nativeGetPath(this.getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // Every Java platform must support UTF-8, so this wrap into ArcGISRuntimeException is
        // reached only if decoding by that name fails.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return retVal;
  }

  public CoreArray getScenes() {
    return CoreArray.fromHandle(nativeGetScenes(this.getHandle()));
  }

  public String getVersion() {
    String retVal = null;
    // Same decoding as getPath: null bytes give null, anything else is read as UTF-8.
    byte[] byteArray = nativeGetVersion(this.getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return retVal;
  }

  /**
   * Cancels an active load operation.
   */
  @Override
  public void cancel() {
    nativeCancelLoad(this.getHandle());
  }

  public void close() {
    nativeClose(this.getHandle());
  }

  /**
   * Returns a CoreTask that determines if a Mobile Scene Package supports 
   * direct read.
   */
  public static CoreTask isDirectReadSupportedAsync(String mobile_scene_package_file_path) {
    // Static, so it checks a file path without creating or loading a package; the answer comes
    // through the returned CoreTask.
    return CoreTask.fromPointer(nativeIsDirectReadSupportedAsync(mobile_scene_package_file_path));
  }

  /**
   * Starts or continues loading this object.
   */
  @Override
  public void load() {
    nativeLoad(this.getHandle());
  }

  /**
   * Called from native code once loading is done. The error is disposed if no listener is set.
   */
  protected void onDoneLoading(long load_error) {
    CoreError load_error_wrapper = CoreError.fromHandle(load_error);
    // The listener is held weakly. If none was set or it has been collected, the error wrapper is
    // disposed here so the native error is still released.
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? (DoneLoadingListener)mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(load_error_wrapper);
    } else if (load_error_wrapper != null) {
      load_error_wrapper.dispose();
    }
  }

  /**
   * Called from native code when the load status has changed.
   */
  protected void onLoadStatusChanged(int load_status) {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? (LoadStatusListener)mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(load_status));
    }
  }

  /**
   * Called from native code when a request needs to be executed. The request is disposed if no
   * listener is set.
   */
  protected void onRequestRequired(long request) {
    // Same ownership rule as onDoneLoading: a request nobody receives is disposed at once.
    CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
    RequestListener listener = mRequestRequiredCallbackListener != null ? (RequestListener)mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(request_wrapper);
    } else if (request_wrapper != null) {
      request_wrapper.dispose();
    }
  }

  /**
   * Attempts to resume a failed load operation.
   */
  @Override
  public void retry() {
    nativeRetryLoad(this.getHandle());
  }

  /**
   * Sets the listener called when loading completes. The listener is held weakly.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener doneLoadingCallbackListener) {
    // Any earlier done-loading callback is destroyed first, so at most one is registered; passing
    // null only clears it.
    disposeDoneLoadingCallback();
    if (doneLoadingCallbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(doneLoadingCallbackListener);
      // Native code is given this object, not the listener, and calls back into onDoneLoading,
      // which then reads the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Sets the listener called when the load status changes. The listener is held weakly.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallbackListener) {
    disposeLoadStatusChangedCallback();
    if (loadStatusChangedCallbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedCallbackListener);
      // The returned callback handle is kept so disposeLoadStatusChangedCallback can remove it
      // later.
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Sets the listener called when a request needs to be executed. The listener is held weakly.
   */
  @Override
  public void register(RequestListener requestRequiredCallbackListener) {
    disposeRequestRequiredCallback();
    if (requestRequiredCallbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredCallbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Unpacks a mobile scene package.  The mobile_scene_package_file_path 
   * specifies the file to unpack, and the output_directory specifies where 
   * to extract its content.
   */
  public static CoreTask unpackAsync(String mobile_scene_package_file_path, String output_directory) {
    // Static like isDirectReadSupportedAsync: unpacks by file path with no instance, and reports
    // the result through the returned CoreTask.
    return CoreTask.fromPointer(nativeUnpackAsync(mobile_scene_package_file_path, output_directory));
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      // Any exception from disposal is printed and swallowed so that super.finalize still runs in
      // the finally block.
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreMobileScenePackage.\n"+e.getMessage());
        e.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // compareAndSet lets only the first caller dispose, even if dispose and finalize both run or
    // race on different threads.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are removed before the handle is destroyed, because their native destroy calls
      // still pass mHandle.
      disposeCallbacks();
      if (getHandle() != 0) nativeDestroy(getHandle());
      // After disposal the handle is zero, and any later getter passes zero to native code.
      mHandle = 0;
    }
  }

  private void disposeCallbacks()
  {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback()
  {
    // A zero callback handle means nothing is registered, so repeated calls, or calls after a null
    // listener, do nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyMobileScenePackageDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void disposeLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyMobileScenePackageLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyMobileScenePackageRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreateWithPath(String path);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetExpiration(long handle);

  private static native long nativeGetItem(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  private static native long nativeGetLocatorTask(long handle);

  private static native byte[] nativeGetPath(long handle);

  private static native long nativeGetScenes(long handle);

  private static native byte[] nativeGetVersion(long handle);

  private static native void nativeCancelLoad(long handle);

  private static native void nativeClose(long handle);

  private static native long nativeIsDirectReadSupportedAsync(String mobile_scene_package_file_path);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

  private static native void nativeDestroyMobileScenePackageDoneLoadingCallback(long handle, long callback_handle);

  private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

  private static native void nativeDestroyMobileScenePackageLoadStatusChangedCallback(long handle, long callback_handle);

  private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

  private static native void nativeDestroyMobileScenePackageRequestRequiredCallback(long handle, long callback_handle);

  private static native long nativeUnpackAsync(String mobile_scene_package_file_path, String output_directory);

  /**
   * Set once by disposeInner and never reset, so the native handle is destroyed at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Returned by nativeSetDoneLoadingCallback and needed to destroy that callback; zeroed together
   * with its listener reference.
   */
  private long mDoneLoadingCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

}
