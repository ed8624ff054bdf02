/*
 * Wraps a native KML geometry handle and exposes its altitude mode, underlying geometry, extrusion
 * and tessellation flags, and KML geometry type. Each value is read through a native getter on
 * every call. fromHandle adopts a nonzero handle and returns null for zero, and the finalizer
 * destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLGeometry {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  public static CoreKMLGeometry fromHandle(long handle) {
    CoreKMLGeometry coreKMLGeometry = null;
    if (handle != 0) {
      coreKMLGeometry = new CoreKMLGeometry();
      if (coreKMLGeometry.handle != 0) {
        nativeDestroy(coreKMLGeometry.handle);
      }
      coreKMLGeometry.handle = handle;
    }
    return coreKMLGeometry;
  }

  protected CoreKMLGeometry() { 
  }

  public long getHandle() {
    return handle;
  }

  public AltitudeMode getAltitudeMode() {
    return AltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
  }

  /**
   * The geometry comes back in its own CoreGeometry wrapper, built from the handle the native
   * getter returns.
   */
  public CoreGeometry getGeometry() {
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  public boolean isExtruded() {
    return nativeGetIsExtruded(getHandle());
  }

  public boolean isTessellated() {
    return nativeGetIsTessellated(getHandle());
  }

  /**
   * The int returned by the native side is mapped with KMLGeometryType.fromValue.
   */
  public KMLGeometryType getType() {
    return KMLGeometryType.fromValue(nativeGetType(getHandle()));
  }

  /**
   * Printing instead of rethrowing keeps a failed dispose from escaping the finalizer, and
   * super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLGeometry.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  private void dispose() {
    // compareAndSet lets only the first call destroy the native object; the handle is then zeroed
    // so getHandle returns 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  private static native int nativeGetAltitudeMode(long handle);
  private static native long nativeGetGeometry(long handle);
  private static native boolean nativeGetIsExtruded(long handle);
  private static native boolean nativeGetIsTessellated(long handle);
  private static native int nativeGetType(long handle);
}
