package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The resource plugins required by the navigation engine.
 */
public class CoreNavigationResources {

  /**
   * Instantiates a wrapper for the given native handle. This function can return null if a zero
   * handle was passed to the function. If a valid "handle" was created, it should be disposed in
   * the "dispose" function.
   */
  public static CoreNavigationResources createCoreNavigationResourcesFromHandle(long handle) {
    CoreNavigationResources result = null;
    if (handle != 0) {
      // The public constructor has already created a native object, which is destroyed here so
      // that the adopted handle replaces it without leaking.
      result = new CoreNavigationResources();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Creates a new native object and keeps its handle.
   */
  public CoreNavigationResources() {
    mHandle = nativeCreate();
  }

  protected long mHandle;

  /**
   * Retrieve the native handle for this object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * The signature of the callback that loads an abbreviation dictionary to be used for text updates
   * on the navigation maneuver.
   */
  protected void onLoadAbbreviationDictionary(byte[] language_id, long resource) {
    // The wrapper is always created. Either the listener takes it over, or it is disposed below so
    // the native resource is not leaked.
    CoreLocalizedResource resource_wrapper
        = CoreLocalizedResource.fromHandle(resource);
    // The listener is held only weakly. If the caller drops its own reference, callbacks stop
    // reaching it.
    CoreLoadAbbreviationDictionaryCallbackListener listener = mLoadAbbreviationDictionaryCallbackListener != null ?
        mLoadAbbreviationDictionaryCallbackListener.get() : null;
    if (listener != null) {
      String language_idStr = "";
      try {
        language_idStr = new String(language_id, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
      listener.loadAbbreviationDictionary(language_idStr, resource_wrapper);
    }
    else if (resource_wrapper != null) {
      resource_wrapper.dispose();
    }
  }

  public void setLoadAbbreviationDictionaryCallback(CoreLoadAbbreviationDictionaryCallbackListener loadAbbreviationDictionaryCallbackListener) {
    // Unregisters any earlier native callback first, so at most one is ever registered. Passing
    // null just clears the callback.
    disposeLoadAbbreviationDictionaryCallback();
    if (loadAbbreviationDictionaryCallbackListener != null) {
      mLoadAbbreviationDictionaryCallbackListener = new WeakReference<>(loadAbbreviationDictionaryCallbackListener);
      // Registers this wrapper, not the listener, as the native target, so calls arrive through
      // onLoadAbbreviationDictionary.
      mLoadAbbreviationDictionaryCallbackHandle = nativeSetLoadAbbreviationDictionaryCallback(mHandle, this);
    }
  }

  private WeakReference<CoreLoadAbbreviationDictionaryCallbackListener> mLoadAbbreviationDictionaryCallbackListener;
  private long mLoadAbbreviationDictionaryCallbackHandle;

  private static native long nativeCreate();

  /**
   * Destroys the native object.
   */
  protected static native void nativeDestroy(long mHandle);

  private static native long nativeSetLoadAbbreviationDictionaryCallback(long mHandle, Object loadAbbreviationDictionaryCallbackListener);

  private static native void nativeDestroyNavigationResourcesLoadAbbreviationDictionaryCallback(long mHandle, long callbackHandle);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards against disposing of the native object more than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreNavigationResources.\n" +
          e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Disposes of the object if it can be disposed
   */
  public void dispose() {

    disposeInner();
  }

  /**
   * Within guarded environment destroy all handles and callbacks
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are torn down before nativeDestroy because unregistering needs the owning handle
      // to still be valid.
      disposeCallbacks();
      // Destroy handle if it isn't zero
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After dispose, getHandle returns zero.
      mHandle = 0;
    }
  }

  private void disposeCallbacks() {
    disposeLoadAbbreviationDictionaryCallback();
  }

  private void disposeLoadAbbreviationDictionaryCallback() {
    // A zero callback handle means nothing is registered, which makes repeated calls harmless.
    if (mLoadAbbreviationDictionaryCallbackHandle != 0) {
      nativeDestroyNavigationResourcesLoadAbbreviationDictionaryCallback(mHandle, mLoadAbbreviationDictionaryCallbackHandle);
      mLoadAbbreviationDictionaryCallbackHandle = 0;
      mLoadAbbreviationDictionaryCallbackListener = null;
    }
  }
}
