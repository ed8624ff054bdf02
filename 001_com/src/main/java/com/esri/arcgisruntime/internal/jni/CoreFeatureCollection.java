/*
 * Wraps a native feature collection behind a long handle and forwards every getter, setter and
 * load operation to a static native method that takes that handle. Native code reports load
 * completion, load-status changes and required requests by calling the protected on* methods,
 * which pass each event to a listener held through a weak reference. Each kind of listener has at
 * most one native registration, tracked by a callback handle that is nonzero only while it is
 * registered. The finalizer releases everything once: the callback registrations first, then the
 * native collection.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureCollection implements LoadableObject {

  static {
    // Runs when the class is loaded, so the runtime environment is initialized before any native
    // method below can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Zero means there is no native object; disposeInternal sets it back to zero after destroying
   * the native collection.
   */
  protected long nativeHandle;
  /**
   * Flipped once by disposeInternal so the release steps cannot run twice.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Nonzero only while a done-loading callback is registered natively; the clear method uses it to
   * unregister and then resets it to zero.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Held weakly so this wrapper does not keep the listener reachable; once the listener is
   * collected, events are dropped or released.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Same handle-and-listener pairing as the done-loading fields, here for load-status changes; the
   * next pair serves request-required events.
   */
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  // Wraps an existing native handle, releasing the one made by the default constructor.
  public static CoreFeatureCollection fromHandle(long nativeHandle) {
    CoreFeatureCollection ret = null;
    // A zero handle yields null instead of a wrapper.
    if (nativeHandle != 0) {
      ret = new CoreFeatureCollection();
      if (ret.nativeHandle != 0) {
        CoreFeatureCollection.nativeDestroy(ret.nativeHandle);
      }
      // The wrapper now owns the passed handle and destroys it when it is finalized.
      ret.nativeHandle = nativeHandle;
    }
    return ret;
  }

  public CoreFeatureCollection() {
    // Each construction creates a new native collection, which this wrapper then owns.
    nativeHandle = nativeCreate();
  }

  public CoreFeatureCollection(CoreItem item) {
    // A null item is passed to native code as handle zero; the tables constructor below treats a
    // null vector the same way.
    nativeHandle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  public CoreFeatureCollection(CoreVector feature_collection_tables) {
    nativeHandle = nativeCreateWithTables(feature_collection_tables != null ? feature_collection_tables.getNativeHandle() : 0);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public CoreItem getItem() {
    // Each call wraps the handle that native code returns in a new CoreItem wrapper rather than
    // caching one.
    return CoreItem.fromHandle(nativeGetItem(getNativeHandle()));
  }

  public void setItem(CoreItem value) {
    nativeSetItem(getNativeHandle(), value != null ? value.getHandle() : 0);
  }

  private static native void nativeSetItem(long thiz, long value);

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getNativeHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    return LoadState.fromValue(nativeGetLoadStatus(getNativeHandle()));
  }

  public CoreVector getTables() {
    return CoreVector.fromHandle(nativeGetTables(getNativeHandle()));
  }

  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getNativeHandle()));
  }

  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getNativeHandle()));
  }

  @Override
  public void cancel() {
    nativeCancelLoad(getNativeHandle());
  }

  public static CoreFeatureCollection fromJson(String info) {
    // fromHandle turns a zero handle from the native parser into null.
    return CoreFeatureCollection.fromHandle(nativeFromJSON(info));
  }

  @Override
  public void load() {
    CoreFeatureCollection.nativeLoad(getNativeHandle());
  }

  // Called from native code; the error is released here when nobody listens.
  @SuppressWarnings("unused")
  protected void onDoneLoading(long error) {
    // Wrapping comes first so that one CoreError object is either handed to the listener or
    // disposed; loadError may be null, and both branches allow for that.
    CoreError loadError = CoreError.fromHandle(error);
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.onDoneLoading(loadError);
    } else {
      if (loadError != null) {
        loadError.dispose();
      }
    }
  }

  /**
   * Invoked from native code with the raw status integer, which LoadState.fromValue converts;
   * unlike the other two callbacks, nothing needs releasing when no listener is alive.
   */
  @SuppressWarnings("unused")
  protected void onLoadStatusChanged(int status) {
    LoadStatusListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(status));
    }
  }

  // Called from native code; the request is released here when nobody listens.
  @SuppressWarnings("unused")
  protected void onRequestRequired(long request) {
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    RequestListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.onRequest(coreRequest);
    } else {
      if (coreRequest != null) {
        coreRequest.dispose();
      }
    }
  }

  @Override
  public void retry() {
    nativeRetryLoad(getNativeHandle());
  }

  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Any earlier registration is removed first, so at most one native done-loading callback
    // exists, and passing null just unregisters.
    clearDoneLoadingCallback();
    if (listener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      // Native code receives this wrapper, not the listener, and calls back onDoneLoading, which
      // looks up the weak reference.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(nativeHandle, this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same replace-then-register pattern as addUpdateListener, here for load-status changes.
    clearLoadStatusChangedCallback();
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(nativeHandle, this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    // Same replace-then-register pattern, here for request-required callbacks that reach
    // onRequestRequired.
    clearRequestRequiredCallback();
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(nativeHandle, this);
    }
  }

  public String toJson() {
    String ret = null;
    // Native code returns the JSON as UTF-8 bytes; a null array gives a null string.
    byte[] rawRet = CoreFeatureCollection.nativeToJSON(getNativeHandle());
    if (rawRet != null) {
      try {
        ret = new String(rawRet, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null, null, e);
      }
    }
    return ret;
  }

  @Override
  protected void finalize() throws Throwable {
    // Exceptions are printed and swallowed so that super.finalize still runs in the finally block.
    try {
      disposeInternal();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureCollection.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void disposeInternal() {
    // compareAndSet lets only the first caller run the release steps.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks are cleared first because each unregister call passes nativeHandle, which is
      // destroyed and zeroed just after.
      clearCallbacks();
      if (getNativeHandle() != 0) {
        CoreFeatureCollection.nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  private void clearCallbacks() {
    clearDoneLoadingCallback();
    clearLoadStatusChangedCallback();
    clearRequestRequiredCallback();
  }

  private void clearDoneLoadingCallback() {
    // Does nothing when no callback is registered; resetting the handle and dropping the listener
    // lets a later add register again.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyFeatureCollectionDoneLoadingCallback(nativeHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  private void clearLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyFeatureCollectionLoadStatusChangedCallback(nativeHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void clearRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyFeatureCollectionRequestRequiredCallback(nativeHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithItem(long item);

  private static native long nativeCreateWithTables(long feature_collection_tables);

  protected static native void nativeDestroy(long pointer);

  private static native long nativeGetItem(long thiz);

  private static native long nativeGetLoadError(long thiz);

  private static native int nativeGetLoadStatus(long thiz);

  private static native long nativeGetTables(long thiz);

  private static native long nativeGetUnknownJSON(long thiz);

  private static native long nativeGetUnsupportedJSON(long thiz);

  private static native void nativeCancelLoad(long thiz);

  private static native long nativeFromJSON(String info);

  private static native void nativeLoad(long thiz);

  private static native long nativeSetDoneLoadingCallback(long nativeHandle, Object callbackInterface);

  private static native void nativeDestroyFeatureCollectionDoneLoadingCallback(long nativeHandle, long callbackHandle);

  private static native long nativeSetLoadStatusChangedCallback(long nativeHandle, Object callbackInterface);

  private static native void nativeDestroyFeatureCollectionLoadStatusChangedCallback(long nativeHandle, long callbackHandle);

  private static native long nativeSetRequestRequiredCallback(long nativeHandle, Object callbackInterface);

  private static native void nativeDestroyFeatureCollectionRequestRequiredCallback(long nativeHandle, long callbackHandle);

  private static native void nativeRetryLoad(long thiz);

  private static native byte[] nativeToJSON(long thiz);

}
