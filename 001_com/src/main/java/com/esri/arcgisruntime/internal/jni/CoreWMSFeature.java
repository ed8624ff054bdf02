/*
 * Wraps a native WMS feature handle, exposing its attributes as a dictionary, its geometry for
 * reading and replacing, and a callout location computed from a tap point and a map view. Each
 * accessor forwards the handle to native code and wraps any returned handle; nothing is cached.
 * Wrappers come from fromHandle, and the handle is destroyed once through the finalizer's guarded
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSFeature {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreWMSFeature fromHandle(long handle) {
    CoreWMSFeature ret = null;
    if (handle != 0) {
      ret = new CoreWMSFeature();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = handle;
    }
    return ret;
  }

  protected CoreWMSFeature() {
  }

  protected long handle;

  public long getHandle() {
    return handle;
  }


  /**
   * The attribute dictionary is fetched from native code on every call and wrapped with
   * CoreDictionary.fromHandle.
   */
  public CoreDictionary getAttributes() {
    long handle = getHandle();
    CoreDictionary ret = CoreDictionary.fromHandle(nativeGetAttributes(handle));
    return ret;
  }

  public com.esri.arcgisruntime.internal.jni.CoreGeometry getGeometry() {
    long handle = getHandle();
    com.esri.arcgisruntime.internal.jni.CoreGeometry ret = com.esri.arcgisruntime.internal.jni.CoreGeometry
        .fromHandle(nativeGetGeometry(handle));
    return ret;
  }

  /**
   * A null geometry is sent to native code as handle 0.
   */
  public void setGeometry(com.esri.arcgisruntime.internal.jni.CoreGeometry datatype) {
    long handle = getHandle();
    nativeSetGeometry(handle, (datatype != null) ? datatype.getHandle() : 0);
  }

  /**
   * Both the tap point and map view handles go to native code, each 0 when null; the returned
   * handle is wrapped with CorePoint.fromHandle.
   */
  public com.esri.arcgisruntime.internal.jni.CorePoint computeCalloutLocation(com.esri.arcgisruntime.internal.jni.CorePoint tapPoint, com.esri.arcgisruntime.internal.jni.CoreMapView mapView) {
    long handle = getHandle();
    CorePoint ret = CorePoint.fromHandle(nativeComputeCalloutLocation(handle, (tapPoint != null) ? tapPoint.getHandle() : 0,
        (mapView != null) ? mapView.getHandle() : 0));
    return ret;
  }


  private static native long nativeComputeCalloutLocation(long jHandle, long jTapPoint, long jMapView);

  private static native long nativeGetAttributes(long jHandle);

  private static native long nativeGetGeometry(long jHandle);

  private static native void nativeSetGeometry(long jHandle, long jGeometry);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreWMSFeature.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The compareAndSet guard lets nativeDestroy run at most once, after which the handle is zeroed.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
}
