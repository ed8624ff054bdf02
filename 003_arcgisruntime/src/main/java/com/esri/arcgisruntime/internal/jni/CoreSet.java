/*
 * Wraps a native set through a long handle and forwards every query and mutation to a static
 * native method that takes that handle. Instances come either from the key-type constructor or
 * from createCoreSetFromHandle, which adopts an existing handle and returns null when given zero.
 * A null element is passed to the native side as handle 0. dispose and the finalizer both go
 * through disposeInner, whose atomic flag lets the native destroy run at most once, after which
 * the handle reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSet {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreSet createCoreSetFromHandle(long coreSetHandle) {
    CoreSet result = null;
    // A zero handle means there is no native set, so the result stays null.
    if (coreSetHandle != 0) {
      result = new CoreSet();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = coreSetHandle;
    }
    return result;
  }

  static {
    // Runs when the class is first initialized, so the runtime is set up before any native method
    // below is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Creates an empty wrapper whose handle is set afterwards, e.g. by createCoreSetFromHandle.
   */
  protected CoreSet() {
  // no-op
  }

  public CoreSet(CoreElementType key_type) {
    // The element type's int value chooses the key type of the new native set.
    mHandle = CoreSet.nativeCreate(key_type.getValue());
  }

  /**
   * The internal handle to the native set that is wrapped by
   * an instance of this object.
   */
  public long getHandle() {
    return mHandle;
  }

  public boolean getIsEmpty() {
    return CoreSet.nativeGetIsEmpty(getHandle());
  }

  public CoreElementType getKeyType() {
    return CoreElementType.fromValue(CoreSet.nativeGetKeyType(getHandle()));
  }

  public long getSize() {
    return CoreSet.nativeGetSize(getHandle());
  }

  public void clear() {
    CoreSet.nativeClear(getHandle());
  }

  public boolean contains(CoreElement element) {
    return CoreSet.nativeContains(getHandle(), ((element != null) ? element.getHandle() : 0));
  }

  public boolean erase(CoreElement element) {
    return CoreSet.nativeErase(getHandle(), ((element != null) ? element.getHandle() : 0));
  }

  public boolean insert(CoreElement element) {
    return CoreSet.nativeInsert(getHandle(), ((element != null) ? element.getHandle() : 0));
  }

  public CoreIterator iterator() {
    return CoreIterator.fromHandle(CoreSet.nativeIterator(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    // Exceptions are printed and not rethrown, so super.finalize still runs in the finally block.
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSet.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller, whether dispose or the finalizer, destroy the
    // native set; any later call does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal getHandle returns 0 instead of the handle of a destroyed native set.
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeCreate(int key_type_value);

  private static native boolean nativeGetIsEmpty(long nativeHandle);

  private static native int nativeGetKeyType(long nativeHandle);

  private static native long nativeGetSize(long nativeHandle);

  private static native void nativeClear(long nativeHandle);

  private static native boolean nativeContains(long nativeHandle, long element);

  private static native boolean nativeErase(long nativeHandle, long element);

  private static native boolean nativeInsert(long nativeHandle, long element);

  private static native long nativeIterator(long nativeHandle);
}
