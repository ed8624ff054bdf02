/*
 * Wraps native histogram equalization stretch parameters, either created empty by nativeCreate or
 * adopted from an existing handle; this class adds no properties of its own.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHistogramEqualizationStretchParameters extends CoreStretchParameters {

    public static CoreHistogramEqualizationStretchParameters createCoreHistogramEqualizationStretchParametersFromHandle (long handle) {
        CoreHistogramEqualizationStretchParameters result = null;
        if (handle != 0) {
            result = new CoreHistogramEqualizationStretchParameters();
            // The public constructor runs nativeCreate, so that object is destroyed before the
            // adopted handle is stored in its place.
            if (result.handle != 0) {
                CoreHistogramEqualizationStretchParameters.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    public CoreHistogramEqualizationStretchParameters() {
        this.handle = CoreHistogramEqualizationStretchParameters.nativeCreate();
    }

    private static native long nativeCreate();

}
