/*
 * Joins two conditional expressions in an "and" native condition. The public constructor builds
 * the native node from the handles of a left and a right expression, and the getters return those
 * operands wrapped again. Handle storage, disposal and library loading are inherited from
 * CoreUtilityTraceCondition through CoreUtilityTraceConditionalExpression.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceAndCondition extends CoreUtilityTraceConditionalExpression {
   
    /**
     * Zero yields null. The nativeDestroy called here is the static method inherited from
     * CoreUtilityTraceCondition.
     */
    public static CoreUtilityTraceAndCondition createCoreUtilityTraceAndConditionFromHandle(long handle) {
        CoreUtilityTraceAndCondition result = null;
        if (handle != 0) {
            // Use private nullary constructor
            result = new CoreUtilityTraceAndCondition();
            
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Disable explicit creation
    private CoreUtilityTraceAndCondition() {}

    // Explicitly-defined (public) constructor
    public CoreUtilityTraceAndCondition(CoreUtilityTraceConditionalExpression left_expression,
        CoreUtilityTraceConditionalExpression right_expression) {
            
        // A null operand is sent as handle 0; the operand wrappers keep their own handles and
        // disposal state.
        this.mHandle = nativeCreateWithTraceConditions(
            left_expression != null ? left_expression.getHandle() : 0,
            right_expression != null ? right_expression.getHandle() : 0
        );
    }
    
    public CoreUtilityTraceConditionalExpression getLeftExpression() {
        // createFromHandle, inherited from CoreUtilityTraceCondition, picks the wrapper subclass
        // from the native object type and returns null for handle 0; the result is then cast to
        // the expression type.
        return (CoreUtilityTraceConditionalExpression) CoreUtilityTraceConditionalExpression.createFromHandle(nativeGetLeftExpression(getHandle()));
    }

    public CoreUtilityTraceConditionalExpression getRightExpression() {
        return (CoreUtilityTraceConditionalExpression) CoreUtilityTraceConditionalExpression.createFromHandle(nativeGetRightExpression(getHandle()));
    }

    private static native long nativeCreateWithTraceConditions(long left_expression_handle, long right_expression_handle);

    private static native long nativeGetLeftExpression(long handle);

    private static native long nativeGetRightExpression(long handle);
}
