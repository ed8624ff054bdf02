/*
 * Wraps a native function trace result handle as a CoreUtilityTraceResult subclass; the factory
 * returns null for 0 and otherwise stores the handle in the inherited mHandle field.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Trace result that holds the outputs of trace functions.
 */
public class CoreUtilityFunctionTraceResult extends CoreUtilityTraceResult {

  public static CoreUtilityFunctionTraceResult createCoreUtilityFunctionTraceResultFromHandle(long handle) {
    CoreUtilityFunctionTraceResult result = null;
    if (handle != 0) {
      result = new CoreUtilityFunctionTraceResult();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityFunctionTraceResult() {
  }

}
