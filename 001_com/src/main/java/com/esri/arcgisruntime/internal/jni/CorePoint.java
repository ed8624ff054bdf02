/*
 * Wraps a native point geometry held by a long handle. The point is created from x/y, x/y/z, x/y/m
 * or x/y/z/m plus an optional spatial reference, and its coordinates are read back through static
 * native getters. Constructors store a new handle directly, while fromHandle and the two static
 * factories adopt a handle made elsewhere. Every getter passes getHandle() to native code, so the
 * handle must be set before any read.
 */
package com.esri.arcgisruntime.internal.jni;

public class CorePoint extends CoreGeometry {
    /***
     * Construct CorePoint from an existing handle.
     */
    public static CorePoint fromHandle(long handle) {
        CorePoint ret = null;
        // A 0 handle yields null instead of a wrapper around nothing, so callers of fromHandle,
        // createWithM and createWithZM must check for null.
        if (handle != 0) {
            ret = new CorePoint();
            // Releases any handle the no-argument constructor may have set, so the adopted handle
            // replaces it rather than leaking it.
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    private CorePoint() {
    }

    public CorePoint(double x, double y, CoreSpatialReference spatial_reference) {
        // A null spatial reference is sent to native code as handle 0.
        this.handle = nativeCreateWithXYSpatialReference(
                            x,
                            y,
                            spatial_reference != null ? spatial_reference.getHandle() : 0
                        );
    }

    public CorePoint(double x, double y, double z, CoreSpatialReference spatial_reference) {
        this.handle = nativeCreateWithXYZSpatialReference(
                            x,
                            y,
                            z,
                            spatial_reference != null ? spatial_reference.getHandle() : 0
                        );
    }

    public double getM() {
        return nativeGetM(getHandle());
    }

    public double getX() {
        return nativeGetX(getHandle());
    }

    public double getY() {
        return nativeGetY(getHandle());
    }

    public double getZ() {
        return nativeGetZ(getHandle());
    }

    /**
     * A constructor taking x, y, m and a spatial reference would have the same parameter types as
     * the x, y, z constructor, so the measure variant is a static factory. It goes through
     * fromHandle, so a 0 handle gives null.
     */
    public static CorePoint createWithM(double x, double y, double m, CoreSpatialReference spatial_reference) {
        return CorePoint.fromHandle(
                   nativeCreateWithMSpatialReference(
                           x,
                           y,
                           m,
                           spatial_reference != null ? spatial_reference.getHandle() : 0
                   )
               );
    }

    public static CorePoint createWithZM(double x, double y, double z, double m, CoreSpatialReference spatial_reference) {
        return CorePoint.fromHandle(
                   nativeCreateWithZMSpatialReference(
                           x,
                           y,
                           z,
                           m,
                           spatial_reference != null ? spatial_reference.getHandle() : 0
                   )
               );
    }
    private static native long nativeCreateWithMSpatialReference(double x, double y, double m, long spatialReference);
    private static native long nativeCreateWithXYSpatialReference(double x, double y, long spatialReference);
    private static native long nativeCreateWithXYZSpatialReference(double x, double y, double z, long spatialReference);
    private static native long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long spatialReference);
    private static native double nativeGetM(long ptr);
    private static native double nativeGetX(long ptr);
    private static native double nativeGetY(long ptr);
    private static native double nativeGetZ(long ptr);
}
