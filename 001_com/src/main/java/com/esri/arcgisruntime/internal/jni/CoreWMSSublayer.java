/*
 * Wraps a native WMS sublayer handle behind generic interfaces, so most interface methods map onto
 * differently named native properties such as visibility, legend display and name, each read or
 * written through a static native call. Instances come from fromHandle, or from copy, which clones
 * the native sublayer into a new owned wrapper. Content-changed events reach a weakly held
 * listener through onSublayerChanged. Finalization disposes at most once, releasing any callback
 * registration before it destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSSublayer implements HasInstanceId, ObservableTaskState {

  protected long nativeHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A 0 handle yields null; a nonzero handle becomes owned by the new wrapper and is destroyed on
   * its finalization.
   */
  public static CoreWMSSublayer fromHandle(long nativeHandle) {
    CoreWMSSublayer instance = null;
    if (nativeHandle != 0) {
      instance = new CoreWMSSublayer();
      if (instance.nativeHandle != 0) {
        nativeDestroy(instance.nativeHandle);
      }
      instance.nativeHandle = nativeHandle;
    }
    return instance;
  }

  protected CoreWMSSublayer() {
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  /**
   * Native registration handle for content-changed events, 0 when none exists; release is skipped
   * while it is 0.
   */
  private long mSubLayerContentChangedCallbackHandle;
  private WeakReference<VoidListener> mSubLayerContentChangedCallbackListener;

  /**
   * Returns whether the native sublayer's visibility can be changed, exposed here as isReady.
   */
  @Override
  public boolean isReady() {
    return nativeGetCanChangeVisibility(getNativeHandle());
  }

  public String getCurrentStyle() {
    String value = null;
    byte[] valueBytes = nativeGetCurrentStyle(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * The style string is handed to native as is; getCurrentStyle reads it back as UTF-8.
   */
  public void setCurrentStyle(String style) {
    nativeSetCurrentStyle(getNativeHandle(), style);
  }

  /**
   * volatile, so an id cached by one thread is seen by other threads.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Fetched from native on first use and then cached. Concurrent first calls may each fetch, and
    // the last write wins.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getNativeHandle()));
    }
    return mInstanceId;
  }

  /**
   * Reports native visibility; setReady below writes the same flag.
   */
  @Override
  public boolean isLoaded() {
    return nativeGetIsVisible(getNativeHandle());
  }

  @Override
  public void setReady(boolean isVisible) {
    nativeSetIsVisible(getNativeHandle(), isVisible);
  }

  /**
   * Returns the sublayer name decoded from UTF-8, or null when native returns no bytes.
   */
  @Override
  public String getText() {
    String value = null;
    byte[] valueBytes = nativeGetName(getNativeHandle());
    if (valueBytes != null) {
      try {
        value = new String(valueBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Reports whether the sublayer shows in the legend; setLoaded writes that flag.
   */
  @Override
  public boolean isFailed() {
    return nativeGetShowInLegend(getNativeHandle());
  }

  @Override
  public void setLoaded(boolean showInLegend) {
    nativeSetShowInLegend(getNativeHandle(), showInLegend);
  }

  @Override
  public CoreArrayObservable getObservableItems() {
    // The sublayer contents come back wrapped as an observable array.
    return CoreArrayObservable.wrapObservableHandle(nativeGetSubLayerContents(getNativeHandle()));
  }

  public CoreWMSLayerInfo getInfo() {
    return CoreWMSLayerInfo.fromHandle(nativeGetSublayerInfo(getNativeHandle()));
  }

  /**
   * Clones natively and wraps the new handle, so the copy has its own native object and its own
   * disposal. fromHandle gives null if the clone handle is 0.
   */
  public CoreWMSSublayer copy() {
    return fromHandle(nativeClone(getNativeHandle()));
  }

  /**
   * Starts fetching legend infos natively and returns the resulting native task wrapped as a
   * CoreTask.
   */
  @Override
  public CoreTask getTask() {
    return CoreTask.fromPointer(nativeFetchLegendInfos(getNativeHandle()));
  }

  @Override
  public boolean isWithinRange(double scale) {
    // Asks native whether the sublayer is visible at the given scale.
    return nativeIsVisibleAtScale(getNativeHandle(), scale);
  }

  /**
   * Does nothing if no listener was set or if the listener has been collected.
   */
  protected void onSublayerChanged() {
    VoidListener listener = (mSubLayerContentChangedCallbackListener != null) ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onEvent();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMSSublayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      // The callback is released while nativeHandle is still live, because its native destroy call
      // takes that handle.
      releaseCallbacks();
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      this.nativeHandle = 0;
    }
  }

  private void releaseCallbacks() {
    destroySubLayerContentChangedCallback();
  }

  private void destroySubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyWMSSublayerSubLayerContentChangedCallback(nativeHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, so it never throws CloneNotSupportedException here and can return null
    // when the native clone handle is 0.
    return copy();
  }

  private static native long nativeClone(long nativeHandle);

  private static native long nativeFetchLegendInfos(long nativeHandle);

  private static native boolean nativeGetCanChangeVisibility(long nativeHandle);

  private static native byte[] nativeGetCurrentStyle(long nativeHandle);

  private static native long nativeGetInstanceId(long nativeHandle);

  private static native boolean nativeGetIsVisible(long nativeHandle);

  private static native byte[] nativeGetName(long nativeHandle);

  private static native boolean nativeGetShowInLegend(long nativeHandle);

  private static native long nativeGetSubLayerContents(long nativeHandle);

  private static native long nativeGetSublayerInfo(long nativeHandle);

  private static native boolean nativeIsVisibleAtScale(long nativeHandle, double scale);

  private static native void nativeSetCurrentStyle(long nativeHandle, String style);

  private static native void nativeSetIsVisible(long nativeHandle, boolean isVisible);

  private static native void nativeSetShowInLegend(long nativeHandle, boolean showInLegend);

  private static native void nativeDestroyWMSSublayerSubLayerContentChangedCallback(long nativeHandle, long handle);

  protected static native void nativeDestroy(long nativeHandle);

}
