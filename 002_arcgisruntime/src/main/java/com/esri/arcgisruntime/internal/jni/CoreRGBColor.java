/*
 * Wraps a native RGB color, built either from one packed RGBA value or from separate red, green,
 * blue and alpha components, and reads those back through native getters. The handle field and
 * disposal come from CoreColor, and createCoreRGBColorFromHandle adopts an existing native color
 * instead of creating one.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBColor extends CoreColor {
    /**
    * Creates a CoreRGBColor object from a handle
    * @param handle The valid handle
    * @return Wrapper for the provided handle
    */
    public static CoreRGBColor createCoreRGBColorFromHandle(long handle) {
        CoreRGBColor result = null;
        // A 0 handle gives null; otherwise the handle inherited from CoreColor is replaced,
        // destroying first any object the no-argument construction path may have set.
        if (handle != 0) {
            result = new CoreRGBColor();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }
    private CoreRGBColor() {
    }
    /**
    * Initialize with a built up color value.
    */
    public CoreRGBColor(long value) {
        mHandle = nativeCreateFromRGBA(value);
    }
    public CoreRGBColor(short red, short green, short blue, short alpha) {
        mHandle = nativeCreateFromValues(red, green, blue, alpha);
    }
    public long getRGBA() {
        // Returns the packed value as a long, the same form the one-argument constructor accepts.
        return nativeGetRGBA(getHandle());
    }
    public short getAlpha() {
        return nativeGetAlpha(getHandle());
    }
    public short getBlue() {
        return nativeGetBlue(getHandle());
    }
    public short getGreen() {
        return nativeGetGreen(getHandle());
    }
    public short getRed() {
        return nativeGetRed(getHandle());
    }

    private static native long nativeCreateFromRGBA(long value);
    private static native long nativeCreateFromValues(short red, short green, short blue, short alpha);
    private static native short nativeGetAlpha(long handle);
    private static native short nativeGetBlue(long handle);
    private static native short nativeGetGreen(long handle);
    private static native long nativeGetRGBA(long handle);
    private static native short nativeGetRed(long handle);
}
