/*
 * Links a Java-side location source to a native location data source. start and stop are passed to
 * native code. Start and stop callbacks registered with native code arrive in
 * onLocationDataSourceStartFn and onLocationDataSourceStopFn, which reach the weakly held
 * listeners. The Java side reports results with startCompleted or stopCompleted and pushes
 * readings with updateLocation and updateHeading. isStarted and getError read native state, and
 * the instance ID is fetched once and cached. Disposal unregisters both callbacks before it
 * destroys the native object, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationDataSource implements HasInstanceId {

    /**
     * Ensures the body of dispose runs once, whether the explicit call or the finalizer gets there
     * first.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    private WeakReference<LocationDataSourceStartListener> mLocationDataSourceStartCallbackListener;
    /**
     * Identifier of the start registration; 0 means none. destroyStartCallback needs it.
     */
    private long mLocationDataSourceStartCallbackHandle;

    private WeakReference<CompletionListener2> mLocationDataSourceStopCallbackListener;
    private long mLocationDataSourceStopCallbackHandle;

    /**
     * Null until getInstanceId first runs. It is volatile, so a value stored by one thread is
     * visible to others.
     */
    private volatile Long mInstanceId;
    public CoreLocationDataSource() {
        super();
        // The native object is created at once, and this wrapper owns it until dispose.
        handle = CoreLocationDataSource.nativeCreate();
    }

    public long getHandle() {
        return handle;
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long handle);

    /**
     * Fetches the ID from native code on the first call and returns the cached value after that.
     * Two threads making the first call together may each fetch the ID, and both store what native
     * code returns.
     */
    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long nativeHandle);

    public CoreError getError() {
        return CoreError.fromHandle(nativeGetError(getHandle()));
    }

    public boolean isStarted() {
        return nativeGetIsStarted(getHandle());
    }

    /**
     * Keeps a single start listener, held weakly; any earlier registration is removed first, and
     * null just clears it.
     */
    public void setStartCallbackListener(LocationDataSourceStartListener listener) {
        // Removing the old registration before adding the new one keeps at most one native start
        // callback.
        destroyStartCallback();
        if (listener != null) {
            mLocationDataSourceStartCallbackListener = new WeakReference<>(listener);
            mLocationDataSourceStartCallbackHandle = nativeSetLocationDataSourceStartCallback(handle, this);
        }
    }

    /**
     * Uses the same replace-then-register rule as the start listener, for the stop callback; null
     * only clears it.
     */
    public void setStopCallbackListener(CompletionListener2 listener) {
        destroyStopCallback();
        if (listener != null) {
            mLocationDataSourceStopCallbackListener = new WeakReference<>(listener);
            mLocationDataSourceStopCallbackHandle = nativeSetLocationDataSourceStopCallback(handle, this);
        }
    }

    public void start() {
        nativeStart(getHandle());
    }

    /**
     * Tells the core how starting ended; a null error means the source started.
     */
    public void startCompleted(Throwable error) {
        nativeStartCompleted(getHandle(), error);
    }

    public void stop() {
        nativeStop(getHandle());
    }

    public void stopCompleted() {
        nativeStopCompleted(getHandle());
    }

    /**
     * The heading goes to native code unchanged, with no range check here.
     */
    public void updateHeading(double heading) {
        nativeUpdateHeading(getHandle(), heading);
    }

    public void updateLocation(CoreLocation location) {
        // A null location is sent as handle 0. Only the handle is passed, and the caller keeps its
        // wrapper.
        nativeUpdateLocation(getHandle(), location != null ? location.getHandle() : 0);
    }

    private static native long nativeGetError(long handle);
    private static native boolean nativeGetIsStarted(long handle);
    private static native long nativeSetLocationDataSourceStartCallback(long handle, Object callable);
    private static native long nativeSetLocationDataSourceStopCallback(long handle, Object callable);
    private static native void nativeStart(long handle);
    private static native void nativeStartCompleted(long handle, Throwable error);
    private static native void nativeStop(long handle);
    private static native void nativeStopCompleted(long handle);
    private static native void nativeUpdateHeading(long handle, double heading);
    private static native void nativeUpdateLocation(long handle, long location);

    /**
     * Takes no arguments. With no live listener the call does nothing, and there is no native
     * object to release.
     */
    protected void onLocationDataSourceStartFn() {
        LocationDataSourceStartListener listener = mLocationDataSourceStartCallbackListener != null ? mLocationDataSourceStartCallbackListener.get() : null;
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Behaves like the start callback: a missing or collected listener means nothing happens.
     */
    protected void onLocationDataSourceStopFn() {
        CompletionListener2 listener = mLocationDataSourceStopCallbackListener != null ? mLocationDataSourceStopCallbackListener.get() : null;
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Calls the overridable dispose, so a subclass override also runs at finalization. Exceptions
     * are printed so that super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocationDataSource.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * The finalizer and subclasses' dispose call this. compareAndSet still makes the native destroy run once.
     */
    protected void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            // Both callbacks are unregistered before the native destroy, because each unregister
            // call passes the instance handle. The handle is 0 afterwards.
            destroyCallbacks();
            if (getHandle() != 0) {
                CoreLocationDataSource.nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private void destroyCallbacks() {
        destroyStartCallback();
        destroyStopCallback();
    }

    private void destroyStartCallback() {
        // Identifier 0 means nothing is registered. Resetting it makes a repeated call do nothing.
        if (mLocationDataSourceStartCallbackHandle != 0) {
            CoreLocationDataSource.nativeDestroyLocationDataSourceLocationDataSourceStartCallback(handle, mLocationDataSourceStartCallbackHandle);
            mLocationDataSourceStartCallbackHandle = 0;
            mLocationDataSourceStartCallbackListener = null;
        }
    }

    private void destroyStopCallback() {
        if (mLocationDataSourceStopCallbackHandle != 0) {
            CoreLocationDataSource.nativeDestroyLocationDataSourceLocationDataSourceStopCallback(handle, mLocationDataSourceStopCallbackHandle);
            mLocationDataSourceStopCallbackHandle = 0;
            mLocationDataSourceStopCallbackListener = null;
        }
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native void nativeDestroyLocationDataSourceLocationDataSourceStartCallback(long instancePointer, long callbackIdentifier);

    private static native void nativeDestroyLocationDataSourceLocationDataSourceStopCallback(long instancePointer, long callbackIdentifier);
}
