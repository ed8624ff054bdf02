/*
 * Exposes read-only properties of a native KML ground overlay node: altitude and its mode, color,
 * draw order, geometry and rotation. Each getter passes the handle inherited from CoreKMLNode to a
 * static native function and wraps the result or maps it to an enum; lifetime, callbacks and
 * release come from CoreKMLNode.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLGroundOverlay extends CoreKMLNode {

    /**
     * Adopts an existing native handle without copying it, and a zero handle yields null, so
     * callers must check the result. The returned wrapper then owns the handle, and CoreKMLNode
     * frees it when the wrapper is disposed or finalized.
     */
    public static CoreKMLGroundOverlay fromHandle(final long handle) {
        CoreKMLGroundOverlay instance = null;
        if (handle != 0) {
            instance = new CoreKMLGroundOverlay();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private CoreKMLGroundOverlay() {
    }

    public double getAltitude() {
        return nativeGetAltitude(getHandle());
    }

    private static native double nativeGetAltitude(
            long handle);

    public AltitudeMode getAltitudeMode() {
        return AltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
    }

    private static native int nativeGetAltitudeMode(
            long handle);

    public CoreColor getColor() {
        return CoreColor.fromHandle(nativeGetColor(getHandle()));
    }

    private static native long nativeGetColor(
            long handle);

    public int getDrawOrder() {
        return nativeGetDrawOrder(getHandle());
    }

    private static native int nativeGetDrawOrder(
            long handle);

    public CoreGeometry getGeometry() {
        return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
    }

    private static native long nativeGetGeometry(
            long handle);

    public double getRotation() {
        return nativeGetRotation(getHandle());
    }

    private static native double nativeGetRotation(
            long handle);
}
