/*
 * Holds a native set of overrides for offline-map generation and exposes three of its parameter
 * groups as CoreDictionary wrappers. Loading the class first runs
 * ArcGISRuntimeEnvironment.initialize, so the native side is set up before any native method here
 * is called. The wrapper owns the adopted handle: finalize calls dispose, which destroys the
 * handle once and zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateOfflineMapParameterOverrides {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for a zero handle. Otherwise the new wrapper takes ownership of the handle, which
   * its finalizer later destroys.
   */
  public static CoreGenerateOfflineMapParameterOverrides fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGenerateOfflineMapParameterOverrides object_ = new CoreGenerateOfflineMapParameterOverrides();

    // dispose-by-handle
    if (object_.nativeHandle != 0) com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapParameterOverrides.nativeDestroy(object_.nativeHandle);
    object_.nativeHandle = handle;

    return object_;
  }

  protected long nativeHandle;

  protected CoreGenerateOfflineMapParameterOverrides() {
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public CoreDictionary getExportTileCacheParameters() {
    long nativeHandle = getNativeHandle();
    return CoreDictionary.fromHandle(nativeGetExportTileCacheParameters(nativeHandle));
  }

  public CoreDictionary getExportVectorTilesParameters() {
    long nativeHandle = getNativeHandle();
    return CoreDictionary.fromHandle(nativeGetExportVectorTilesParameters(nativeHandle));
  }

  public CoreDictionary getGenerateGeodatabaseParameters() {
    long nativeHandle = getNativeHandle();
    return CoreDictionary.fromHandle(nativeGetGenerateGeodatabaseParameters(nativeHandle));
  }

  /**
   * Runs dispose when the wrapper is collected. An exception is printed rather than thrown, so
   * super.finalize in the finally block still runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameterOverrides.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller destroy the handle, so a second dispose cannot free
    // it twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetExportTileCacheParameters(long nativeHandle_);

  private static native long nativeGetExportVectorTilesParameters(long nativeHandle_);

  private static native long nativeGetGenerateGeodatabaseParameters(long nativeHandle_);
}
