package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native location display. The protected constructor leaves the handle at 0, so whatever
 * creates an instance must set it. The native object is released only from the finalizer.
 */
public class CoreLocationDisplay implements HasInstanceId {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    private WeakReference<ValueListener> mAutoPanModeChangedCallbackListener;
    private long mAutoPanModeChangedCallbackHandle;

    private WeakReference<LocationListener> mLocationChangedCallbackListener;
    private long mLocationChangedCallbackHandle;

    private WeakReference<BooleanListener2> mStatusChangedCallbackListener;
    private long mStatusChangedCallbackHandle;

    private volatile Long mInstanceId;
    protected CoreLocationDisplay() {
    }

    public long getHandle() {
        return handle;
    }

    protected static native void nativeDestroy(long handle);

    @Override
    public Long getInstanceId() {
        // The id is cached after the first lookup. The field is volatile, so the stored value is
        // visible to other threads.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long nativeHandle);

    /**
     * Called from native code. The int is mapped to AutoPanMode before the weakly held listener,
     * if still alive, receives it.
     */
    protected void onAutoPanModeChangedFn(int panMode) {
        ValueListener listener = mAutoPanModeChangedCallbackListener != null ? mAutoPanModeChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onValueChanged(AutoPanMode.fromValue(panMode));
        }
    }

    /**
     * Called from native code with a location handle. CoreLocation.fromHandle picks the wrapper
     * class and throws for unsupported native types. A 0 handle yields null.
     */
    protected void onLocationChangedFn(long location) {
        CoreLocation locationResult = null;
        locationResult = CoreLocation.fromHandle(location);
        LocationListener listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
        if (listener != null) {
            // The listener now owns the location and is responsible for disposing it.
            listener.onLocationChanged(locationResult);
        } else {
            // nobody took the location, so release it here
            if (locationResult != null) {
                locationResult.dispose();
            }
        }
    }

    /**
     * Called from native code when the display starts or stops; true means started.
     */
    protected void onStatusChangedFn(boolean started) {
        BooleanListener2 listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onChanged(started);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocationDisplay.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet makes the release run once.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are removed before the native destroy because each removal passes the
            // handle.
            destroyCallbacks();
            if (getHandle() != 0) {
                CoreLocationDisplay.nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private void destroyCallbacks() {
        destroyAutoPanModeChangedCallback();
        destroyLocationChangedCallback();
        destroyStatusChangedCallback();
    }

    private void destroyAutoPanModeChangedCallback() {
        // Does nothing when no callback is registered.
        if (mAutoPanModeChangedCallbackHandle != 0) {
            CoreLocationDisplay.nativeDestroyLocationDisplayAutoPanModeChangedCallback(handle, mAutoPanModeChangedCallbackHandle);
            mAutoPanModeChangedCallbackHandle = 0;
            mAutoPanModeChangedCallbackListener = null;
        }
    }

    private void destroyLocationChangedCallback() {
        if (mLocationChangedCallbackHandle != 0) {
            CoreLocationDisplay.nativeDestroyLocationDisplayLocationChangedCallback(handle, mLocationChangedCallbackHandle);
            mLocationChangedCallbackHandle = 0;
            mLocationChangedCallbackListener = null;
        }
    }

    private void destroyStatusChangedCallback() {
        if (mStatusChangedCallbackHandle != 0) {
            CoreLocationDisplay.nativeDestroyLocationDisplayStatusChangedCallback(handle, mStatusChangedCallbackHandle);
            mStatusChangedCallbackHandle = 0;
            mStatusChangedCallbackListener = null;
        }
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native void nativeDestroyLocationDisplayAutoPanModeChangedCallback(long instancePointer, long callbackIdentifier);

    private static native void nativeDestroyLocationDisplayLocationChangedCallback(long instancePointer, long callbackIdentifier);

    private static native void nativeDestroyLocationDisplayStatusChangedCallback(long instancePointer, long callbackIdentifier);
}
