/*
 * Wraps a native picture marker symbol layer and connects its loading to Java. The native object
 * is made from a URI or an image, and every accessor forwards the handle to a static native
 * method. Listeners for done-loading, status changes and requests are each stored as a native
 * callback handle with a weak reference. Native code is given this object and calls back into
 * onDoneLoading, onLoadStatusChanged or onRequestRequired, which fetch the listener from the weak
 * reference. dispose removes all three callbacks before the handle goes, so no callback can reach
 * a disposed wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

/**
 * Marker symbol layer that draws a picture. Its image loads through the core's requests; the load
 * listeners are held weakly, so the caller keeps them alive.
 */
public class CorePictureMarkerSymbolLayer extends CoreSymbolLayer implements LoadableObject {

  /**
   * Handle of the native done-loading callback; 0 means none is registered, nonzero means one must
   * be destroyed before a new one is set.
   */
  private long mDoneLoadingCallbackHandle;
  /**
   * Weak, so after the listener is collected get() gives null and the callback goes unheard.
   */
  private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
  /**
   * Handle and weak reference for load status changes, paired as above.
   */
  private long mLoadStatusChangedCallbackHandle;
  private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
  /**
   * Handle and weak reference for the requests raised while the picture loads.
   */
  private long mRequestRequiredCallbackHandle;
  private WeakReference<RequestListener> mRequestRequiredCallbackListener;

  /**
   * Used by CoreSymbolLayer.createFromHandle, which then sets the handle.
   */
  CorePictureMarkerSymbolLayer() {
  }

  /**
   * Creates a layer that loads its picture from the given URI.
   */
  public CorePictureMarkerSymbolLayer(String uri) {
    mHandle = nativeCreateWithURI(uri);
  }

  /**
   * Creates a layer from an image; a null image is passed as handle 0.
   */
  public CorePictureMarkerSymbolLayer(CoreImage image) {
    mHandle = nativeCreateWithImage(image != null ? image.getHandle() : 0);
  }

  public CoreImage getImage() {
    return CoreImage.fromHandle(nativeGetImage(getHandle()));
  }

  public CoreColor getTintColor() {
    return CoreColor.fromHandle(nativeGetTintColor(getHandle()));
  }

  public void setTintColor(CoreColor tintColor) {
    // A null tint color reaches native code as handle 0.
    nativeSetTintColor(getHandle(), tintColor != null ? tintColor.getHandle() : 0);
  }

  /**
   * Gets the URI of the picture, decoded from the core's UTF-8 bytes; null bytes give null.
   */
  public String getURI() {
    byte[] bytes = nativeGetURI(getHandle());
    if (bytes == null) {
      return null;
    }
    try {
      // The charset-name constructor declares a checked UnsupportedEncodingException, rethrown as
      // an ArcGISRuntimeException with the user-defined-failure code.
      return new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.fromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public LoadState getLoadStatus() {
    // The int from native code is turned into a LoadState by value.
    return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
  }

  @Override
  public void load() {
    // Does not block; results come back through the registered callbacks rather than a return
    // value.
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

  /**
   * Replaces any registered listener; null only unregisters.
   */
  @Override
  public void addUpdateListener(DoneLoadingListener listener) {
    // Tearing down the existing native callback first means only one stays registered; skipping it
    // would orphan the earlier callback and lose its handle.
    if (mDoneLoadingCallbackHandle != 0) {
      nativeDestroyDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
    if (listener != null) {
      // Stored before native registration, so a callback fired immediately can already reach the
      // listener.
      mDoneLoadingCallbackListener = new WeakReference<>(listener);
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), this);
    }
  }

  @Override
  public void addLoadStatusListener(LoadStatusListener listener) {
    // Same destroy-then-register sequence, so one status callback at most is live.
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
    if (listener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), this);
    }
  }

  @Override
  public void register(RequestListener listener) {
    // Same destroy-then-register sequence for request callbacks.
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
    if (listener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(listener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), this);
    }
  }

  /**
   * Native callback; without a listener the error wrapper is disposed here.
   */
  protected void onDoneLoading(long loadError) {
    CoreError error = CoreError.fromHandle(loadError);
    // Null when nothing was registered and also once the listener has been collected; both lead to
    // disposal below.
    DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      // The error is passed on undisposed, so the listener becomes responsible for releasing it.
      listener.onDoneLoading(error);
    } else if (error != null) {
      error.dispose();
    }
  }

  /**
   * With no live listener the status change is simply dropped; there is no wrapper here to
   * release.
   */
  protected void onLoadStatusChanged(int loadStatus) {
    LoadStatusListener listener =
        mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onLoadStatusChanged(LoadState.fromValue(loadStatus));
    }
  }

  /**
   * Native callback; without a listener the request is disposed here.
   */
  protected void onRequestRequired(long request) {
    // Created before checking for a listener so an unclaimed request can still be disposed.
    CoreRequest coreRequest = CoreRequest.createFromHandle(request);
    RequestListener listener =
        mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      // The request goes to the listener as is and is not disposed here.
      listener.onRequest(coreRequest);
    } else if (coreRequest != null) {
      coreRequest.dispose();
    }
  }

  /**
   * Unregisters the callbacks before the base class destroys the handle.
   */
  @Override
  public void dispose() {
    // With null, each method only destroys its native callback and clears its fields; nothing is
    // registered again.
    addUpdateListener(null);
    addLoadStatusListener(null);
    register(null);
    // Must come last: the unregister calls above still read the handle through getHandle().
    super.dispose();
  }

  /**
   * Static native calls take the handle as a long, and object arguments as their handles, 0
   * standing for null.
   */
  private static native long nativeCreateWithURI(String uri);
  private static native long nativeCreateWithImage(long image);
  private static native long nativeGetImage(long handle);
  private static native long nativeGetTintColor(long handle);
  private static native void nativeSetTintColor(long handle, long tintColor);
  private static native byte[] nativeGetURI(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeCancelLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object obj);
  private static native void nativeDestroyDoneLoadingCallback(long handle, long callbackHandle);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object obj);
  private static native void nativeDestroyLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native long nativeSetRequestRequiredCallback(long handle, Object obj);
  private static native void nativeDestroyRequestRequiredCallback(long handle, long callbackHandle);
}
