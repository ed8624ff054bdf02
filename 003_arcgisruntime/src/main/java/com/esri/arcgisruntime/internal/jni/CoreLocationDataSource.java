/*
 * Creates a native location data source and exposes its instance id for identity lookups. Native
 * code signals start and stop through onLocationDataSourceStartFn and onLocationDataSourceStopFn,
 * which forward to weakly held listeners and drop the signal if no listener is alive. On
 * finalization, dispose unregisters both native callbacks and then destroys the native object, in
 * that order.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationDataSource implements HasInstanceId {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;
	/**
	 * Caches the id after the first native lookup. Volatile makes the cached value visible across
	 * threads, though two threads racing on first use may each call nativeGetInstanceId.
	 */
	private volatile Long mInstanceId;

	public CoreLocationDataSource() {
		nativePointer = nativeCreate();
	}

	public
	long getNativePointer() {
		return nativePointer;
	}

	@Override
	public Long getInstanceId() {
		if (mInstanceId == null) {
			// The native long is boxed once here, so later calls return the same cached object.
			mInstanceId = new Long(nativeGetInstanceId(getNativePointer()));
		}
		return mInstanceId;
	}

	/**
	 * Start and stop listeners are each held weakly, with their own native callback handle, where
	 * nonzero means registered.
	 */
	private WeakReference<LocationDataSourceStartListener> mLocationDataSourceStartCallbackListener;
	private long mLocationDataSourceStartCallbackHandle;

	/**
	 * Entry point for native code. A null or collected listener makes this a no-op.
	 */
	protected void onLocationDataSourceStartFn() {
		LocationDataSourceStartListener listener = mLocationDataSourceStartCallbackListener != null ? mLocationDataSourceStartCallbackListener.get() : null;
		if (listener != null) {
			listener.onStart();
		}
	}

	private WeakReference<LocationDataSourceStopListener> mLocationDataSourceStopCallbackListener;
	private long mLocationDataSourceStopCallbackHandle;

	/**
	 * Mirrors the start path for stop notifications.
	 */
	protected void onLocationDataSourceStopFn() {
		LocationDataSourceStopListener listener = mLocationDataSourceStopCallbackListener != null ? mLocationDataSourceStopCallbackListener.get() : null;
		if (listener != null) {
			listener.onStop();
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

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are removed while nativePointer is still valid, because the unregister
			// calls pass it.
			destroyCallbacks();
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private void destroyCallbacks() {
		destroyStartCallback();
		destroyStopCallback();
	}

	/**
	 * Each destroy helper checks its handle, then clears both the handle and the listener, so it
	 * is idempotent.
	 */
	private void destroyStartCallback() {
		if (mLocationDataSourceStartCallbackHandle != 0) {
			nativeDestroyLocationDataSourceLocationDataSourceStartCallback(nativePointer, mLocationDataSourceStartCallbackHandle);
			mLocationDataSourceStartCallbackHandle = 0;
			mLocationDataSourceStartCallbackListener = null;
		}
	}

	private void destroyStopCallback() {
		if (mLocationDataSourceStopCallbackHandle != 0) {
			nativeDestroyLocationDataSourceLocationDataSourceStopCallback(nativePointer, mLocationDataSourceStopCallbackHandle);
			mLocationDataSourceStopCallbackHandle = 0;
			mLocationDataSourceStopCallbackListener = null;
		}
	}

	private native static long nativeCreate();

	private static native void nativeDestroy(long native_pointer);

	private native static long nativeGetInstanceId(long native_pointer);

	private static native void nativeDestroyLocationDataSourceLocationDataSourceStartCallback(long native_pointer, long callback_handle);

	private static native void nativeDestroyLocationDataSourceLocationDataSourceStopCallback(long native_pointer, long callback_handle);

}
