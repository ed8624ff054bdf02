/*
 * Read-only wrapper over a native geometry part. It reports whether the part is empty or has
 * curves, counts its points and segments, and returns points, segments and the spatial reference
 * as wrappers. It also converts between segment indexes and the indexes of their start and end
 * points. Each call forwards the handle to a static native method. There is no public dispose, so
 * the handle is destroyed once, when the finalizer runs release().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for a native immutable part.
 */

public class CoreImmutablePart {

    static {
      ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates a Jni wrapper for the native object from the native handle.
     *
     * @param handle native handle
     * @return Jni wrapper
     */
    public static CoreImmutablePart fromHandle(long handle) {
      
        CoreImmutablePart part = null;
        
        // A zero handle gives null, so callers such as a part collection's getPart receive null
        // when native code returns no part.
        if (handle != 0) {
          part = new CoreImmutablePart();
          if (part.handle != 0)
            nativeDestroy(part.handle);
          part.handle = handle;
        }
        
        return part;
    }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreImmutablePart() {
  }

  public long getHandle() {

      return handle;
    }

  public boolean getHasCurves() {

      // Answered by native code; no geometry is inspected on the Java side.
      return nativeGetHasCurves(getHandle());
    }

  public boolean isEmpty() {

    return nativeIsEmpty(getHandle());
  }
  
  /**
   * Counts come back as long values directly from native code, with no conversion here.
   */
  public long getPointCount() {

      return nativeGetPointCount(getHandle());
    }

  public long getSegmentCount() {

      return nativeGetSegmentCount(getHandle());
    }

  public CoreSpatialReference getSpatialReference() {

      return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

  /**
   * Every index conversion is done in native code; the index is passed on without a bounds check
   * here.
   */
  public long getEndPointIndexFromSegmentIndex(long segmentIndex) {
    
    return nativeGetEndPointIndexFromSegmentIndex(getHandle(), segmentIndex);
  }
  
  public CorePoint getPoint(long index) {

    // The index goes to native code unchecked, and the returned handle is wrapped by
    // CorePoint.fromHandle.
    return CorePoint.fromHandle(nativeGetPoint(getHandle(), index));
  }
  
  public CoreSegment getSegment(long index) {

    // Same pattern for segments: an unchecked index, with the result wrapped by
    // CoreSegment.fromHandle.
    return CoreSegment.fromHandle(nativeGetSegment(getHandle(), index));
  }
  
  public long getSegmentIndexFromEndPointIndex(long endPointIndex) {
    
    return nativeGetSegmentIndexFromEndPointIndex(getHandle(), endPointIndex);
  }
  
  public long getSegmentIndexFromStartPointIndex(long startPointIndex) {
    
    return nativeGetSegmentIndexFromStartPointIndex(getHandle(), startPointIndex);
    }

  public long getStartPointIndexFromSegmentIndex(long segmentIndex) {
    
    return nativeGetStartPointIndexFromSegmentIndex(getHandle(), segmentIndex);
  }

  @Override
  protected void finalize() throws Throwable {

    try {
      release();
    } catch (Exception e) {
      // Errors are printed rather than rethrown so that super.finalize() still runs.
      System.err.println("Error - exception thrown in finalizer of CoreImmutablePart.\n" + e.getMessage());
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

    // compareAndSet makes the destroy happen only once, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());

      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native long nativeGetEndPointIndexFromSegmentIndex(long handle, long segmentIndex);

  private static native boolean nativeGetHasCurves(long handle);

  private static native boolean nativeIsEmpty(long handle);

  private static native long nativeGetPoint(long handle, long index);
  
  private static native long nativeGetPointCount(long handle);

  private static native long nativeGetSegment(long handle, long index);
  
  private static native long nativeGetSegmentCount(long handle);
  
  private static native long nativeGetSegmentIndexFromEndPointIndex(long handle, long endPointIndex);
  
  private static native long nativeGetSegmentIndexFromStartPointIndex(long handle, long startPointIndex);

  private static native long nativeGetSpatialReference(long handle);

  private static native long nativeGetStartPointIndexFromSegmentIndex(long handle, long segmentIndex);
}
