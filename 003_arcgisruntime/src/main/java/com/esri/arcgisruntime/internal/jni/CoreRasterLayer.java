package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;

/**
 * A layer that displays a raster.
 */
public class CoreRasterLayer extends CoreImageAdjustmentLayer implements TimeExtentProvider {

  // Weak, as in the other time-aware layers: the caller holds the listener.
  private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

  // Native registration token; 0 means no callback is registered.
  private long mFullTimeExtentChangedCallbackHandle;

  /**
   * Creates an instance of this class, given the handle to a native RasterLayer object.
   * 
   * @hide 
   */
  public static CoreRasterLayer fromHandle(long handle) {
    CoreRasterLayer imageServiceRasterLayer = null;

    // A zero handle gives null instead of a wrapper.
    if (handle != 0) {
      imageServiceRasterLayer = new CoreRasterLayer();
      // The handle goes into field handle inherited from CoreImageAdjustmentLayer.
      imageServiceRasterLayer.handle = handle;
    }

    return imageServiceRasterLayer;
  }

  /**
   * This method is not public, the class should be instantiated using static methods or with another constructor.
   */
  private CoreRasterLayer() {
  }

  /**
   * Creates a new instance of this class.
   * 
   * @hide 
   */
  public CoreRasterLayer(CoreItem item) {
    // A null item is sent to native code as handle 0.
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
  }

  /**
   * Creates a new instance of this class.
   * 
   * @hide 
   */
  public CoreRasterLayer(CoreRaster raster) {
    // A null raster is sent to native code as handle 0.
    handle = nativeCreateWithRaster(raster != null ? raster.getHandle() : 0);
  }

  /**
   * Returns the corresponding property value.
   *
   * @hide
   * @return The Raster object representing the raster.
   */
  public CoreRaster getRaster() {
    // CoreRaster.fromHandle returns the wrapper subclass matching the native raster type, null for
    // a zero handle, and throws for a type it cannot wrap.
    return CoreRaster.createFromHandle(nativeGetRaster(getHandle()));
  }

  /**
   * Sets the corresponding property value.
   *
   * @hide
   * @param renderer The RasterRenderer object to control the display of the image.
   */
  public void setRenderer(CoreRasterRenderer renderer) {
    // A null renderer is sent to native code as handle 0.
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  @Override
  public CoreTimeExtent getTimeExtent() {
    return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
  }

  @Override
  public boolean isStartOpen() {
    return nativeGetIsTimeFilteringEnabled(getHandle());
  }

  @Override
  public void setStartOpen(boolean value) {
    nativeSetIsTimeFilteringEnabled(getHandle(), value);
  }

  @Override
  public boolean isEndOpen() {
    return nativeGetSupportsTimeFiltering(getHandle());
  }

  @Override
  public CoreTimeValue getStartTime() {
    return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
  }

  @Override
  public CoreTimeValue getEndTime() {
    return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
  }

  @Override
  public void setEndTime(CoreTimeValue timeOffset) {
    nativeSetTimeOffset(getHandle(), timeOffset != null ? timeOffset.getNativeHandle() : 0);
  }

  @Override
  public void setTimeExtent(FullTimeExtentChangedListener2 listener) {
    // Only one listener is kept; null just unregisters.
    removeFullTimeExtentChangedCallback();
    if (listener != null) {
      mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
      mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
    }
  }

  // Invoked from native code when the full time extent changes.
  @SuppressWarnings("unused")
  protected void onFullTimeExtentChanged() {
    FullTimeExtentChangedListener2 listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onChanged();
    }
  }

  @Override
  public void dispose() {
    try {
      removeFullTimeExtentChangedCallback();
    } finally {
      super.dispose();
    }
  }

  private void removeFullTimeExtentChangedCallback() {
    if (mFullTimeExtentChangedCallbackHandle != 0) {
      nativeDestroyRasterLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
      mFullTimeExtentChangedCallbackHandle = 0;
      mFullTimeExtentChangedCallbackListener = null;
    }
  }


  private static native long nativeCreateWithItem(long item);

  private static native long nativeCreateWithRaster(long raster);

  private static native long nativeGetRaster(long handle);

  private static native void nativeSetRenderer(long handle, long renderer);

  private static native long nativeGetFullTimeExtent(long handle);

  private static native boolean nativeGetIsTimeFilteringEnabled(long handle);

  private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean value);

  private static native boolean nativeGetSupportsTimeFiltering(long handle);

  private static native long nativeGetTimeInterval(long handle);

  private static native long nativeGetTimeOffset(long handle);

  private static native void nativeSetTimeOffset(long handle, long timeOffset);

  private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object callbackHolder);

  private static native void nativeDestroyRasterLayerFullTimeExtentChangedCallback(long handle, long callbackHandle);

}
