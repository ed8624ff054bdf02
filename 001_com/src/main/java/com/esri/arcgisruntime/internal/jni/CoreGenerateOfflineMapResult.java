/*
 * Exposes what an offline-map generation run produced: the offline map, its mobile map package,
 * whether errors occurred, and dictionaries of layer and table errors. Results are adopted from
 * native handles through fromHandle, and each getter hands the handle to a native accessor and
 * wraps what comes back. The wrapper owns its handle, and finalize destroys it once through
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateOfflineMapResult {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle yields null, so a missing native result shows up as a null reference in Java.
   */
  public static CoreGenerateOfflineMapResult fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGenerateOfflineMapResult object_ = new CoreGenerateOfflineMapResult();

    // dispose-by-handle
    if (object_.nativeHandle != 0) com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapResult.nativeDestroy(object_.nativeHandle);
    object_.nativeHandle = handle;

    return object_;
  }

  protected long nativeHandle;

  protected CoreGenerateOfflineMapResult() {
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  /**
   * Reads the native error flag directly; the layer and table error dictionaries are fetched by
   * separate calls.
   */
  public boolean getHasErrors() {
    long handle = getNativeHandle();
    return nativeGetHasErrors(handle);
  }

  public CoreDictionary getLayerErrors() {
    long handle = getNativeHandle();
    return CoreDictionary.fromHandle(nativeGetLayerErrors(handle));
  }

  public CoreMobileMapPackage getMobileMapPackage() {
    long handle = getNativeHandle();
    return CoreMobileMapPackage.fromHandle(nativeGetMobileMapPackage(handle));
  }

  public CoreMap getOfflineMap() {
    long handle = getNativeHandle();
    return CoreMap.fromHandle(nativeGetOfflineMap(handle));
  }

  public CoreDictionary getTableErrors() {
    long handle = getNativeHandle();
    return CoreDictionary.fromHandle(nativeGetTableErrors(handle));
  }

  /**
   * Exceptions are logged to standard error, not rethrown, so super.finalize always runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The atomic flag stops a second dispose from destroying the same handle again.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native boolean nativeGetHasErrors(long handle_);

  private static native long nativeGetLayerErrors(long handle_);

  private static native long nativeGetMobileMapPackage(long handle_);

  private static native long nativeGetOfflineMap(long handle_);

  private static native long nativeGetTableErrors(long handle_);
}
