package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns a native location data source created in the constructor. The native object is released
 * only from the finalizer, because dispose() is private.
 */
public class CoreLocationDataSource implements HasInstanceId {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long handle;

    private WeakReference<LocationDataSourceStartListener> mLocationDataSourceStartCallbackListener;
    private long mLocationDataSourceStartCallbackHandle;

    private WeakReference<CompletionListener2> mLocationDataSourceStopCallbackListener;
    private long mLocationDataSourceStopCallbackHandle;

    private volatile Long mInstanceId;
    public CoreLocationDataSource() {
        super();
        handle = CoreLocationDataSource.nativeCreate();
    }

    public long getHandle() {
        return handle;
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long handle);

    @Override
    public Long getInstanceId() {
        // The id is fetched lazily and cached. Calls racing on first use may each query native
        // code; the field is volatile, so whichever value is stored is visible to all threads.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    private static native long nativeGetInstanceId(long nativeHandle);

    /**
     * Called from native code when the source starts. Nothing happens if no listener is set or the
     * weakly held listener has been collected.
     */
    protected void onLocationDataSourceStartFn() {
        LocationDataSourceStartListener listener = mLocationDataSourceStartCallbackListener != null ? mLocationDataSourceStartCallbackListener.get() : null;
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Called from native code when the source stops. It is a no-op in the same cases as the start
     * callback.
     */
    protected void onLocationDataSourceStopFn() {
        CompletionListener2 listener = mLocationDataSourceStopCallbackListener != null ? mLocationDataSourceStopCallbackListener.get() : null;
        if (listener != null) {
            listener.onComplete();
        }
    }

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
     * Only the finalizer calls this. compareAndSet still makes the native destroy run once.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            // Callback registrations are removed while the handle is still valid, since removal
            // passes it to native code.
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
        // Nothing to remove when the id is 0.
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
