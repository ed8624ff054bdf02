package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

// / Describes the various functionality of a given offline map item's contents.
// /
public class CoreOfflineCapability {
  /**
   * Takes ownership of an existing native handle. Zero gives null, so callers must check the
   * result before use.
   */
  public static CoreOfflineCapability createCoreOfflineCapabilityFromHandle(long handle) {
    CoreOfflineCapability result = null;
    if (handle != 0) {
      result = new CoreOfflineCapability();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  static {
    // Runs once when the class loads, so the runtime environment is initialized before any native
    // call made through this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  // Ctor. Adapter constructor for Java objects crossing the JNI boundary.
  protected CoreOfflineCapability() {
  }

  public long getHandle() {
    return mHandle;
  }

  // / The error that occurred with the item.
  // /
  public CoreError getError() {
    long handle = nativeGetError(getHandle());
    return CoreError.fromHandle(handle);
  }

  // / True if only online capabilities are available for the item at the
  // associated
  // / offline map area.
  // /
  public boolean getRemainsOnline() {
    return nativeGetRemainsOnline(getHandle());
  }

  // / True if offline capabilities are available for the item at the associated
  // / offline map area.
  // /
  public boolean getSupportsOffline() {
    return nativeGetSupportsOffline(getHandle());
  }

  // Allow the JVM GC to clear memory allocated by AGS
  @Override
  protected void finalize() throws Throwable {
    try {
      // Only Exception is caught, so a native failure is logged and super.finalize() still runs in
      // the finally block.
      this.disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineCapability.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  // Allow the user to delete memory allocated by AGS
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // The flag is set before the handle is cleared, so a second dispose(), or the finalizer after
    // dispose(), never frees the handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetError(long handle);

  private static native boolean nativeGetRemainsOnline(long handle);

  private static native boolean nativeGetSupportsOffline(long handle);
}
