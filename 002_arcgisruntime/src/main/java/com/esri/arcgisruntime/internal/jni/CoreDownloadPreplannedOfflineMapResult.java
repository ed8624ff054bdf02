/*
 * Wraps a native download-result object held as a long handle. Each getter passes the handle to a
 * static native method and wraps any returned handle in its own wrapper type. Callers get
 * instances from the static factory, since the constructor is protected. The native object is
 * released at most once, by dispose or by the finalizer, and the handle is zero afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapResult {

  /**
   * Returns null for a zero handle, so callers must check the result. A freshly constructed
   * wrapper still holds the default 0, so the destroy branch does not run here and the passed
   * handle is simply adopted.
   */
  public static CoreDownloadPreplannedOfflineMapResult createCoreDownloadPreplannedOfflineMapResultFromHandle(long handle) {
    CoreDownloadPreplannedOfflineMapResult result = null;
    if (handle != 0) {
      result = new CoreDownloadPreplannedOfflineMapResult();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  /**
   * Atomic flag that lets only one of dispose and the finalizer reach nativeDestroy, even if they
   * run on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Zero means no native object: either the object was never set or it has been released.
   */
  protected long mHandle;

  protected CoreDownloadPreplannedOfflineMapResult() {
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getHasErrors() {
    return nativeGetHasErrors(getHandle());
  }

  /**
   * Nothing is cached, so each call makes a new wrapper around whatever handle the native getter
   * returns.
   */
  public CoreDictionary getLayerErrors() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetLayerErrors(getHandle()));
  }

  public CoreMobileMapPackage getMobileMapPackage() {
    return CoreMobileMapPackage.createCoreMobileMapPackageFromHandle(nativeGetMobileMapPackage(getHandle()));
  }

  public CoreMap getOfflineMap() {
    return CoreMap.createCoreMapFromHandle(nativeGetOfflineMap(getHandle()));
  }

  public CoreDictionary getTableErrors() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTableErrors(getHandle()));
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable {
    // Disposal errors are printed rather than rethrown, so super.finalize in the finally block
    // always runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first caller flips the flag from false to true; any later dispose or finalize call
    // does nothing.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // After release, getters pass 0 to the native methods instead of a stale address.
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetHasErrors(long handle);

  private static native long nativeGetLayerErrors(long handle);

  private static native long nativeGetMobileMapPackage(long handle);

  private static native long nativeGetOfflineMap(long handle);

  private static native long nativeGetTableErrors(long handle);

  static {
    // Runs when the class is initialized, before any of its native methods can be invoked.
    ArcGISRuntimeEnvironment.initialize();
  }
}
