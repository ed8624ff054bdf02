/*
 * Wraps a native trace function output so Java code can read the function and its calculated
 * result; each getter passes the stored handle to native code and wraps the returned handle in a
 * new Java object. The native object is freed at most once, by dispose or by the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A container for the result of a Utility Trace Function.
 */
public class CoreUtilityTraceFunctionOutput {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreUtilityTraceFunctionOutput createCoreUtilityTraceFunctionOutputFromHandle(long handle) {
    CoreUtilityTraceFunctionOutput result = null;
    if (handle != 0) {
      // The protected constructor creates no native object, so mHandle is still 0 here and the
      // destroy branch below is not taken.
      result = new CoreUtilityTraceFunctionOutput();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityTraceFunctionOutput() {
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The function for which the result is calculated
   *
   * @return
   */
  public CoreUtilityTraceFunction getFunction() {
    // A native handle of 0 gives null through the factory, so callers must check for null.
    return CoreUtilityTraceFunction.createCoreUtilityTraceFunctionFromHandle(nativeGetFunction(getHandle()));
  }

  /**
   * The calculated result of Function.
   *
   * @return
   */
  public CoreElement getResult() {
    return CoreElement.fromHandle(nativeGetResult(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionOutput.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only the first of dispose and the finalizer reach nativeDestroy, even
    // when both run or dispose is called again.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Clearing the handle makes later getHandle calls return 0.
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetFunction(long handle);

  private static native long nativeGetResult(long handle);
}
