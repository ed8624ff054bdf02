package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

// / Describes the capabilities of an offline map system.
// / Determines how well a given offline map system can support a take map offline task.
// /
public class CoreOfflineMapCapabilities {
  /**
   * Zero gives null. Otherwise the wrapper owns the handle and must be disposed, or left to
   * finalization, to free it.
   */
  public static CoreOfflineMapCapabilities createCoreOfflineMapCapabilitiesFromHandle(long handle) {
    CoreOfflineMapCapabilities result = null;
    if (handle != 0) {
      result = new CoreOfflineMapCapabilities();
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
    ArcGISRuntimeEnvironment.initialize();
  }

  // Ctor. Adapter constructor for Java objects crossing the JNI boundary.
  protected CoreOfflineMapCapabilities() {
  }

  public long getHandle() {
    return mHandle;
  }

  // / Indicates if errors were encountered that could prevent the offline task from running.
  // /
  public boolean getHasErrors() {
    return nativeGetHasErrors(getHandle());
  }

  // / The layers and their associated offline capabilities.
  // /
  public CoreDictionary getLayerCapabilities() {
    // Each call wraps whatever handle native code returns in a new dictionary wrapper. The layer
    // and table getters follow the same pattern.
    long handle = nativeGetLayerCapabilities(getHandle());
    return CoreDictionary.createCoreDictionaryFromHandle(handle);
  }

  // / The tables and their associated offline capabilities.
  // /
  public CoreDictionary getTableCapabilities() {
    long handle = nativeGetTableCapabilities(getHandle());
    return CoreDictionary.createCoreDictionaryFromHandle(handle);
  }

  // Allow the JVM GC to clear memory allocated by AGS
  @Override
  protected void finalize() throws Throwable {
    try {
      // Finalization and dispose() share disposeInner(), so whichever runs first frees the handle
      // and the other finds the flag already set.
      this.disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOfflineMapCapabilities.\n" + e.getMessage());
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
    // Once this flag is set, mHandle is 0 and every getter passes 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetHasErrors(long handle);

  private static native long nativeGetLayerCapabilities(long handle);

  private static native long nativeGetTableCapabilities(long handle);
}
