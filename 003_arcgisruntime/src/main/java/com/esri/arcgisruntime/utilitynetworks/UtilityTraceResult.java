package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResult;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultObjectType;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;

import java.util.List;

/**
 * Represents a utility network trace result. UtilityTraceResult is a base class that's extended by more specific
 * classes like UtilityElementTraceResult.
 */
public class UtilityTraceResult {

  /**
   * The different result types for a trace.
   */
  public enum Type {
    /**
     * Represents a collection of UtilityElement objects.
     */
    ELEMENTS
  }

  private final CoreUtilityTraceResult mCoreUtilityTraceResult;

  private List<String> mWarnings;

  /**
   * Creates an {@code UtilityTraceResult} object from an internal core type.
   *
   * @param coreUtilityTraceResult Internal UtilityTraceResult object
   * @return The new public UtilityTraceResult object
   * @throws UnsupportedOperationException if the internal object type is not supported
   */
  public static UtilityTraceResult createFromInternal(CoreUtilityTraceResult coreUtilityTraceResult) {
    // A null argument throws NullPointerException here. Only element trace results are supported,
    // and the cast is guarded by this object type check.
    if (coreUtilityTraceResult.getObjectType() == CoreUtilityTraceResultObjectType.UTILITYELEMENTTRACERESULT) {
      return UtilityElementTraceResult.createFromInternal((CoreUtilityElementTraceResult) coreUtilityTraceResult);
    } else {
      // Any other core result type is rejected rather than wrapped as a plain base result.
      throw new UnsupportedOperationException("Not implemented");
    }
  }

  /**
   * Initializes a new base UtilityTraceResult object with the given core UtilityTraceResult.
   *
   * @param coreUtilityTraceResult Internal UtilityTraceResult
   */
  protected UtilityTraceResult(CoreUtilityTraceResult coreUtilityTraceResult) {
    // Protected so subclasses pass in their own core result. This class uses it only for warnings
    // and getInternal.
    mCoreUtilityTraceResult = coreUtilityTraceResult;
  }

  /**
   * Gets a list of warning messages from a utility trace operation.
   *
   * @return The list of warning messages
   */
  public List<String> getWarnings() {
    if (mWarnings == null) {
      // Warnings are wrapped once, and the same list is returned on later calls.
      mWarnings = CoreArrayList.wrap(mCoreUtilityTraceResult.getWarnings());
    }
    return mWarnings;
  }

  /**
   * Gets the internal core utility trace result.
   *
   * @return The internal core utility trace result
   */
  public CoreUtilityTraceResult getInternal() {
    return mCoreUtilityTraceResult;
  }
}
