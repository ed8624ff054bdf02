/*
 * Wraps a native feature query result handle so Java code can read its fields, geometry type,
 * spatial reference, transfer-limit flag and an iterator over its results. Each getter passes the
 * stored handle to a static native method, then wraps the returned handle or int in the matching
 * Java type. fromHandle sets the handle once, and the finalizer releases it through a one-shot
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureQueryResult {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for a zero handle; otherwise takes over the given handle, which later goes to
   * nativeDestroy when this wrapper is finalized.
   */
  public static CoreFeatureQueryResult fromHandle(long nativeHandle) {

    CoreFeatureQueryResult obj = null;

    if (nativeHandle != 0) {
      obj = new CoreFeatureQueryResult();
      if (obj.handle != 0L) {
        nativeDestroy(obj.handle);
      }
      obj.handle = nativeHandle;
    }

    return obj;
  }

  protected CoreFeatureQueryResult() {

  }

  public long getHandle() {
    return handle;
  }

  public CoreArray getFields() {
    long nHandle = getHandle();
    long returnValue = nativeGetFields(nHandle);
    return CoreArray.fromHandle(returnValue);
  }

  public GeometryType getGeometryType() {
    long nHandle = getHandle();
    int returnValue = nativeGetGeometryType(nHandle);
    return GeometryType.fromValue(returnValue);
  }

  public boolean isTransferLimitExceeded() {
    long nHandle = getHandle();
    boolean returnValue = nativeGetIsTransferLimitExceeded(nHandle);
    return returnValue;
  }

  public CoreSpatialReference getSpatialReference() {
    long nHandle = getHandle();
    long returnValue = nativeGetSpatialReference(nHandle);
    return CoreSpatialReference.fromHandle(returnValue);
  }

  public CoreIterator iterator() {
    long nHandle = getHandle();
    long returnValue = nativeIterator(nHandle);
    return CoreIterator.fromHandle(returnValue);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureQueryResult."
        + "\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }


  private void dispose() {
    // compareAndSet lets only the first call reach nativeDestroy, and zeroing the handle
    // afterwards means any later call passes 0 instead of the released value.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0L;
    }
  }


  protected static native void nativeDestroy(long handle);

  private static native long nativeGetFields(long handle);
  private static native int nativeGetGeometryType(long handle);
  private static native boolean nativeGetIsTransferLimitExceeded(long handle);
  private static native long nativeGetSpatialReference(long handle);
  private static native long nativeIterator(long handle);
}
