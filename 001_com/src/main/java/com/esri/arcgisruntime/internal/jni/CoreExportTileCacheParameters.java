/*
 * Keeps tile cache export settings in a native object: area of interest, compression quality and
 * level IDs, with each getter and setter going straight to native code. The public constructor
 * creates a new native object and fromHandle adopts an existing one. copy and clone wrap a
 * separate native clone, and the instance ID is read once and then cached.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheParameters implements HasInstanceId  {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * volatile so that a value cached by one thread is seen by others; null means the ID has not
   * been fetched yet.
   */
  private volatile Long mInstanceId;
  
  public static CoreExportTileCacheParameters fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreExportTileCacheParameters obj = new CoreExportTileCacheParameters();
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    obj.handle = handle;
    return obj;
  }

  // constructor
  public CoreExportTileCacheParameters() {
    handle = nativeCreate();
  }
  
  public long getHandle() {
    return handle;
  }
  
  public CoreVector getLevelIDs() {
    return CoreVector.fromHandle(nativeGetLevelIDs(getHandle()));
  }
  
  public CoreGeometry getAreaOfInterest() {
    return CoreGeometry.fromHandle(nativeGetAreaOfInterest(getHandle()));
  }
  
  public void setAreaOfInterest(CoreGeometry value) {
    // A null geometry is passed to native code as handle 0.
    nativeSetAreaOfInterest(getHandle(), (value != null ? value.getHandle() : 0));
  }
  
  public float getCompressionQuality() {
    return nativeGetCompressionQuality(getHandle());
  }
  
  public void setCompressionQuality(float value) {
    nativeSetCompressionQuality(getHandle(), value);
  }
  
  @Override
  public Long getInstanceId() {
    // The first call fetches the ID from native code and boxes it, and later calls return the
    // cached Long with no native call.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }
  
  public CoreExportTileCacheParameters copy() {
    // nativeClone yields a separate native object, and fromHandle gives it its own release, so the
    // copy and the original are destroyed independently. A 0 result yields null.
    return fromHandle(nativeClone(getHandle()));
  }
  
  @Override
  protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void release() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
  
  private static native long nativeClone(long handle);
  private static native long nativeCreate();
  protected static native void nativeDestroy(long handle);
  private static native long nativeGetAreaOfInterest(long handle);
  private static native float nativeGetCompressionQuality(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native long nativeGetLevelIDs(long handle);
  private static native void nativeSetAreaOfInterest(long handle, long value);
  private static native void nativeSetCompressionQuality(long handle, float value);
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy rather than Object.clone, so the clone shares no handle with this object.
    return copy();
  }
}
