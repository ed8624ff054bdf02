/*
 * Read-only wrapper over a native collection of points. It answers emptiness, size and spatial
 * reference, returns a point by index as a CorePoint, and finds the index of a given point. Points
 * pass in and out as handles. There is no public dispose, so release() runs only from the
 * finalizer and destroys the handle at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for a native immutable point collection.
 */

public class CoreImmutablePointCollection {

    static {
      ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates a Jni wrapper for the native object from the native handle.
     *
     * @param handle native handle
     * @return Jni wrapper
     */
    public static CoreImmutablePointCollection fromHandle(long handle) {
      
      CoreImmutablePointCollection pointCollection = null;
          
      // A zero handle gives null; otherwise the wrapper adopts the handle after destroying any
      // handle set during construction.
      if (handle != 0) {
        pointCollection = new CoreImmutablePointCollection();
        if (pointCollection.handle != 0)
          nativeDestroy(pointCollection.handle);
        pointCollection.handle = handle;
      }
          
      return pointCollection;
    }
    
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreImmutablePointCollection() {
  }
  
  public long getHandle() {

      return handle;
    }

  public boolean isEmpty() {

      return nativeIsEmpty(getHandle());
    }
  
  public long getSize() {

      return nativeGetSize(getHandle());
    }

  public CoreSpatialReference getSpatialReference() {

      return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

  public CorePoint getPoint(long index) {

    // The index is not checked here; the returned handle is wrapped by CorePoint.fromHandle.
    return CorePoint.fromHandle(nativeGetPoint(getHandle(), index));
  }
  
  public long indexOf(CorePoint point) {

      long pointHandle = 0;
      
      // A null point is sent as handle 0; the lookup happens in native code, and its result is
      // returned as is.
      if (point != null)
        pointHandle = point.getHandle();
      
      return nativeIndexOf(getHandle(), pointHandle);
    }

  @Override
  protected void finalize() throws Throwable {

    try {
      release();
    } catch (Exception e) {
      // Errors are printed rather than rethrown so that super.finalize() still runs.
      System.err.println("Error - exception thrown in finalizer of CoreImmutablePointCollection.\n" + e.getMessage());
      e.printStackTrace();
    } finally

    {
      super.finalize();
    }
  }

  /**
   * Releases the native object.
   */
  private void release() {

    // compareAndSet guards against a second destroy, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());

      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native boolean nativeIsEmpty(long handle);

  private static native long nativeGetSize(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetPoint(long handle, long index);

  private static native long nativeIndexOf(long handle, long point);
}
