/*
 * Wraps a native array handle so Java code can read its size, emptiness and elements, and release
 * the native memory when done. fromHandle asks native code for the handle's object type and passes
 * the handle to the plain or observable wrapper. getElement wraps each native element it returns
 * in a CoreElement. The native array is destroyed at most once, by whichever of dispose or the
 * finalizer runs first, and after that the handle reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArray {
  static {
    // Initialize runtime.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Handle 0 returns null without asking native code. Otherwise an ARRAY type gives a plain
   * CoreArray, an ARRAYOBSERVABLE type gives a CoreArrayObservable, and any other type throws
   * UnsupportedOperationException.
   */
  public static CoreArray fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    else {
      ElementType type = ElementType.fromValue(nativeGetObjectType(handle));
      switch (type) {
        case ARRAY:
          return wrapNativeHandle(handle);
        case ARRAYOBSERVABLE:
          return CoreArrayObservable.wrapObservableHandle(handle);
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
  }

  public static CoreArray wrapNativeHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    else {
      CoreArray arrayWrapper = new CoreArray();

      // destroy original Core Array handle
      if (arrayWrapper.handle != 0) {
        nativeDestroy(arrayWrapper.handle);
      }

      // set handle to wrap
      arrayWrapper.handle = handle;
      return arrayWrapper;
    }
  }

  protected CoreArray() {
  }

  public long getHandle() {
    return handle;
  }

  public long getSize() {
    return nativeGetSize(getHandle());
  }

  /**
   * The index is passed to native code with no bounds check on this side, and the element handle
   * it returns is wrapped by CoreElement.fromHandle.
   */
  public CoreElement getElement(long index) {
    return CoreElement.fromHandle(nativeAt(getHandle(), index));
  }

  public boolean isEmpty() {
    return nativeIsEmpty(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArray.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    releaseHandle();
  }

  private void releaseHandle() {
    // compareAndSet lets only the first caller, either dispose or the finalizer, destroy the
    // native array; handle is then set to 0 so later calls see no live object.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreArray.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeAt(long handle, long index);

  private static native long nativeGetSize(long handle);

  private static native boolean nativeIsEmpty(long handle);

  // Names used by the later version's callers; they do the same as the methods above.
  public static CoreArray createFromHandle(long handle) {
    return fromHandle(handle);
  }

  public CoreElement at(long index) {
    return getElement(index);
  }

  /**
   * Empties the native array; used to drop request attachments once they are sent.
   */
  public void removeAll() {
    // This uses the same handle as the other calls, so it must run before dispose, which sets
    // handle to 0.
    nativeRemoveAll(getHandle());
  }

  private static native void nativeRemoveAll(long handle);
}
