/*
 * Wraps a native graphic behind a long handle: each accessor passes mHandle to a static native
 * method, turns null Java arguments into handle 0, and wraps any returned handle with the matching
 * Core type's factory. The handle comes from a constructor's native create call or is adopted by
 * createCoreGraphicFromHandle. It reaches nativeDestroy at most once, from dispose or the
 * finalizer, and mHandle is 0 after that. The instance id is read from native code once and then
 * cached.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGraphic implements CoreGeoElement, CoreInstanceId {

  private static native long nativeComputeCalloutLocation(long arg0, long arg1, long arg2);

  /**
   * Each create call returns the handle that a constructor stores in mHandle; the argument handles
   * are 0 wherever the Java argument was null.
   */
  private static native long nativeCreate();

  private static native long nativeCreateWithAttributes(long arg0);

  private static native long nativeCreateWithGeometry(long arg0);

  private static native long nativeCreateWithGeometryAndAttributes(long arg0, long arg1);

  private static native long nativeCreateWithGeometryAndSymbol(long arg0, long arg1);

  private static native long nativeCreateWithGeometryAttributesAndSymbol(long arg0, long arg1, long arg2);

  protected static native void nativeDestroy(long arg0);

  private static native boolean nativeEquals(long arg0, long arg1);

  private static native long nativeGetAttributes(long arg0);

  private static native long nativeGetGeometry(long arg0);

  private static native long nativeGetGraphicsOverlay(long arg0);

  private static native long nativeGetInstanceId(long arg0);

  private static native boolean nativeGetIsSelected(long arg0);

  private static native boolean nativeGetIsVisible(long arg0);

  private static native long nativeGetSymbol(long arg0);

  private static native int nativeGetZIndex(long arg0);

  private static native void nativeSetGeometry(long arg0, long arg1);

  private static native void nativeSetIsSelected(long arg0, boolean arg1);

  private static native void nativeSetIsVisible(long arg0, boolean arg1);

  private static native void nativeSetPointGeometry(long arg0, double arg1, double arg2, double arg3, double arg4, boolean arg5, boolean arg6, long arg7);

  private static native void nativeSetSymbol(long arg0, long arg1);

  private static native void nativeSetZIndex(long arg0, int arg1);

  static {
    // Runs when the class is initialized, so the runtime environment is set up before any native
    // method of this class is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle 0 yields null. Otherwise the no-argument constructor makes a wrapper whose own fresh
   * handle is passed to nativeDestroy and then replaced. Only the adopted handle remains, and
   * dispose or the finalizer later releases it.
   */
  public static CoreGraphic createCoreGraphicFromHandle(long handle) {
    CoreGraphic result = null;
    if (handle != 0) {
      result = new CoreGraphic();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Native handle, 0 after disposal; methods called after that pass 0 to native code.
   */
  protected long mHandle;

  /**
   * Set exactly once by compareAndSet in disposeInner, so dispose and the finalizer, or two
   * threads, cannot both destroy the handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Lazily filled cache for getInstanceId; volatile so a value set on one thread is seen by
   * others.
   */
  private volatile Long mInstanceId;

  public CoreGraphic() {
    this.mHandle = nativeCreate();
  }

  public CoreGraphic(CoreDictionary attributes) {
    this.mHandle = nativeCreateWithAttributes(attributes != null ? attributes.getHandle() : 0L);
  }

  public CoreGraphic(CoreGeometry geometry) {
    this.mHandle = nativeCreateWithGeometry(geometry != null ? geometry.getHandle() : 0L);
  }

  public CoreGraphic(CoreGeometry geometry, CoreDictionary attributes) {
    this.mHandle = nativeCreateWithGeometryAndAttributes(geometry != null ? geometry.getHandle() : 0L, attributes != null ? attributes.getHandle() : 0L);
  }

  public CoreGraphic(CoreGeometry geometry, CoreSymbol symbol) {
    this.mHandle = nativeCreateWithGeometryAndSymbol(geometry != null ? geometry.getHandle() : 0L, symbol != null ? symbol.getHandle() : 0L);
  }

  public CoreGraphic(CoreGeometry geometry, CoreDictionary attributes, CoreSymbol symbol) {
    this.mHandle = nativeCreateWithGeometryAttributesAndSymbol(geometry != null ? geometry.getHandle() : 0L, attributes != null ? attributes.getHandle() : 0L, symbol != null ? symbol.getHandle() : 0L);
  }

  public long getHandle() {
    return this.mHandle;
  }

  public CoreDictionary getAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  public void setGeometry(CoreGeometry geometry) {
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0L);
  }

  public CoreGraphicsOverlay getGraphicsOverlay() {
    return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
  }

  /**
   * Two threads racing here may both query native code, and the later write wins. Once set, the
   * cached id is returned even after dispose.
   */
  public Long getInstanceId() {
    if (this.mInstanceId == null) {
      this.mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return this.mInstanceId;
  }

  public boolean getIsSelected() {
    return nativeGetIsSelected(getHandle());
  }

  public void setIsSelected(boolean is_selected) {
    nativeSetIsSelected(getHandle(), is_selected);
  }

  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public void setIsVisible(boolean is_visible) {
    nativeSetIsVisible(getHandle(), is_visible);
  }

  public CoreSymbol getSymbol() {
    return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
  }

  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0L);
  }

  public int getZIndex() {
    return nativeGetZIndex(getHandle());
  }

  public void setZIndex(int z_index) {
    nativeSetZIndex(getHandle(), z_index);
  }

  public CorePoint computeCalloutLocation(CorePoint tap_location, CoreMapView map_view) {
    return CorePoint.createCorePointFromHandle(nativeComputeCalloutLocation(getHandle(), tap_location != null ? tap_location.getHandle() : 0L, map_view != null ? map_view.getHandle() : 0L));
  }

  /**
   * This overload takes a CoreGraphic, so equals(Object) still compares identity; a null argument
   * is compared as handle 0.
   */
  public boolean equals(CoreGraphic graphic_2) {
    return nativeEquals(getHandle(), graphic_2 != null ? graphic_2.getHandle() : 0L);
  }

  /**
   * z and m are passed whatever the flags say, so callers give placeholder values such as 0.0 when
   * has_z or has_m is false; a null spatial_reference becomes handle 0.
   */
  public void setPointGeometry(double x, double y, double z, double m, boolean has_z, boolean has_m, CoreSpatialReference spatial_reference) {
    nativeSetPointGeometry(getHandle(), x, y, z, m, has_z, has_m, spatial_reference != null ? spatial_reference.getHandle() : 0L);
  }

  /**
   * Releases the handle if dispose was never called. An Exception from disposal is printed to
   * standard error rather than thrown, and super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGraphic.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first caller flips the flag and proceeds. A handle of 0 is not passed to
    // nativeDestroy, and the handle is then cleared so later calls pass 0 rather than the
    // destroyed one.
    if (this.mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      this.mHandle = 0L;
    }
  }

}
