/*
 * Wraps a native per-layer sync option, a layer id paired with a SyncDirection, behind the long
 * handle kept in mHandle. The constructors create a new native object, while the static factory
 * adopts a handle the native side already made. Each getter and setter passes mHandle to a static
 * native method, and enums cross as their integer values. The native object is released once, by
 * dispose or the finalizer, and after that the handle is zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerOption {
  
  /*
   *  Static Constructor
   */
  
  static {
    // Runs when the class loads, so the runtime is initialized before any native method here can
    // be reached.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Creates a CoreSyncLayerOption from a native handle. Only to be used internally.
   */
  public static CoreSyncLayerOption createCoreSyncLayerOptionFromHandle(long handle) {
    // A zero handle yields null. Otherwise the default constructor has already created its own
    // native object, which is destroyed before the wrapper takes over the given handle, so that
    // object does not leak.
    CoreSyncLayerOption result = null;
    if (handle != 0) {
      result = new CoreSyncLayerOption();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  
  /*
   * Primary Constructor
   */
  
  public CoreSyncLayerOption() {
    mHandle = nativeCreate();
  
  }
  
  public CoreSyncLayerOption(long layer_id) {
    mHandle = nativeCreateWithLayerId(layer_id);
  
  }
  
  /*
   *  All-values constructor
   */
  
  public CoreSyncLayerOption(long layer_id, SyncDirection sync_direction) {
    // A null sync_direction throws NullPointerException at getValue before any native call is
    // made.
    mHandle = nativeCreateWithLayerIdSyncDirection(layer_id, sync_direction.getValue());
  
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  private static native long nativeCreate();
  
  protected static native void nativeDestroy(long handle);
  
  private static native long nativeCreateWithLayerId(long layer_id);
  
  private static native long nativeCreateWithLayerIdSyncDirection(long layer_id, int sync_direction);
  
  public long getLayerId() {
    return nativeGetLayerId(getHandle());
  }
  
  private static native long nativeGetLayerId(long handle);
  
  public void setLayerId(long layer_id) {
    nativeSetLayerId(getHandle(), layer_id);
  
  }
  
  private static native void nativeSetLayerId(long handle, long layer_id);
  
  public SyncDirection getSyncDirection() {
    return SyncDirection.fromValue(nativeGetSyncDirection(getHandle()));
  }
  
  private static native int nativeGetSyncDirection(long handle);
  
  public void setSyncDirection(SyncDirection sync_direction) {
    nativeSetSyncDirection(getHandle(), sync_direction.getValue());
  
  }
  
  private static native void nativeSetSyncDirection(long handle, int sync_direction);
  
  @Override
  public CoreSyncLayerOption clone() {
    // Wraps the new handle from nativeClone; if that handle is zero, the factory returns null
    // instead of a copy.
    return createCoreSyncLayerOptionFromHandle(nativeClone(getHandle()));
  }
  
  private static native long nativeClone(long handle);
  
  @Override
  protected void finalize() throws Throwable {
  
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSyncLayerOption.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public void dispose() {
    disposeInner();
  }
  
  private void disposeInner() {
    // compareAndSet lets only the first of dispose, the finalizer or a concurrent caller free the
    // native object, so it is never destroyed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Accessors called after disposal then pass zero to the native methods.
      this.mHandle = 0;
    }
  }
  
  /*
   * Fields
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
}
