/*
 * Read-only wrapper around a native estimate result holding a file size and a tile count, both
 * fetched from native code on every call. fromHandle takes over the handle, and release destroys
 * it once; only the finalizer calls release, since the class has no public dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEstimateTileCacheSizeResult  {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public static CoreEstimateTileCacheSizeResult fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreEstimateTileCacheSizeResult obj = new CoreEstimateTileCacheSizeResult();
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    obj.handle = handle;
    return obj;
  }
  
  protected CoreEstimateTileCacheSizeResult() {
  }
  
  public long getHandle() {
    return handle;
  }
  
  public long getFileSize() {
    return nativeGetFileSize(getHandle());
  }
  
  public long getTileCount() {
    return nativeGetTileCount(getHandle());
  }
  
  @Override
  protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreEstimateTileCacheSizeResult.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void release() {
    // compareAndSet lets nativeDestroy run at most once, and zeroing the handle afterwards makes
    // any later getter pass 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
  
  protected static native void nativeDestroy(long handle);
  private static native long nativeGetFileSize(long handle);
  private static native long nativeGetTileCount(long handle);
}
