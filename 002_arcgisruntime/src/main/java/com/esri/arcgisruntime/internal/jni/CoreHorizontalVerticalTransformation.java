/*
 * Wraps a native transformation built from either one step or an array of steps, each passed to
 * native code by handle, and returns the steps as a CoreArray. The factory instead adopts an
 * existing handle through the private empty constructor, returning null for 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHorizontalVerticalTransformation extends CoreDatumTransformation {

    public static CoreHorizontalVerticalTransformation createCoreHorizontalVerticalTransformationFromHandle (long handle) {
        CoreHorizontalVerticalTransformation result = null;
        if (handle != 0) {
            result = new CoreHorizontalVerticalTransformation();
            if (result.handle != 0) {
                CoreHorizontalVerticalTransformation.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    private CoreHorizontalVerticalTransformation() {
    }

    /**
     * A null step is sent as handle 0.
     */
    public CoreHorizontalVerticalTransformation(CoreHorizontalVerticalTransformationStep step) {
        this.handle = CoreHorizontalVerticalTransformation.nativeCreateWithStep((step != null ? step.getHandle() : 0));
    }

    /**
     * Same as the single-step form but takes an array handle; null becomes 0.
     */
    public CoreHorizontalVerticalTransformation(CoreArray steps) {
        this.handle = CoreHorizontalVerticalTransformation.nativeCreateWithSteps((steps != null ? steps.getHandle() : 0));
    }

    /**
     * Wraps the native array handle with CoreArray.fromHandle.
     */
    public CoreArray getSteps () {
        return CoreArray.fromHandle(nativeGetSteps(this.getHandle()));
    }

    private static native long nativeCreateWithStep(long step_handle);

    private static native long nativeCreateWithSteps(long steps_handle);

    private static native long nativeGetSteps (long handle);

}
