/*
 * A conditional trace expression that compares against a utility category. It is created either
 * from a native handle or from a category and an operator, with the handle field and disposal
 * inherited from its parent. Its getters rebuild Java objects from native results.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * A UtilityTraceConditionalExpression that represents a utility category comparison. 
 */
public class CoreUtilityCategoryComparison extends CoreUtilityTraceConditionalExpression {

    public static CoreUtilityCategoryComparison createCoreUtilityCategoryComparisonFromHandle(long handle) {

        CoreUtilityCategoryComparison result = null;

        if (handle != 0) {
            result = new CoreUtilityCategoryComparison();

            // Delete previously owned handle, then take ownership of new handle.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;


        }

        return result;
    }

    private CoreUtilityCategoryComparison() {
    }
    
    /**
     * A null category is passed as handle 0. comparison_operator must not be null because getValue
     * is called on it. Native code returns the handle this object then holds.
     */
    public CoreUtilityCategoryComparison(CoreUtilityCategory category, CoreUtilityCategoryComparisonOperator comparison_operator) {
    	
    	mHandle = CoreUtilityCategoryComparison.nativeCreateWithCategory(category != null ? category.getHandle() : 0, comparison_operator.getValue());
    }
    
    /**
     * Each call builds a new CoreUtilityCategory around the returned handle, which that wrapper
     * destroys on dispose. A zero handle gives null.
     */
    public CoreUtilityCategory getCategory() {
    	return CoreUtilityCategory.createCoreUtilityCategoryFromHandle(nativeGetCategory(getHandle()));
    }
    
    /**
     * Maps the native int to the enum by fromValue.
     */
    public CoreUtilityCategoryComparisonOperator getComparisonOperator() {
    	return CoreUtilityCategoryComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
    }
    
    private static native long nativeCreateWithCategory(long categoryHandle, int comparisonOperatorValue);
    private static native long nativeGetCategory(long handle);
    private static native int nativeGetComparisonOperator(long handle);
}
