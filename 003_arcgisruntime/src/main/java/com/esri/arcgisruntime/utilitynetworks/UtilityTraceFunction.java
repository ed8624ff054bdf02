package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFunction;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * Represents a trace function.
 */
public final class UtilityTraceFunction {

  private final CoreUtilityTraceFunction mCoreUtilityTraceFunction;

  private UtilityNetworkAttribute mUtilityNetworkAttribute;

  /**
   * Creates an {@code UtilityTraceFunction} object from an internal core type.
   *
   * @param coreUtilityTraceFunction Internal UtilityTraceFunction object
   * @return The new public UtilityTraceFunction object, or null if the internal object is null
   */
  public static UtilityTraceFunction createFromInternal(CoreUtilityTraceFunction coreUtilityTraceFunction) {
    // A null core object yields null.
    return coreUtilityTraceFunction != null ? new UtilityTraceFunction((coreUtilityTraceFunction)) : null;
  }

  /**
   * Initializes a new public UtilityTraceFunction object with the given core UtilityTraceFunction object.
   *
   * @param coreUtilityTraceFunction Internal UtilityTraceFunction object
   */
  private UtilityTraceFunction(CoreUtilityTraceFunction coreUtilityTraceFunction) {
    mCoreUtilityTraceFunction = coreUtilityTraceFunction;
  }

  /**
   * Constructs a trace function with a given function type and UtilityNetworkAttribute.
   *
   * @param functionType     The function type of the trace function
   * @param networkAttribute The network attribute related to the function type
   */
  public UtilityTraceFunction(UtilityTraceFunctionType functionType, UtilityNetworkAttribute networkAttribute) {
    // Both arguments are checked before the core object is built, so a null never reaches the core
    // constructor.
    Preconditions.checkNotNull(functionType, "functionType");
    Preconditions.checkNotNull(networkAttribute, "networkAttribute");

    mCoreUtilityTraceFunction = new CoreUtilityTraceFunction(
        CoreTypeConverterUtil.convertToInternal(functionType), networkAttribute.getInternal());
  }

  /**
   * Gets the function type of the trace function.
   *
   * @return The function type of the trace function.
   */
  public UtilityTraceFunctionType getFunctionType() {
    // The function type is not cached; it is converted from the core enum on every call.
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityTraceFunction.getFunctionType());
  }

  /**
   * Gets the network attribute related to the function type.
   *
   * @return The network attribute related to the function type
   */
  public UtilityNetworkAttribute getNetworkAttribute() {
    // The attribute wrapper is built once from the core and then reused. A null from the core is
    // not cached and is requested again on the next call.
    if (mUtilityNetworkAttribute == null) {
      mUtilityNetworkAttribute = UtilityNetworkAttribute.createFromInternal(mCoreUtilityTraceFunction
          .getNetworkAttribute());
    }
    return mUtilityNetworkAttribute;
  }

  /**
   * Gets the internal core utility trace function.
   *
   * @return The internal core utility trace function
   */
  public CoreUtilityTraceFunction getInternal() {
    return mCoreUtilityTraceFunction;
  }
}
