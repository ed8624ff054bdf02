package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns a native image plus at most one native registration for each callback kind; dispose()
 * releases all of them.
 */
public class CoreLoadableImage implements CoreLoadable {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);// used to know if native resources are tidied up
  protected long mHandle;
  /**
   * Listeners are held weakly. A listener that nothing else references can be collected, and its
   * events are then dropped.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
  private long mDoneLoadingCallbackHandle;
  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
  private long mRequestRequiredCallbackHandle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Protected constructor used by the handle factory method and subclasses.
   */
  protected CoreLoadableImage() {
    super();
  }

  /**
   * Returns null for handle 0.
   */
  public static CoreLoadableImage createCoreLoadableImageFromHandle(long handle) {
    CoreLoadableImage wrapper = null;
    if (handle != 0) {
      wrapper = new CoreLoadableImage();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
    }
    return wrapper;
  }

  public CoreLoadableImage(CoreImage image) {
    super();

    // A null image is passed as handle 0.
    mHandle = nativeCreateWithImage(image != null ? image.getHandle() : 0);
  }

  public CoreLoadableImage(String URI) {
    super();

    mHandle = nativeCreateWithURI(URI);
  }

  public long getHandle() {
    return mHandle;
  }

  public String getURI() {
    String retVal = null;
    // A null array from the native side gives a null URI.
    byte[] byteArray = nativeGetURI(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is supported on every Java platform, so this only satisfies the checked exception
        // by wrapping it as a runtime error.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public CoreImage getImage() {
    return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  protected void onDoneLoading(long load_error) {
    // Create a wrapper object for the error
    CoreError load_error_wrapper = CoreError.createCoreErrorFromHandle(load_error);

    CoreDoneLoadingCallbackListener listener = null;
    if (mDoneLoadingCallbackListener != null) {
      listener = mDoneLoadingCallbackListener.get();
    }
    // A live listener receives the error wrapper. Without one, the wrapper is disposed here so the
    // native error is not leaked.
    if (listener != null) {
      listener.doneLoading(load_error_wrapper);
    } else if (load_error_wrapper != null) {
      //if no-one is listening for the error dispose of it
      load_error_wrapper.dispose();
    }
  }

  protected void onLoadStatusChanged(int load_status) {
    CoreLoadStatusChangedCallbackListener listener = null;
    if (mLoadStatusChangedCallbackListener != null) {
      listener = mLoadStatusChangedCallbackListener.get();
    }
    if (listener != null) {
      // Only a status value is passed, so nothing needs releasing when no one is listening.
      listener.loadStatusChanged(CoreLoadStatus.fromValue(load_status));
    }
  }

  protected void onRequestRequired(long request) {
    CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
    CoreRequestRequiredCallbackListener listener = null;
    if (mRequestRequiredCallbackListener != null) {
      listener = mRequestRequiredCallbackListener.get();
    }
    if (listener != null) {
      // As with the error in onDoneLoading, the request wrapper goes to the listener or is
      // disposed.
      listener.requestRequired(request_wrapper);
    } else if (request_wrapper != null) {
      request_wrapper.dispose();
    }
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Replaces any existing done loading callback; the listener is held weakly.
   */
  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener doneLoadingCallbackListener) {
    // The old native registration is removed first, so at most one callback of this kind exists.
    // Passing null only clears it.
    disposeDoneLoadingCallback();
    if (doneLoadingCallbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(doneLoadingCallbackListener);
      // The native side is given this object, not the listener, so the listener is still held only
      // weakly.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  /**
   * Replaces any existing load status changed callback; the listener is held weakly.
   */
  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener loadStatusChangedCallbackListener) {
    // Same replace-then-register rule as the done loading callback.
    disposeLoadStatusChangedCallback();
    if (loadStatusChangedCallbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<CoreLoadStatusChangedCallbackListener>(loadStatusChangedCallbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  /**
   * Replaces any existing request required callback; the listener is held weakly.
   */
  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener requestRequiredCallbackListener) {
    // Same replace-then-register rule as the done loading callback.
    disposeRequestRequiredCallback();
    if (requestRequiredCallbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<CoreRequestRequiredCallbackListener>(requestRequiredCallbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * Override finalize in case users don't call dispose().
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions are logged, not rethrown, and super.finalize() runs either way.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLoadableImage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes any resources held by this instance.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Disposes any resources held by this instance.
   */
  private void disposeInner() {
    //make sure we do not do the following more than once even if called by finalize and dispose
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks go first because their native teardown takes mHandle, which is destroyed and
      // zeroed next.
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  /**
   * Disposes of any callbacks associated with this class.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  /**
   * Disposes the done loading callback and releases any resources held on the native side.
   */
  private void disposeDoneLoadingCallback() {
    // A handle of 0 means nothing is registered, so repeated calls are harmless.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyLoadableImageDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Disposes the load status changed callback and releases any resources held on the native side.
   */
  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyLoadableImageLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Disposes the request required callback and releases any resources held on the native side.
   */
  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyLoadableImageRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native void nativeCancelLoad(long image_handle);

  private static native long nativeCreateWithImage(long image_handle);

  private static native long nativeCreateWithURI(String uri);

  protected static native void nativeDestroy(long image_handle);

  private static native long nativeGetImage(long image_handle);

  private static native long nativeGetLoadError(long image_handle);

  private static native int nativeGetLoadStatus(long image_handle);

  private static native byte[] nativeGetURI(long image_handle);

  private static native void nativeLoad(long image_handle);

  private static native void nativeRetryLoad(long image_handle);

  private static native long nativeSetDoneLoadingCallback(long image_handle, Object listener);

  private static native void nativeDestroyLoadableImageDoneLoadingCallback(long image_handle, long callback_handle);

  private static native long nativeSetLoadStatusChangedCallback(long image_handle, Object listener);

  private static native void nativeDestroyLoadableImageLoadStatusChangedCallback(long image_handle, long callback_handle);

  private static native long nativeSetRequestRequiredCallback(long image_handle, Object listener);

  private static native void nativeDestroyLoadableImageRequestRequiredCallback(long image_handle, long callback_handle);
}
