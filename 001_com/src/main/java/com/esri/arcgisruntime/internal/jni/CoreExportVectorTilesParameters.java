/*
 * Wraps a native export-vector-tiles parameters object held through the long handle, with an
 * area-of-interest geometry and a maximum level that are read and written by passing that handle
 * to native calls. A wrapper either creates its own native object through the public constructor
 * or adopts an existing handle through fromHandle; copy and clone both produce a native clone in a
 * new wrapper. The handle is released at most once by dispose, which only the finalizer calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>The export vector tiles parameters.</p><p> Contains an area of interest and a maximum level for tile export.</p>
 */
public class CoreExportVectorTilesParameters implements com.esri.arcgisruntime.internal.jni.HasInstanceId {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public CoreExportVectorTilesParameters() {
    handle = nativeCreate();
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetAreaOfInterest(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native int nativeGetMaxLevel(long handle);

  private static native void nativeSetAreaOfInterest(long handle, long geometryHandle);

  private static native void nativeSetMaxLevel(long handle, int maxLevel);

  /**
   * A zero handle gives null. Otherwise the no-argument constructor creates a fresh native object,
   * which is destroyed at once so the wrapper can take ownership of the given handle instead.
   */
  public static CoreExportVectorTilesParameters fromHandle(long handle) {
    CoreExportVectorTilesParameters result = null;
    if (handle != 0) {
      result = new CoreExportVectorTilesParameters();
      if (result.handle != 0) nativeDestroy(result.handle);
      result.handle = handle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * The area of interest that defines the exported geometry.
   */
  public CoreGeometry getAreaOfInterest() {
    return com.esri.arcgisruntime.internal.jni.CoreGeometry.fromHandle(nativeGetAreaOfInterest(getHandle()));
  }

  /**
   * The area of interest that defines the exported geometry.
   */
  public void setAreaOfInterest(CoreGeometry areaOfInterest) {
    // A null area is sent to native code as handle 0.
    nativeSetAreaOfInterest(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0);
  }

  /**
   * Filled from native code on the first getInstanceId call and reused after that; volatile so
   * other threads see the stored value.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * The maximum zoom level of the tile cache to be exported.
   */
  public int getMaxLevel() {
    return nativeGetMaxLevel(getHandle());
  }

  /**
   * The maximum zoom level of the tile cache to be exported.
   */
  public void setMaxLevel(int maxLevel) {
    nativeSetMaxLevel(getHandle(), maxLevel);
  }

  public CoreExportVectorTilesParameters copy() {
    // nativeClone makes a separate native object, and fromHandle gives it a new wrapper that owns
    // it, so disposing one does not free the other.
    return CoreExportVectorTilesParameters.fromHandle(nativeClone(getHandle()));
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @SuppressWarnings("unused")
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call destroy the handle, even if dispose runs twice;
    // zeroing it afterwards makes later getHandle calls return 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) nativeDestroy(getHandle());
      handle = 0;
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Unlike Object.clone, this returns the result of copy, a wrapper around a new native clone.
    return copy();
  }
}
