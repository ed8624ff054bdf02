/*
 * Read-only wrapper over a native collection of parts. It answers emptiness, size and spatial
 * reference, returns a part by index as a CoreImmutablePart, and finds the index of a given part.
 * Parts pass in and out as handles. There is no public dispose, so release() runs only from the
 * finalizer and destroys the handle at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Jni wrapper for a native immutable part collection.
 */

public class CoreImmutablePartCollection {

    static {
      ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Creates a Jni wrapper for the native object from the native handle.
     *
     * @param handle native handle
     * @return Jni wrapper
     */
    public static CoreImmutablePartCollection fromHandle(long handle) {
      
          CoreImmutablePartCollection partCollection = null;
          
          // A zero handle gives null; otherwise the wrapper adopts the handle after destroying any
          // handle set during construction.
          if (handle != 0) {
            partCollection = new CoreImmutablePartCollection();
            if (partCollection.handle != 0)
              nativeDestroy(partCollection.handle);
            partCollection.handle = handle;
          }
          
          return partCollection;
        }
    
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  protected CoreImmutablePartCollection() {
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
  
  public CoreImmutablePart getPart(long index) {

      // The index is not checked here; the returned handle is wrapped, and a 0 handle becomes
      // null.
      return CoreImmutablePart.fromHandle(nativeGetPart(getHandle(), index));
    }
  
  public long indexOf(CoreImmutablePart part) {

      long partHandle = 0;
      
      // A null part is sent as handle 0; the search itself happens in native code, and its result
      // is returned unchanged.
      if (part != null)
        partHandle = part.getHandle();
      
      return nativeIndexOf(getHandle(), partHandle);
    }

  @Override
  protected void finalize() throws Throwable {

    try {
      release();
    } catch (Exception e) {
      // Errors are printed rather than rethrown so that super.finalize() still runs.
      System.err.println("Error - exception thrown in finalizer of CoreImmutablePartCollection.\n" + e.getMessage());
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

  private static native long nativeGetPart(long handle, long index);

  private static native long nativeIndexOf(long handle, long part);
}
