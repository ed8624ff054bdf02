/*
 * Wraps a native location display adopted from an existing handle and passes its settings to
 * static natives. These cover the data source, auto-pan mode, initial zoom scale, navigation point
 * height and wander extent factors, opacity, display flags, and the accuracy, acquiring, default,
 * ping animation, course and heading symbols. It also reads the current heading, location and map
 * location. Three callback slots (auto-pan mode changed, location changed, status changed)
 * register this object with native code and hold their listeners weakly; events arrive in the
 * on…Fn methods. Only the finalizer destroys the native object, after unregistering the callbacks,
 * and only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationDisplay implements HasInstanceId {

    /**
     * Lets the finalizer's teardown run only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    /**
     * Weak reference, so the registration does not keep the listener alive. Its paired identifier
     * below is needed to unregister and is 0 when nothing is registered.
     */
    private WeakReference<ValueListener> mAutoPanModeChangedCallbackListener;
    private long mAutoPanModeChangedCallbackHandle;

    private WeakReference<LocationListener> mLocationChangedCallbackListener;
    private long mLocationChangedCallbackHandle;

    private WeakReference<CoreStatusChangedCallbackListener> mStatusChangedCallbackListener;
    private long mStatusChangedCallbackHandle;

    /**
     * Null until getInstanceId first runs. It is volatile, so the cached value is visible across
     * threads.
     */
    private volatile Long mInstanceId;
    /**
     * Protected, so instances are made through fromHandle.
     */
    protected CoreLocationDisplay() {
    }

    /**
     * Returns null for handle 0. Otherwise it adopts the handle, which the finalizer later
     * destroys.
     */
    public static CoreLocationDisplay fromHandle(long handle) {
        CoreLocationDisplay result = null;
        if (handle != 0) {
            result = new CoreLocationDisplay();
            result.handle = handle;
        }
        return result;
    }

    public long getHandle() {
        return handle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * Fetches the ID from native code on the first call and returns the cached Long after that.
     * Concurrent first calls may each fetch it.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long nativeHandle);

    /**
     * The raw int is mapped through AutoPanMode.fromValue. With no live listener the change is
     * dropped, and there is nothing to release.
     */
    protected void onAutoPanModeChangedFn(int panMode) {
        ValueListener listener = mAutoPanModeChangedCallbackListener != null ? mAutoPanModeChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onValueChanged(AutoPanMode.fromValue(panMode));
        }
    }

    protected void onLocationChangedFn(long location) {
        CoreLocation locationResult = null;
        // The handle goes through CoreLocation.fromHandle, so an NMEA location reaches the
        // listener as a LocationHandle. An unsupported type throws before any listener is called.
        locationResult = CoreLocation.fromHandle(location);
        LocationListener listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
        if (listener != null) {
            // In this branch the location is not disposed here, so the listener keeps it or
            // releases it.
            listener.onLocationChanged(locationResult);
        } else {
            // nobody took the location, so release it here
            if (locationResult != null) {
                locationResult.dispose();
            }
        }
    }

    /**
     * The started flag is passed straight on. If no listener is live, the call does nothing.
     */
    protected void onStatusChangedFn(boolean started) {
        CoreStatusChangedCallbackListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.statusChanged(started);
        }
    }

    /**
     * dispose is private, so finalization is the only path that releases the native object.
     * Exceptions are printed so that super.finalize still runs.
     */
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
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are unregistered before the native destroy, because each unregister call
            // passes the display handle.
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
        // Identifier 0 means nothing is registered. Resetting it makes a repeated call do nothing;
        // the same holds for the other two slots.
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

    public void setDataSource(CoreLocationDataSource dataSource) {
        // A null data source is sent as handle 0. Only the handle is passed, and this object keeps
        // no reference to the data source wrapper.
        nativeSetDataSource(getHandle(), dataSource != null ? dataSource.getHandle() : 0);
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        // autoPanMode must not be null, because calling getValue on null throws
        // NullPointerException before native code is reached.
        nativeSetAutoPanMode(getHandle(), autoPanMode.getValue());
    }

    public AutoPanMode getAutoPanMode() {
        // The native int is mapped back through AutoPanMode.fromValue.
        return AutoPanMode.fromValue(nativeGetAutoPanMode(getHandle()));
    }

    public void setInitialZoomScale(double initialZoomScale) {
        // The value goes to native code unchanged. The numeric setters in this class do no range
        // checks on the Java side.
        nativeSetInitialZoomScale(getHandle(), initialZoomScale);
    }

    public double getInitialZoomScale() {
        return nativeGetInitialZoomScale(getHandle());
    }

    public void setNavigationPointHeightFactor(float navigationPointHeightFactor) {
        // Passed unchanged. The getter below reads the factor back from native code; there is no
        // Java-side copy.
        nativeSetNavigationPointHeightFactor(getHandle(), navigationPointHeightFactor);
    }

    public float getNavigationPointHeightFactor() {
        return nativeGetNavigationPointHeightFactor(getHandle());
    }

    public void setWanderExtentFactor(float wanderExtentFactor) {
        nativeSetWanderExtentFactor(getHandle(), wanderExtentFactor);
    }

    public float getWanderExtentFactor() {
        return nativeGetWanderExtentFactor(getHandle());
    }

    public void setOpacity(float opacity) {
        // Opacity is not clamped here; native code receives whatever float is given.
        nativeSetOpacity(getHandle(), opacity);
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setUseCourseSymbolOnMovement(boolean useCourseSymbolOnMovement) {
        // Each boolean setting pairs a setter with an is… getter that reads native state. No value
        // is cached in Java, so a getter reflects any change made on the native side.
        nativeSetUseCourseSymbolOnMovement(getHandle(), useCourseSymbolOnMovement);
    }

    public boolean isUseCourseSymbolOnMovement() {
        return nativeIsUseCourseSymbolOnMovement(getHandle());
    }

    public void setShowAccuracy(boolean showAccuracy) {
        nativeSetShowAccuracy(getHandle(), showAccuracy);
    }

    public boolean isShowAccuracy() {
        return nativeIsShowAccuracy(getHandle());
    }

    public void setShowPingAnimation(boolean showPingAnimation) {
        nativeSetShowPingAnimation(getHandle(), showPingAnimation);
    }

    public boolean isShowPingAnimation() {
        return nativeIsShowPingAnimation(getHandle());
    }

    public void setShowLocation(boolean showLocation) {
        nativeSetShowLocation(getHandle(), showLocation);
    }

    public boolean isShowLocation() {
        return nativeIsShowLocation(getHandle());
    }

    public void setAccuracySymbol(CoreSymbol accuracySymbol) {
        // A null symbol is sent as handle 0. Only the handle is passed, and the same applies to
        // the other symbol setters below.
        nativeSetAccuracySymbol(getHandle(), accuracySymbol != null ? accuracySymbol.getHandle() : 0);
    }

    public CoreSymbol getAccuracySymbol() {
        // Read back with CoreSymbol.createFromHandle on the handle that native code returns; the
        // other symbol getters work the same way.
        return CoreSymbol.createFromHandle(nativeGetAccuracySymbol(getHandle()));
    }

    public void setAcquiringSymbol(CoreSymbol acquiringSymbol) {
        nativeSetAcquiringSymbol(getHandle(), acquiringSymbol != null ? acquiringSymbol.getHandle() : 0);
    }

    public CoreSymbol getAcquiringSymbol() {
        return CoreSymbol.createFromHandle(nativeGetAcquiringSymbol(getHandle()));
    }

    public void setDefaultSymbol(CoreSymbol defaultSymbol) {
        nativeSetDefaultSymbol(getHandle(), defaultSymbol != null ? defaultSymbol.getHandle() : 0);
    }

    public CoreSymbol getDefaultSymbol() {
        return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
    }

    public void setPingAnimationSymbol(CoreSymbol pingAnimationSymbol) {
        nativeSetPingAnimationSymbol(getHandle(), pingAnimationSymbol != null ? pingAnimationSymbol.getHandle() : 0);
    }

    public CoreSymbol getPingAnimationSymbol() {
        return CoreSymbol.createFromHandle(nativeGetPingAnimationSymbol(getHandle()));
    }

    public void setCourseSymbol(CoreSymbol courseSymbol) {
        nativeSetCourseSymbol(getHandle(), courseSymbol != null ? courseSymbol.getHandle() : 0);
    }

    public CoreSymbol getCourseSymbol() {
        return CoreSymbol.createFromHandle(nativeGetCourseSymbol(getHandle()));
    }

    public void setHeadingSymbol(CoreSymbol headingSymbol) {
        nativeSetHeadingSymbol(getHandle(), headingSymbol != null ? headingSymbol.getHandle() : 0);
    }

    public CoreSymbol getHeadingSymbol() {
        return CoreSymbol.createFromHandle(nativeGetHeadingSymbol(getHandle()));
    }

    public double getHeading() {
        // Returns the heading currently held by native code; nothing is stored on the Java side.
        return nativeGetHeading(getHandle());
    }

    public CoreLocation getLocation() {
        // Uses the same type dispatch as onLocationChangedFn: an NMEA location comes back as a
        // LocationHandle, and an unsupported type throws.
        return CoreLocation.fromHandle(nativeGetLocation(getHandle()));
    }

    public CorePoint getMapLocation() {
        // The map location is returned as a CorePoint built from the native handle.
        return CorePoint.fromHandle(nativeGetMapLocation(getHandle()));
    }

    public void setAutoPanModeChangedCallbackListener(ValueListener listener) {
        // Removes any earlier auto-pan registration before adding the new one, so at most one
        // exists; null only clears it. Native code receives this object, so events land in
        // onAutoPanModeChangedFn.
        destroyAutoPanModeChangedCallback();
        if (listener != null) {
            mAutoPanModeChangedCallbackListener = new WeakReference<>(listener);
            mAutoPanModeChangedCallbackHandle = nativeSetLocationDisplayAutoPanModeChangedCallback(handle, this);
        }
    }

    public void setLocationChangedCallbackListener(LocationListener listener) {
        // Uses the same replace-then-register rule; location events arrive in onLocationChangedFn.
        destroyLocationChangedCallback();
        if (listener != null) {
            mLocationChangedCallbackListener = new WeakReference<>(listener);
            mLocationChangedCallbackHandle = nativeSetLocationDisplayLocationChangedCallback(handle, this);
        }
    }

    public void setStatusChangedCallbackListener(CoreStatusChangedCallbackListener listener) {
        // Uses the same replace-then-register rule; status events arrive in onStatusChangedFn.
        destroyStatusChangedCallback();
        if (listener != null) {
            mStatusChangedCallbackListener = new WeakReference<>(listener);
            mStatusChangedCallbackHandle = nativeSetLocationDisplayStatusChangedCallback(handle, this);
        }
    }

    private static native void nativeSetDataSource(long handle, long dataSource);
    private static native void nativeSetAutoPanMode(long handle, int autoPanMode);
    private static native int nativeGetAutoPanMode(long handle);
    private static native void nativeSetInitialZoomScale(long handle, double initialZoomScale);
    private static native double nativeGetInitialZoomScale(long handle);
    private static native void nativeSetNavigationPointHeightFactor(long handle, float navigationPointHeightFactor);
    private static native float nativeGetNavigationPointHeightFactor(long handle);
    private static native void nativeSetWanderExtentFactor(long handle, float wanderExtentFactor);
    private static native float nativeGetWanderExtentFactor(long handle);
    private static native void nativeSetOpacity(long handle, float opacity);
    private static native float nativeGetOpacity(long handle);
    private static native void nativeSetUseCourseSymbolOnMovement(long handle, boolean useCourseSymbolOnMovement);
    private static native boolean nativeIsUseCourseSymbolOnMovement(long handle);
    private static native void nativeSetShowAccuracy(long handle, boolean showAccuracy);
    private static native boolean nativeIsShowAccuracy(long handle);
    private static native void nativeSetShowPingAnimation(long handle, boolean showPingAnimation);
    private static native boolean nativeIsShowPingAnimation(long handle);
    private static native void nativeSetShowLocation(long handle, boolean showLocation);
    private static native boolean nativeIsShowLocation(long handle);
    private static native void nativeSetAccuracySymbol(long handle, long accuracySymbol);
    private static native long nativeGetAccuracySymbol(long handle);
    private static native void nativeSetAcquiringSymbol(long handle, long acquiringSymbol);
    private static native long nativeGetAcquiringSymbol(long handle);
    private static native void nativeSetDefaultSymbol(long handle, long defaultSymbol);
    private static native long nativeGetDefaultSymbol(long handle);
    private static native void nativeSetPingAnimationSymbol(long handle, long pingAnimationSymbol);
    private static native long nativeGetPingAnimationSymbol(long handle);
    private static native void nativeSetCourseSymbol(long handle, long courseSymbol);
    private static native long nativeGetCourseSymbol(long handle);
    private static native void nativeSetHeadingSymbol(long handle, long headingSymbol);
    private static native long nativeGetHeadingSymbol(long handle);
    private static native double nativeGetHeading(long handle);
    private static native long nativeGetLocation(long handle);
    private static native long nativeGetMapLocation(long handle);
    /**
     * Each registration native returns an identifier that the matching destroy call later needs.
     */
    private static native long nativeSetLocationDisplayAutoPanModeChangedCallback(long handle, Object callable);
    private static native long nativeSetLocationDisplayLocationChangedCallback(long handle, Object callable);
    private static native long nativeSetLocationDisplayStatusChangedCallback(long handle, Object callable);
}
