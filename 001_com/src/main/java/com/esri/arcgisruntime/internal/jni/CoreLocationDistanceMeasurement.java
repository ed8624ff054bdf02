/*
 * Wraps a native distance measurement between two points, with its direct, horizontal and vertical
 * distances and its unit system read through static native calls on the inherited handle. Start
 * and end points can be given at construction or set later. One measurement-changed listener can
 * be registered; native code calls back into onMeasurementChanged, which hands fresh CoreDistance
 * wrappers to that listener. The listener is held weakly next to a native registration id, and
 * finalization removes that registration once, behind an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationDistanceMeasurement extends CoreAnalysis  {
    /**
     * Flipped by compareAndSet in disposeMeasurement so the callback teardown runs at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private CoreLocationDistanceMeasurement() {
    }

    public CoreLocationDistanceMeasurement(CorePoint start_location, CorePoint end_location) {
        // A null point is sent to native code as handle 0, so either end can be left unset here
        // and supplied later through setStartLocation or setEndLocation.
        this.handle = nativeCreateWithLocations((start_location != null) ? start_location.getHandle() : 0, (end_location != null) ? end_location.getHandle() : 0);
    }

    private static native long nativeCreateWithLocations(long start_location, long end_location);

    //<method>
    public CoreDistance getDirectDistance() {
        // Nothing is cached in Java: each call asks native code for the current value and wraps
        // the returned handle with CoreDistance.fromHandle.
        return CoreDistance.fromHandle(nativeGetDirectDistance(this.getHandle()));
    }

    private static native long nativeGetDirectDistance(long handle);
    //</method>

    public void setEndLocation(CorePoint point) {
        nativeSetEndLocation(this.getHandle(), (point != null) ? point.getHandle() : 0);
    }

    private static native void nativeSetEndLocation(long handle, long point);

    //<method>
    public CoreDistance getHorizontalDistance() {
        return CoreDistance.fromHandle(nativeGetHorizontalDistance(this.getHandle()));
    }

    private static native long nativeGetHorizontalDistance(long handle);
    //</method>

    public void setStartLocation(CorePoint point) {
        nativeSetStartLocation(this.getHandle(), (point != null) ? point.getHandle() : 0);
    }

    private static native void nativeSetStartLocation(long handle, long point);

    //<method>
    public UnitSystem2 getUnitSystem() {
        return UnitSystem2.fromValue(nativeGetUnitSystem(this.getHandle()));
    }

    private static native int nativeGetUnitSystem(long handle);
    //</method>

    public void setUnitSystem(UnitSystem2 unitSystem) {
        // Unlike the point setters, null is not mapped to 0 here: a null unitSystem throws
        // NullPointerException at getValue() before native code is reached.
        nativeSetUnitSystem(this.getHandle(), unitSystem.getValue());
    }

    private static native void nativeSetUnitSystem(long handle, int unitSystem);

    //<method>
    public CoreDistance getVerticalDistance() {
        return CoreDistance.fromHandle(nativeGetVerticalDistance(this.getHandle()));
    }

    private static native long nativeGetVerticalDistance(long handle);

    //</method>

    protected void onMeasurementChanged(long direct_distance, long horizontal_distance, long vertical_distance) {
        CoreDistance directDistance = CoreDistance.fromHandle(direct_distance);
        CoreDistance horizontalDistance = CoreDistance.fromHandle(horizontal_distance);
        CoreDistance verticalDistance = CoreDistance.fromHandle(vertical_distance);
        // Only a weak reference is kept, so if the caller dropped its listener get() returns null
        // and the event goes to the release branch.
        DistanceListener distanceListener = (mMeasurementChangedCallbackListener != null) ? mMeasurementChangedCallbackListener.get() : null;
        if (distanceListener != null) {
            distanceListener.onDistancesChanged(directDistance, horizontalDistance, verticalDistance);
        } else {
            // With no live listener nothing else receives these wrappers, so each non-null one is
            // released here; when a listener exists all three are handed over without release.
            if (directDistance != null) {
                directDistance.release();
            }
            if (horizontalDistance != null) {
                horizontalDistance.release();
            }
            if (verticalDistance != null) {
                verticalDistance.release();
            }
        }
    }

    /**
     * Does not keep the listener alive; the caller must hold its own reference for events to be
     * delivered.
     */
    private WeakReference<DistanceListener> mMeasurementChangedCallbackListener;
    /**
     * Native id of the current registration, 0 when none; it serves both as the registered test
     * and as the argument for unregistering.
     */
    private long mMeasurementChangedCallbackHandle;

    public void setMeasurementChangedListener(DistanceListener distanceListener) {
        // Release any existing callback before registering the new one
        destroyMeasurementChangedCallback();

        // A null listener therefore only removes the previous registration. The native side
        // receives this wrapper, not the listener.
        if (distanceListener != null) {
            mMeasurementChangedCallbackListener = new WeakReference<>(distanceListener);
            mMeasurementChangedCallbackHandle = nativeSetMeasurementChangedCallback(this.handle, this);
        }
    }

    private static native long nativeSetMeasurementChangedCallback(long handle, Object listener);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are printed instead of rethrown so super.finalize() in the finally block
            // still runs.
            disposeMeasurement();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocationDistanceMeasurement.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void disposeMeasurement() {
        if (mDisposed.compareAndSet(false, true)) {
            clearCallbacks();
        }
    }

    private void clearCallbacks() {
        destroyMeasurementChangedCallback();
    }

    private void destroyMeasurementChangedCallback() {
        // Zero means nothing is registered, so after the first teardown later calls, such as
        // re-registration followed by finalization, do nothing.
        if (mMeasurementChangedCallbackHandle != 0) {
            nativeDestroyLocationDistanceMeasurementMeasurementChangedCallback(this.handle, mMeasurementChangedCallbackHandle);
            mMeasurementChangedCallbackHandle = 0;
            mMeasurementChangedCallbackListener = null;
        }
    }

    private static native void nativeDestroyLocationDistanceMeasurementMeasurementChangedCallback(long handle, long callback_handle);
}
