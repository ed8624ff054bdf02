/*
 * Wraps a native KML viewpoint and reads its camera values through static native getters: heading,
 * pitch, roll, range, location, altitude mode and viewpoint type. The wrapper owns its handle and
 * has no public dispose, so the native object is destroyed only when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLViewpoint {

    static {
        // Runs when the class is first initialized, so the runtime environment is set up before
        // any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;

    /**
     * Ensures that finalization destroys the native viewpoint at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts a native handle, and zero yields null, so CoreKMLNode.getViewpoint can return null.
     */
    public static CoreKMLViewpoint fromHandle(final long handle) {
        CoreKMLViewpoint instance = null;
        if (handle != 0) {
            instance = new CoreKMLViewpoint();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    protected CoreKMLViewpoint() {
    }

    public long getHandle() {
        return handle;
    }

    public AltitudeMode getAltitudeMode() {
        return AltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
    }

    private static native int nativeGetAltitudeMode(
            long handle);

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    private static native double nativeGetHeading(
            long handle);

    /**
     * The location comes back as a separate CorePoint wrapper around its own native handle.
     */
    public CorePoint getLocation() {
        return CorePoint.fromHandle(nativeGetLocation(getHandle()));
    }

    private static native long nativeGetLocation(
            long handle);

    public double getPitch() {
        return nativeGetPitch(getHandle());
    }

    private static native double nativeGetPitch(
            long handle);

    public double getRange() {
        return nativeGetRange(getHandle());
    }

    private static native double nativeGetRange(
            long handle);

    public double getRoll() {
        return nativeGetRoll(getHandle());
    }

    private static native double nativeGetRoll(
            long handle);

    public ViewpointType getType() {
        return ViewpointType.fromValue(nativeGetType(getHandle()));
    }

    private static native int nativeGetType(
            long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than thrown, so the finally block always runs
            // super.finalize.
            releaseNative();
        } catch (Exception e) {
            System.err
                    .println(
                            "Error - exception thrown in finalizer of CoreKMLViewpoint.\n"
                                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void releaseNative() {
        // The handle is zeroed after the single destroy call.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handleToFree);
}
