/*
 * Wraps a native trace result handle and builds the right Java subclass for it. createFromHandle
 * reads the native object type and hands the handle to the matching subclass factory.
 * createCoreUtilityTraceResultFromHandle always wraps the handle as the base class. Getters query
 * native code through the stored handle, and disposal frees the native object at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contains the results of an executed trace operation. The result of a trace operation may include utility elements,
 * aggregated geometries, or functions raised during tracing.
 */
public class CoreUtilityTraceResult {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  // Creates the wrapper subclass matching the native object type of the handle
  public static CoreUtilityTraceResult createFromHandle(long handle) {
    CoreUtilityTraceResult result = null;
    if (handle != 0) {
      // The type is read from the handle itself before any wrapper exists, so the native object,
      // not the caller, decides which subclass is built.
      final CoreUtilityTraceResultObjectType type = CoreUtilityTraceResultObjectType.fromValue(nativeGetObjectType(handle));
      switch (type) {
      case UTILITYELEMENTTRACERESULT:
        result = CoreUtilityElementTraceResult.createCoreUtilityElementTraceResultFromHandle(handle);
        break;
      case UTILITYFUNCTIONTRACERESULT:
        result = CoreUtilityFunctionTraceResult.createCoreUtilityFunctionTraceResultFromHandle(handle);
        break;
      case UTILITYGEOMETRYTRACERESULT:
        result = CoreUtilityGeometryTraceResult.createCoreUtilityGeometryTraceResultFromHandle(handle);
        break;
      // Any object type other than these three is rejected with an exception instead of being
      // wrapped as the base class.
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    // A zero handle skips the switch and returns null.
    return result;
  }

  public static CoreUtilityTraceResult createCoreUtilityTraceResultFromHandle(long handle) {
    CoreUtilityTraceResult result = null;
    if (handle != 0) {
      // The no-arg constructor allocates no native object, so nothing is destroyed before the
      // given handle is stored.
      result = new CoreUtilityTraceResult();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityTraceResult() {
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the type of this utility trace result.
   *
   * @return
   */
  public CoreUtilityTraceResultObjectType getObjectType() {
    // The type is fetched from native code on each call and is not cached in Java.
    return CoreUtilityTraceResultObjectType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Additional problems raised during the trace.
   *
   * @return
   */
  public CoreArray getWarnings() {
    // The warnings array is wrapped fresh on each call.
    return CoreArray.fromHandle(nativeGetWarnings(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first caller gets past compareAndSet, so repeated dispose calls and the later
    // finalizer never destroy the handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetWarnings(long handle);
}
