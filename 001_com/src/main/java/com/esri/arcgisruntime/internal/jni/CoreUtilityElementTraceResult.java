/*
 * Wraps a native element trace result handle as a CoreUtilityTraceResult subclass; the factory
 * returns null for 0 and otherwise stores the handle in the inherited mHandle field.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Trace result that lists the utility elements found.
 */
public class CoreUtilityElementTraceResult extends CoreUtilityTraceResult {

  public static CoreUtilityElementTraceResult createCoreUtilityElementTraceResultFromHandle(long handle) {
    CoreUtilityElementTraceResult result = null;
    if (handle != 0) {
      result = new CoreUtilityElementTraceResult();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityElementTraceResult() {
  }

}
