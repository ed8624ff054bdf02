/*
 * Holds a mutable native point, seeded from an existing CorePoint or from just a spatial
 * reference. Its x, y, z and m are read or written through native calls. The handle lives in the
 * inherited mHandle field and is read back through getHandle(), so each setter changes the native
 * builder in place.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePointBuilder extends CoreGeometryBuilder {
    /***
     * Construct CorePointBuilder from an existing handle.
     */
    public static CorePointBuilder fromHandle(long handle) {
        CorePointBuilder ret = null;
        if (handle != 0) {
            ret = new CorePointBuilder();
            // Releases any handle the superclass constructor may have stored before adopting the
            // given one; a 0 handle returns null instead.
            if (ret.mHandle != 0) nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }

    private CorePointBuilder() {
    }

    public CorePointBuilder(CorePoint point) {
        // A null point is passed as handle 0.
        this.mHandle = nativeCreateFromPoint(
                          point != null ? point.getHandle() : 0
                      );
    }

    public CorePointBuilder(CoreSpatialReference spatial_reference) {
        this.mHandle = nativeCreateFromSpatialReference(
                          spatial_reference != null ? spatial_reference.getHandle() : 0
                      );
    }

    public double getM() {
        return nativeGetM(getHandle());
    }

    public void setM(double m) {
        nativeSetM(getHandle(), m);
    }

    public double getX() {
        return nativeGetX(getHandle());
    }

    public void setX(double x) {
        nativeSetX(getHandle(), x);
    }

    public double getY() {
        return nativeGetY(getHandle());
    }

    public void setY(double y) {
        nativeSetY(getHandle(), y);
    }

    public double getZ() {
        return nativeGetZ(getHandle());
    }

    public void setZ(double z) {
        nativeSetZ(getHandle(), z);
    }

    public void setXY(double x, double y) {
        // Sets both coordinates in one native call instead of two separate setter calls.
        nativeSetXY(getHandle(), x, y);
    }
    private static native long nativeCreateFromPoint(long point);
    private static native long nativeCreateFromSpatialReference(long spatialReference);
    private static native double nativeGetM(long ptr);
    private static native double nativeGetX(long ptr);
    private static native double nativeGetY(long ptr);
    private static native double nativeGetZ(long ptr);
    private static native void nativeSetM(long ptr, double m);
    private static native void nativeSetX(long ptr, double x);
    private static native void nativeSetXY(long ptr, double x, double y);
    private static native void nativeSetY(long ptr, double y);
    private static native void nativeSetZ(long ptr, double z);
}
