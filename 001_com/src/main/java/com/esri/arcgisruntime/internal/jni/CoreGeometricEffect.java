/*
 * Wraps one native geometric effect by its handle. createFromHandle reads the native object type
 * and returns a CoreDashGeometricEffect or a plain CoreGeometricEffect holding the handle. dispose
 * releases the native object at most once, and finalize calls dispose as a fallback.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper of the effects that change the geometry a stroke symbol layer draws.
 */
public class CoreGeometricEffect {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Set directly by createFromHandle, and reset to 0 by dispose so the wrapper no longer refers to
   * the destroyed object.
   */
  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreGeometricEffect() {
  }

  /**
   * Wraps a handle in the class that matches its native object type; 0 gives null.
   */
  public static CoreGeometricEffect createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // Only DASHGEOMETRICEFFECT selects the subclass. A type value with no matching constant makes
    // fromValue throw UnsupportedOperationException, so no wrapper is returned.
    CoreGeometricEffect result =
        CoreGeometricEffectType.fromValue(nativeGetObjectType(handle)) == CoreGeometricEffectType.DASHGEOMETRICEFFECT
            ? new CoreDashGeometricEffect() : new CoreGeometricEffect();
    result.mHandle = handle;
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreGeometricEffectType getObjectType() {
    return CoreGeometricEffectType.fromValue(nativeGetObjectType(getHandle()));
  }

  public void dispose() {
    // compareAndSet lets only the first call of dispose or finalize reach nativeDestroy, even if
    // they race.
    if (mDisposed.compareAndSet(false, true)) {
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometricEffect.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  protected static native void nativeDestroy(long handle);
  private static native int nativeGetObjectType(long handle);
}
