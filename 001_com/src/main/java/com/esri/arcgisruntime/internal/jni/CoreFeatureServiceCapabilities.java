/*
 * Reports which edit and query operations a native feature service supports through six boolean
 * getters. Each getter passes the stored handle to a matching static native method and returns its
 * answer unchanged. fromHandle adopts a nonzero native handle, and that handle goes to
 * nativeDestroy once, when the garbage collector finalizes the wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureServiceCapabilities {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Class initialization sets up the runtime environment before any of the static native methods
    // below can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle yields null, so callers must check the result before using it.
   */
  public static CoreFeatureServiceCapabilities fromHandle(long nativeHandle) {

    CoreFeatureServiceCapabilities obj = null;

    if (nativeHandle != 0) {
      obj = new CoreFeatureServiceCapabilities();
      if (obj.handle != 0L) {
        nativeDestroy(obj.handle);
      }
      obj.handle = nativeHandle;
    }

    return obj;
  }

  protected CoreFeatureServiceCapabilities() {

  }

  public long getHandle() {
    return handle;
  }

  public boolean supportsCreate() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetSupportsCreate(nHandle);
    return returnValue;
  }

  public boolean supportsDelete() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetSupportsDelete(nHandle);
    return returnValue;
  }

  public boolean supportsEditing() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetSupportsEditing(nHandle);
    return returnValue;
  }

  public boolean supportsQuery() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetSupportsQuery(nHandle);
    return returnValue;
  }

  public boolean supportsSync() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetSupportsSync(nHandle);
    return returnValue;
  }

  public boolean supportsUpdate() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetSupportsUpdate(nHandle);
    return returnValue;
  }

  /**
   * Exceptions from dispose are printed to standard error rather than thrown, and super.finalize
   * runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureServiceCapabilities."
        + "\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }


  private void dispose() {
    // Only the first call to dispose reaches nativeDestroy; the handle is then zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0L;
    }
  }


  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetSupportsCreate(long handle);
  private static native boolean nativeGetSupportsDelete(long handle);
  private static native boolean nativeGetSupportsEditing(long handle);
  private static native boolean nativeGetSupportsQuery(long handle);
  private static native boolean nativeGetSupportsSync(long handle);
  private static native boolean nativeGetSupportsUpdate(long handle);
}
