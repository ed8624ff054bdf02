/*
 * Wraps a native geometry trace result handle as a CoreUtilityTraceResult subclass; the factory
 * returns null for 0 and otherwise stores the handle in the inherited mHandle field.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Trace result that holds the aggregated geometries found.
 */
public class CoreUtilityGeometryTraceResult extends CoreUtilityTraceResult {

  public static CoreUtilityGeometryTraceResult createCoreUtilityGeometryTraceResultFromHandle(long handle) {
    CoreUtilityGeometryTraceResult result = null;
    if (handle != 0) {
      result = new CoreUtilityGeometryTraceResult();
      result.mHandle = handle;
    }
    return result;
  }

  protected CoreUtilityGeometryTraceResult() {
  }

}
