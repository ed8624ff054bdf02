package com.esri.arcgisruntime.internal.jni;

/**
 * An Or condition combines left and right trace conditions together.
 */
public class CoreUtilityTraceOrCondition extends CoreUtilityTraceConditionalExpression {

  /**
   * mHandle and nativeDestroy are inherited. Any handle set by the parent constructor is destroyed
   * before the given one is adopted.
   */
  public static CoreUtilityTraceOrCondition createCoreUtilityTraceOrConditionFromHandle(long handle) {
    CoreUtilityTraceOrCondition result = null;
    if (handle != 0) {
      result = new CoreUtilityTraceOrCondition();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  private CoreUtilityTraceOrCondition() {
    // Intentionally empty
  }

  // Creates a new TraceOrCondition from the left and right expressions.
  public CoreUtilityTraceOrCondition(CoreUtilityTraceConditionalExpression left_expression, CoreUtilityTraceConditionalExpression right_expression) {
    // A null expression on either side is passed as handle 0.
    mHandle = nativeCreateWithTraceConditions(left_expression != null ? left_expression.getHandle() : 0, right_expression != null ? right_expression.getHandle() : 0);
  }

  /**
   * Gets the left trace condition
   *
   * @return
   */
  public CoreUtilityTraceConditionalExpression getLeftExpression() {
    // The cast throws ClassCastException if the wrapped native object is not a conditional
    // expression.
    return (CoreUtilityTraceConditionalExpression) CoreUtilityTraceConditionalExpression.createFromHandle(nativeGetLeftExpression(getHandle()));
  }

  /**
   * Gets the right trace condition
   *
   * @return
   */
  public CoreUtilityTraceConditionalExpression getRightExpression() {
    return (CoreUtilityTraceConditionalExpression) CoreUtilityTraceConditionalExpression.createFromHandle(nativeGetRightExpression(getHandle()));
  }

  private static native long nativeCreateWithTraceConditions(long leftExpression, long rightExpression);

  private static native long nativeGetLeftExpression(long handle);

  private static native long nativeGetRightExpression(long handle);
}
