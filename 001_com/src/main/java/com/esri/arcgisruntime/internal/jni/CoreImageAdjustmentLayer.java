/*
 * Adds brightness, contrast and gamma to a native layer. Each getter and setter forwards the
 * inherited handle, and the float unchanged, to a static native method. No range check is done on
 * the Java side, so any limits on these values are left to native code.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Jni wrapper for a native image adjustment layer.
 */

public class CoreImageAdjustmentLayer extends CoreLayer {

    /**
     * Used by subclass wrappers such as the tiled layer, whose factory assigns the handle after
     * construction.
     */
    protected CoreImageAdjustmentLayer() {
    }

    public float getBrightness() {

      return nativeGetBrightness(getHandle());
    }

    public void setBrightness(float brightness) {

      nativeSetBrightness(getHandle(), brightness);
    }

    public float getContrast() {

      return nativeGetContrast(getHandle());
    }

    public void setContrast(float contrast) {

      nativeSetContrast(getHandle(), contrast);
    }

    public float getGamma() {

      return nativeGetGamma(getHandle());
    }

    public void setGamma(float gamma) {

      nativeSetGamma(getHandle(), gamma);
    }

    private static native float nativeGetBrightness(long handle);

    private static native float nativeGetContrast(long handle);

    private static native float nativeGetGamma(long handle);

    private static native void nativeSetBrightness(long handle, float brightness);

    private static native void nativeSetContrast(long handle, float contrast);

    private static native void nativeSetGamma(long handle, float gamma);
}
