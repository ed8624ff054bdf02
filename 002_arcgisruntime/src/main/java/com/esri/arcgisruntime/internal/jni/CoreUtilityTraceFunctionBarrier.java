package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility trace function barrier enables a function to stop traversal during a trace when a specified result value
 * occurs. A barrier is a location on a network that stops the flow of utility service along a network to prevent a
 * trace from continuing.
 */
public class CoreUtilityTraceFunctionBarrier {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Takes ownership of a non-zero handle and returns null for 0. The empty protected constructor
   * leaves mHandle at 0, so nothing is destroyed first.
   */
  public static CoreUtilityTraceFunctionBarrier createCoreUtilityTraceFunctionBarrierFromHandle(long handle) {
    CoreUtilityTraceFunctionBarrier result = null;
    if (handle != 0) {
      result = new CoreUtilityTraceFunctionBarrier();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityTraceFunctionBarrier() {
  }

  // Creates a trace barrier for a function
  public CoreUtilityTraceFunctionBarrier(CoreUtilityTraceFunction trace_function, CoreUtilityAttributeComparisonOperator comparison_operator, CoreElement value) {
    // comparison_operator must not be null. A null trace function or value is passed as handle 0.
    mHandle = nativeCreateWithTraceFunction(trace_function != null ? trace_function.getHandle() : 0, comparison_operator.getValue(), value != null ? value.getHandle() : 0);
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Comparison operator for the function barrier
   *
   * @return
   */
  public CoreUtilityAttributeComparisonOperator getComparisonOperator() {
    return CoreUtilityAttributeComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  /**
   * Function to be calculated during a trace
   *
   * @return
   */
  public CoreUtilityTraceFunction getTraceFunction() {
    // Returns a new wrapper on each call, or null when the native side returns handle 0.
    return CoreUtilityTraceFunction.createCoreUtilityTraceFunctionFromHandle(nativeGetTraceFunction(getHandle()));
  }

  /**
   * Value of the function that will stop traversal.
   *
   * @return
   */
  public CoreElement getValue() {
    return CoreElement.fromHandle(nativeGetValue(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunctionBarrier.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first call, from dispose() or the finalizer, destroys the handle. The handle is
    // then reset to 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithTraceFunction(long traceFunction, int comparisonOperator, long value);

  protected static native void nativeDestroy(long handle);

  private static native int nativeGetComparisonOperator(long handle);

  private static native long nativeGetTraceFunction(long handle);

  private static native long nativeGetValue(long handle);
}
