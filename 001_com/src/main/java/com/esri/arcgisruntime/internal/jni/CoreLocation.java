/*
 * Wraps a native location with position, horizontal accuracy, velocity, course and a last-known
 * flag, each read through a static native getter by handle. fromHandle asks native code for the
 * object type and builds a LocationHandle for NMEA locations or a plain CoreLocation otherwise;
 * other types throw. Instances made by the public constructor or adopted through
 * fromLocationHandle destroy their native object once, on dispose or finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocation {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    // Picks the wrapper class from the native object type behind the handle.
    public static CoreLocation fromHandle(long handle) {
        CoreLocation result = null;
        if (handle != 0) {
            // The type is read from native code before any wrapper exists, so the choice depends
            // on the native object and not on the caller.
            final LocationType objectType = LocationType.fromValue(nativeGetObjectType(handle));
            switch (objectType) {
                case NMEALOCATION:
                    result = LocationHandle.fromPointer(handle);
                    break;
                case LOCATION:
                    result = CoreLocation.fromLocationHandle(handle);
                    break;
                // Any type other than the two above throws, and the message names the type.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }
        return result;
    }

    /**
     * Always builds the base class, with no type check. Use fromHandle when the handle may be an
     * NMEA location.
     */
    public static CoreLocation fromLocationHandle(long handle) {
        CoreLocation result = null;
        if (handle != 0) {
            result = new CoreLocation();
            if (result.handle != 0) {
                CoreLocation.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    protected CoreLocation() {
    }

    /**
     * Creates a native location. A null position is passed to native code as handle 0.
     */
    public CoreLocation(CorePoint position, double horizontalAccuracy, double velocity, double course, boolean lastKnown) {
        // The new native object is owned by this wrapper and destroyed on dispose.
        handle = nativeCreateWithPositionHorizontalAccuracyVelocityCourseAndLastKnown(
                position != null ? position.getHandle() : 0, horizontalAccuracy, velocity, course, lastKnown);
    }

    public double getCourse() {
        return nativeGetCourse(getHandle());
    }

    public double getHorizontalAccuracy() {
        return nativeGetHorizontalAccuracy(getHandle());
    }

    public CorePoint getPosition() {
        // The position comes back as a CorePoint built from the handle that native code returns.
        return CorePoint.fromHandle(nativeGetPosition(getHandle()));
    }

    public double getVelocity() {
        return nativeGetVelocity(getHandle());
    }

    public boolean isLastKnown() {
        return nativeGetIsLastKnown(getHandle());
    }

    private static native long nativeCreateWithPositionHorizontalAccuracyVelocityCourseAndLastKnown(long position, double horizontalAccuracy, double velocity, double course, boolean lastKnown);
    private static native double nativeGetCourse(long handle);
    private static native double nativeGetHorizontalAccuracy(long handle);
    private static native long nativeGetPosition(long handle);
    private static native double nativeGetVelocity(long handle);
    private static native boolean nativeGetIsLastKnown(long handle);

    public long getHandle() {
        return handle;
    }

    protected static native void nativeDestroy(long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInternal();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocation.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInternal();
    }

    private void disposeInternal() {
        // compareAndSet lets only the first caller destroy the handle, so dispose followed by
        // finalization does not destroy it twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                CoreLocation.nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native int nativeGetObjectType(long instancePointer);
}
