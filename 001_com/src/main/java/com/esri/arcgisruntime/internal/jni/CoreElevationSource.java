/*
 * Wraps a native elevation source and forwards its enabled flag, name, loading operations and
 * three callback registrations to native methods keyed by the handle. fromHandle reads the native
 * object type and builds the matching subclass wrapper. Each callback kind keeps a weakly held
 * listener together with a native callback handle. Registering first tears down any previous
 * registration of that kind, so each kind has at most one listener. dispose removes all callbacks
 * while the handle is still valid and then destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElevationSource implements HasInstanceId, LoadableObject {

  /**
   * Dispatches on the native object type: tiled and raster sources go to their subclass factories,
   * and any other type throws UnsupportedOperationException. Handle 0 returns null without
   * querying the type.
   */
  public static CoreElevationSource fromHandle(long nativeHandle) {
    CoreElevationSource ret = null;
    if (nativeHandle != 0) {
      final ElevationSourceType type = ElevationSourceType
          .fromValue(nativeGetObjectType(nativeHandle));
      switch (type) {
        case ARCGISTILEDELEVATIONSOURCE:
          ret = CoreArcGISTiledElevationSource.createFromHandle(nativeHandle);
          break;
        case RASTERELEVATIONSOURCE:
          ret = CoreRasterElevationSource.createFromHandle(nativeHandle);
          break;
        default:
          throw new UnsupportedOperationException(
              "Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return ret;
  }

  /**
   * This constructor is used internally for sub-classes.
   */
  protected CoreElevationSource() {
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }

  /**
   * Volatile so that a value cached by one thread is seen by others. It stays null until
   * getInstanceId first asks the native side.
   */
  private volatile Long mInstanceId;

  /**
   * Gets the native instance id, cached after the first call.
   */
  @Override
  public Long getInstanceId() {
    // The first call fetches the id from the native object. Later calls return the cached Long
    // without a native call.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Gets a value indicating whether the ElevationSource is enabled
   */
  public boolean isEnabled() {
    return nativeGetIsEnabled(getHandle());
  }

  /**
   * Sets a value indicating whether the ElevationSource is enabled
   *
   * @param value
   *        The new value
   */
  public void setEnabled(boolean value) {
    nativeSetIsEnabled(getHandle(), value);
  }

  @Override
  public LoadState getLoadStatus() {
    // Converts the native integer status into a LoadState on each call. Nothing is cached.
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  /**
   * Gets the name of the ElevationSource
   */
  public String getName() {
    // Same pattern as the other string getters: null bytes give null, and anything else is decoded
    // as UTF-8. A decoding failure is rethrown as ArcGISRuntimeException.
    String strRet = null;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      try {
        strRet = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return strRet;
  }

  public void setName(String value) {
    nativeSetName(getHandle(), value);
  }

  public ElevationSourceType getObjectType() {
    return ElevationSourceType.fromValue(nativeGetObjectType(getHandle()));
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getHandle());
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retry() {
    nativeRetryLoad(getHandle());
  }

  /**
   * Turns the native error handle into a CoreError, which is null for handle 0, and gives it to
   * the listener if one is still reachable.
   */
  protected void onDoneLoading(long nativeError) {
    CoreError error = CoreError.fromHandle(nativeError);
    DoneLoadingListener listener = (mDoneLoadingCallbackListener != null)
        ? mDoneLoadingCallbackListener.get()
        : null;
    // If no listener is set, or it has been garbage collected, nobody takes the error, so it is
    // disposed here instead of being left to finalization.
    if (listener != null) {
      listener.onDoneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * Register to be notified when the ElevationSource has done loading.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Drops any earlier registration first, so a second call replaces the listener. Passing null
    // only unregisters.
    destroyDoneLoadingCallback();
    if (listener != null) {
      // Held weakly, so registering does not keep the listener alive. Once it is collected, later
      // notifications find no listener.
      mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
      // Passes this object as the callback target and keeps the returned native handle, which
      // destroyDoneLoadingCallback needs later.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
    }
  }

  /**
   * Converts the native integer into a LoadState only when a live listener exists. Otherwise the
   * notification is dropped.
   */
  protected void onLoadStatusChanged(int nativeValue) {
    LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null)
        ? mLoadStatusChangedCallbackListener.get()
        : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(nativeValue));
    }
  }

  /**
   * Register to be notified when the ElevationSource load status has
   * changed.
   */
  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same replace-then-register pattern as addUpdateListener, for load status changes.
    destroyLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
    }
  }

  /**
   * The request is wrapped first. If no live listener takes it, it is disposed here so it is not
   * left unowned.
   */
  protected void onRequestRequired(long nativeRequest) {
    final CoreRequest request = CoreRequest.createFromHandle(nativeRequest);
    RequestListener listener = (mRequestRequiredCallbackListener != null)
        ? mRequestRequiredCallbackListener.get()
        : null;
    if (listener != null) {
      listener.onRequest(request);
    } else if (request != null) {
      request.dispose();
    }
  }

  /**
   * Register to be informed when a request is required.
   */
  @Override
  public void register(RequestListener listener) {
    // Same replace-then-register pattern as addUpdateListener, for request callbacks.
    destroyRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreElevationSource.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Callbacks are removed before nativeDestroy because their destroy calls pass the object's
   * handle, which is zeroed right after.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  /**
   * Runtime Core Destructor. Callers should not call this but instead call
   * Dispose
   */
  protected static native void nativeDestroy(long nativeHandle);

  /**
   * Disposes of the callbacks for this object.
   */
  private void disposeCallbacks() {
    destroyDoneLoadingCallback();
    destroyLoadStatusChangedCallback();
    destroyRequestRequiredCallback();
  }

  /**
   * A callback handle of 0 means nothing is registered, so the native destroy call is skipped.
   * After tearing down, both the handle and the listener reference are cleared.
   */
  private void destroyDoneLoadingCallback() {
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyElevationSourceDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Same guard and clearing as destroyDoneLoadingCallback, for the load status callback.
   */
  private void destroyLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyElevationSourceLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Same guard and clearing as destroyDoneLoadingCallback, for the request callback.
   */
  private void destroyRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyElevationSourceRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Cancels any loading work that is being performed.
   */
  private static native void nativeCancelLoad(long handle);

  private static native long nativeGetInstanceId(long handle);

  /**
   * Gets a value indicating whether the ElevationSource is enabled
   */
  private static native boolean nativeGetIsEnabled(long handle);

  private static native long nativeGetLoadError(long handle);

  private static native int nativeGetLoadStatus(long handle);

  /**
   * Gets the name of the ElevationSource
   */
  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native void nativeLoad(long handle);

  private static native void nativeRetryLoad(long handle);

  // DoneLoading Method

  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);

  private static native void nativeDestroyElevationSourceDoneLoadingCallback(long nativeHandle,
      long callbackNativeHandle);

  /**
   * Sets a value indicating whether the ElevationSource is enabled
   */
  private static native void nativeSetIsEnabled(long handle, boolean value);

  // LoadStatusChanged Method

  /**
   * Register to be notified when the ElevationSource load status has changed.
   */
  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callback);

  private static native void nativeDestroyElevationSourceLoadStatusChangedCallback(
      long nativeHandle, long callbackNativeHandle);

  /**
   * Sets the name of the ElevationSource
   */
  private static native void nativeSetName(long handle, String value);

  // RequestRequired Method

  /**
   * Register to be informed when a request is required.
   */
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);

  private static native void nativeDestroyElevationSourceRequestRequiredCallback(long nativeHandle,
      long callbackNativeHandle);

  /**
   * Weak references to the current listeners. Each is null when its kind is not registered.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Native callback handles returned by the set-callback methods. Zero means no registration of
   * that kind.
   */
  private long mDoneLoadingCallbackHandle;
  private long mLoadStatusChangedCallbackHandle;
  private long mRequestRequiredCallbackHandle;

  static {
    // Runs during class initialization, before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }
}
