/*
 * Intermediate wrapper type between CoreUtilityTraceCondition and condition kinds such as
 * CoreUtilityTraceAndCondition. It adds only a factory that wraps a non-zero handle as this type
 * and returns null for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraceConditionalExpression extends CoreUtilityTraceCondition {
   
    public static CoreUtilityTraceConditionalExpression createCoreUtilityTraceConditionalExpressionFromHandle(long handle) {
        CoreUtilityTraceConditionalExpression result = null;
        if (handle != 0) {
            // Use nullary constructor
            result = new CoreUtilityTraceConditionalExpression();
            
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Disable explicit creation
    protected CoreUtilityTraceConditionalExpression() {}

}
