package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native raster cell, the geo element made from a cell of a raster.
 * The native object is destroyed at most once, when this wrapper is disposed or finalized.
 */
public class CoreRasterCell {

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts an existing native handle. A zero handle yields null.
   */
  public static CoreRasterCell fromHandle(long handle) {
    CoreRasterCell result = null;
    if (handle != 0) {
      result = new CoreRasterCell();
      result.handle = handle;
    }
    return result;
  }

  private CoreRasterCell() {
  }

  public long getHandle() {
    return handle;
  }

  public CoreDictionary getAttributes() {
    return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  public void setGeometry(CoreGeometry value) {
    nativeSetGeometry(getHandle(), value != null ? value.getHandle() : 0);
  }

  public CorePoint computeCalloutLocation(CorePoint tapLocation, CoreMapView mapView) {
    // A null tap location or map view is sent to native code as handle 0.
    return CorePoint.fromHandle(nativeComputeCalloutLocation(getHandle(),
        tapLocation != null ? tapLocation.getHandle() : 0, mapView != null ? mapView.getHandle() : 0));
  }

  public void dispose() {
    release();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRasterCell.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void release() {
    if (mDisposed.compareAndSet(false, true)) {
      if (handle != 0) {
        nativeDestroy(handle);
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetAttributes(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native void nativeSetGeometry(long handle, long geometry);

  private static native long nativeComputeCalloutLocation(long handle, long tapLocation, long mapView);
}
