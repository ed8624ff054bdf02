package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The function defines a function of a given type that is calculated over a network attribute during a trace,
 * optionally restricted by a condition.
 */
public class CoreUtilityTraceFunction {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Takes ownership of a non-zero handle and returns null for 0. The protected constructor leaves
   * mHandle at 0, so no native object is destroyed before adoption.
   */
  public static CoreUtilityTraceFunction createCoreUtilityTraceFunctionFromHandle(long handle) {
    CoreUtilityTraceFunction result = null;
    if (handle != 0) {
      result = new CoreUtilityTraceFunction();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Creates no native object. The factory sets the handle after construction.
   */
  protected CoreUtilityTraceFunction() {
  }

  // Creates a new UtilityTraceFunction that specifies the Utility Network Attribute and Trace Function Type to be
  // traversed and calculated during a trace
  public CoreUtilityTraceFunction(CoreUtilityTraceFunctionType function_type,
      CoreUtilityNetworkAttribute network_attribute) {
    // function_type must not be null. A null network attribute is passed as handle 0.
    mHandle = nativeCreateWithAttribute(function_type.getValue(), network_attribute != null ? network_attribute
        .getHandle() : 0);
  }

  // Creates a new UtilityTraceFunction that specifies the Utility Network Attribute, Trace Condition and
  // Trace Function Type to be traversed and calculated during a trace
  public CoreUtilityTraceFunction(
      CoreUtilityTraceFunctionType function_type,
      CoreUtilityNetworkAttribute network_attribute,
      CoreUtilityTraceCondition condition) {
    // The same null rules apply as above, and a null condition is also passed as 0.
    mHandle = nativeCreateWithAttributeAndCondition(function_type.getValue(), network_attribute != null ? network_attribute
        .getHandle() : 0, condition != null ? condition.getHandle() : 0);
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the condition for the trace function
   *
   * @return
   */
  public CoreUtilityTraceCondition getCondition() {
    return CoreUtilityTraceCondition.createFromHandle(nativeGetCondition(getHandle()));
  }

  /**
   * Sets the condition for the trace function
   *
   * @param condition
   */
  public void setCondition(CoreUtilityTraceCondition condition) {
    nativeSetCondition(getHandle(), condition != null ? condition.getHandle() : 0);
  }

  /**
   * Gets the function to be calculated during a trace
   *
   * @return
   */
  public CoreUtilityTraceFunctionType getFunctionType() {
    // There is no setter for the function type or the network attribute. Both are fixed when the
    // native object is created.
    return CoreUtilityTraceFunctionType.fromValue(nativeGetFunctionType(getHandle()));
  }

  /**
   * Gets the network attribute which the trace function will act upon.
   *
   * @return
   */
  public CoreUtilityNetworkAttribute getNetworkAttribute() {
    return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Catching here keeps super.finalize() running even when disposal throws.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceFunction.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet makes destruction happen at most once across dispose() and the finalizer.
    // Afterwards getHandle() returns 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithAttribute(int functionType, long networkAttribute);

  private static native long nativeCreateWithAttributeAndCondition(
      int functionType, long networkAttribute, long condition);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetCondition(long handle);

  private static native int nativeGetFunctionType(long handle);

  private static native long nativeGetNetworkAttribute(long handle);

  private static native void nativeSetCondition(long handle, long condition);
}
