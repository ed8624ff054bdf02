/*
 * Wraps a native WMS layer, extending the image-adjustment layer wrapper and implementing
 * TimeExtentProvider by forwarding each interface method to a native WMS accessor. It is built
 * from a vector of layer infos or from a URL plus a vector of layer names, or adopts a handle
 * through fromWMSLayerHandle. A full-time-extent listener can be registered; the native callback
 * handle and a weak reference to the listener are stored together and cleared together. Disposal
 * releases that callback first, then hands over to the superclass dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/** A Web Map Service (WMS) Layer. */
public class CoreWMSLayer extends com.esri.arcgisruntime.internal.jni.CoreImageAdjustmentLayer implements com.esri.arcgisruntime.internal.jni.TimeExtentProvider {

  /**
   * Uses the handle field inherited from the superclass; if the superclass no-arg constructor left
   * it nonzero, that object is destroyed before the given handle is adopted. A zero argument
   * returns null.
   */
  public static CoreWMSLayer fromWMSLayerHandle(long handle) {
    CoreWMSLayer ret = null;
    if (handle != 0) {
      ret = new CoreWMSLayer();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  private CoreWMSLayer() {
  }

  /**
   * A null vector is sent as handle 0; the vector's handle comes from getNativeHandle, not
   * getHandle.
   */
  public CoreWMSLayer(com.esri.arcgisruntime.internal.jni.CoreVector layer_infos) {
    super();
    handle = nativeCreateWithLayerInfos((layer_infos != null) ? layer_infos.getNativeHandle() : 0);
  }

  /**
   * The URL string is passed to native code as is, with the layer names vector sent as handle 0
   * when null.
   */
  public CoreWMSLayer(String URL, com.esri.arcgisruntime.internal.jni.CoreVector layer_names) {
    super();
    handle = nativeCreateWithURLAndLayerNames(URL, (layer_names != null) ? layer_names.getNativeHandle() : 0);
  }

  public String getUrl() {
    long handle = getHandle();
    byte[] byteArray = nativeGetURL(handle);
    String ret = null;
    if (byteArray != null) {
      try {
        ret = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return ret;
  }

  public CoreDictionary getCustomParameters() {
    long handle = getHandle();
    CoreDictionary ret = CoreDictionary.fromHandle(nativeGetCustomParameters(handle));
    return ret;
  }

  /**
   * Implements the interface's time extent by reading the native full time extent.
   */
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreTimeExtent getTimeExtent() {
    long handle = getHandle();
    CoreTimeExtent ret = CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(handle));
    return ret;
  }


  /**
   * The interface's isStartOpen reads the native time-filtering-enabled flag, and setStartOpen
   * below writes that same flag.
   */
  @Override
  public boolean isStartOpen() {
    long handle = getHandle();
    boolean ret = nativeGetIsTimeFilteringEnabled(handle);
    return ret;
  }

  @Override
  public void setStartOpen(boolean is_enabled) {
    long handle = getHandle();
    nativeSetIsTimeFilteringEnabled(handle, is_enabled);
  }


  public com.esri.arcgisruntime.internal.jni.CoreVector getLayerInfos() {
    long handle = getHandle();
    CoreVector ret = CoreVector.fromHandle(nativeGetLayerInfos(handle));
    return ret;
  }

  public com.esri.arcgisruntime.internal.jni.CoreVector getLayerNames() {
    long handle = getHandle();
    CoreVector ret = CoreVector.fromHandle(nativeGetLayerNames(handle));
    return ret;
  }


  /**
   * The native int is mapped to a MapImageFormat through fromValue.
   */
  public MapImageFormat getPreferredImageFormat() {
    long handle = getHandle();
    MapImageFormat ret = MapImageFormat.fromValue(nativeGetPreferredImageFormat(handle));
    return ret;
  }

  /**
   * image_format must be non-null: its getValue is called before the native call, so null throws a
   * NullPointerException.
   */
  public void setPreferredImageFormat(MapImageFormat image_format) {
    long handle = getHandle();
    nativeSetPreferredImageFormat(handle, image_format.getValue());
  }


  public long getRefreshInterval() {
    long handle = getHandle();
    long ret = nativeGetRefreshInterval(handle);
    return ret;
  }

  /**
   * The value is passed through unchanged in milliseconds, the unit named by the native parameter.
   */
  public void setRefreshInterval(long refresh_ms) {
    long handle = getHandle();
    nativeSetRefreshInterval(handle, refresh_ms);
  }


  /**
   * The sublayer collection is wrapped through CoreArrayObservable.wrapObservableHandle rather
   * than fromHandle.
   */
  public com.esri.arcgisruntime.internal.jni.CoreArrayObservable getSublayers() {
    long handle = getHandle();
    com.esri.arcgisruntime.internal.jni.CoreArrayObservable ret = com.esri.arcgisruntime.internal.jni.CoreArrayObservable
        .wrapObservableHandle(nativeGetSublayers(handle));
    return ret;
  }

  /**
   * isEndOpen returns whether the layer supports time filtering, read from native code.
   */
  @Override
  public boolean isEndOpen() {
    long handle = getHandle();
    boolean ret = nativeGetSupportsTimeFiltering(handle);
    return ret;
  }

  /**
   * getStartTime returns the native time interval and getEndTime below the native time offset,
   * both wrapped as CoreTimeValue; setEndTime writes the offset, sending 0 for null.
   */
  @Override
  public com.esri.arcgisruntime.internal.jni.CoreTimeValue getStartTime() {
    long handle = getHandle();
    CoreTimeValue ret = CoreTimeValue.fromHandle(nativeGetTimeInterval(handle));
    return ret;
  }

  @Override
  public com.esri.arcgisruntime.internal.jni.CoreTimeValue getEndTime() {
    long handle = getHandle();
    CoreTimeValue ret = CoreTimeValue.fromHandle(nativeGetTimeOffset(handle));
    return ret;
  }

  @Override
  public void setEndTime(com.esri.arcgisruntime.internal.jni.CoreTimeValue value) {
    long handle = getHandle();
    nativeSetTimeOffset(handle, (value != null) ? value.getNativeHandle() : 0);
  }

  public WmsVersion2 getVersion() {
    long handle = getHandle();
    WmsVersion2 ret = WmsVersion2.fromValue(nativeGetVersion
        (handle));
    return ret;
  }

  /**
   * Handle of the registered native callback, 0 when none; destroyFullTimeExtentChangedCallback
   * checks it to decide whether anything is registered.
   */
  private long mFullTimeExtentChangedCallbackHandle;
  /**
   * Held weakly, so registering a listener does not keep it alive; once it is collected, changes
   * are no longer delivered.
   */
  private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

  /**
   * Delivers a change to the listener if one is set and not yet collected; otherwise it does
   * nothing.
   */
  protected void onFullTimeExtentChanged() {
    FullTimeExtentChangedListener2 listener = mFullTimeExtentChangedCallbackListener != null ?
        mFullTimeExtentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onFullTimeExtentChanged();
    }
  }

  /**
   * Replaces any earlier registration: the old native callback is destroyed first, then the weak
   * reference is stored before this layer is passed to native registration. Passing null only
   * removes the current callback.
   */
  @Override
  public void setTimeExtent(FullTimeExtentChangedListener2 value) {
    destroyFullTimeExtentChangedCallback();
    if (value != null) {
      mFullTimeExtentChangedCallbackListener = new WeakReference<FullTimeExtentChangedListener2>(value);
      mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
    }
  }


  private static native long nativeCreateWithLayerInfos(long jLayerInfos);

  private static native long nativeCreateWithURLAndLayerNames(String jURL, long jLayerNames);

  private static native long nativeGetCustomParameters(long jHandle);

  private static native long nativeGetFullTimeExtent(long jHandle);

  private static native boolean nativeGetIsTimeFilteringEnabled(long jHandle);

  private static native void nativeSetIsTimeFilteringEnabled(long jHandle, boolean is_time_filtering_enabled);

  private static native long nativeGetLayerInfos(long jHandle);

  private static native long nativeGetLayerNames(long jHandle);

  private static native long nativeGetSublayers(long jHandle);

  private static native byte[] nativeGetURL(long jHandle);

  private static native int nativeGetVersion(long jHandle);

  private static native int nativeGetPreferredImageFormat(long jHandle);

  private static native void nativeSetPreferredImageFormat(long jHandle, int preferred_image_format);

  private static native long nativeGetRefreshInterval(long jHandle);

  private static native void nativeSetRefreshInterval(long jHandle, long refresh_interval_milliseconds);

  private static native boolean nativeGetSupportsTimeFiltering(long jHandle);

  private static native long nativeGetTimeInterval(long jHandle);

  private static native long nativeGetTimeOffset(long jHandle);

  private static native void nativeSetTimeOffset(long jHandle, long jTimeOffset);

  private static native long nativeSetFullTimeExtentChangedCallback(long mHandle,
      Object mFullTimeExtentChangedCallbackListener);

  private static native void nativeDestroyWMSLayerFullTimeExtentChangedCallback(long jHandle,
      long mFullTimeExtentChangedCallbackHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Calls disposeInner rather than dispose, so super.dispose is not invoked from here;
   * super.finalize still runs in the finally block.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMSLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  @Override
  public void dispose() {
    // Callbacks are released while the layer handle is still set. super.dispose runs even if that
    // throws.
    try {
      disposeInner();
    } finally {
      super.dispose();
    }
  }

  /**
   * The AtomicBoolean makes callback release happen once even if dispose and finalize both run.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
    }
  }

  private void releaseCallbacks() {
    destroyFullTimeExtentChangedCallback();
  }

  /**
   * Needs the layer handle as well as the callback handle; zeroing the callback handle and
   * dropping the listener makes repeat calls no-ops.
   */
  private void destroyFullTimeExtentChangedCallback() {
    if (mFullTimeExtentChangedCallbackHandle != 0) {
      nativeDestroyWMSLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
      mFullTimeExtentChangedCallbackHandle = 0;
      mFullTimeExtentChangedCallbackListener = null;
    }
  }
}
