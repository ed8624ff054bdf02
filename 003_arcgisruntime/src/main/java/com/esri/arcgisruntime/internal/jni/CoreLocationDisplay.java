/*
 * Mirrors a native location display for the Java layer. Native code calls three entry points, for
 * auto-pan mode changes, new locations and started or stopped status, and each forwards to a
 * weakly held listener. A new location arrives as a freshly wrapped CoreLocation: the listener
 * takes ownership, or it is disposed here if no listener is alive. Finalization removes the three
 * native callback registrations and then destroys the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationDisplay implements HasInstanceId {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;
	/**
	 * Lazily cached instance id. It is volatile so other threads see the cached value.
	 */
	private volatile Long mInstanceId;

	/**
	 * nativePointer stays 0 here until a subclass or other package code assigns the protected
	 * field.
	 */
	protected CoreLocationDisplay() {
	}

	public long getNativePointer() {
		return nativePointer;
	}

	@Override
	public Long getInstanceId() {
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getNativePointer()));
		}
		return mInstanceId;
	}

	private WeakReference<AutoPanModeChangedListener> mAutoPanModeChangedCallbackListener;
	private long mAutoPanModeChangedCallbackHandle;

	/**
	 * The native int mode is converted through AutoPanMode.fromValue before reaching the listener.
	 */
	protected void onAutoPanModeChangedFn(int new_auto_pan_mode) {
		AutoPanModeChangedListener listener = mAutoPanModeChangedCallbackListener != null ? mAutoPanModeChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onAutoPanModeChanged(AutoPanMode.fromValue(new_auto_pan_mode));
		}
	}

	private WeakReference<LocationChangedListener> mLocationChangedCallbackListener;
	private long mLocationChangedCallbackHandle;

	protected void onLocationChangedFn(long location) {
		// The wrapper is created before the listener check so that the no-listener branch can
		// dispose it. Pointer 0 gives null, and null is passed on unchanged.
		CoreLocation native_location = CoreLocation.fromPointer(location);
		LocationChangedListener listener = mLocationChangedCallbackListener != null ? mLocationChangedCallbackListener.get() : null;
		if (listener != null) {
			listener.onLocationChanged(native_location);
		} else {
			if (native_location != null)
				native_location.dispose();
		}
	}

	private WeakReference<StatusChangedListener> mStatusChangedCallbackListener;
	private long mStatusChangedCallbackHandle;

	/**
	 * The boolean is passed straight through: true when started, false when stopped.
	 */
	protected void onStatusChangedFn(boolean started) {
		StatusChangedListener listener = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
		if (listener != null) {
          listener.onStatusChanged(started);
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
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are unregistered before nativeDestroy because each unregister call needs
			// the live nativePointer.
			destroyCallbacks();
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	/**
	 * Clears all three registrations. Each helper skips a zero handle, so unregistered callbacks
	 * cost nothing.
	 */
	private void destroyCallbacks() {
		destroyAutoPanModeChangedCallback();
		destroyLocationChangedCallback();
		destroyStatusChangedCallback();
	}

	/**
	 * After unregistering, the handle is zeroed and the listener dropped, so a repeat call does
	 * nothing.
	 */
	private void destroyAutoPanModeChangedCallback() {
		if (mAutoPanModeChangedCallbackHandle != 0) {
			nativeDestroyLocationDisplayAutoPanModeChangedCallback(nativePointer, mAutoPanModeChangedCallbackHandle);
			mAutoPanModeChangedCallbackHandle = 0;
			mAutoPanModeChangedCallbackListener = null;
		}
	}

	private void destroyLocationChangedCallback() {
		if (mLocationChangedCallbackHandle != 0) {
			nativeDestroyLocationDisplayLocationChangedCallback(nativePointer, mLocationChangedCallbackHandle);
			mLocationChangedCallbackHandle = 0;
			mLocationChangedCallbackListener = null;
		}
	}

	private void destroyStatusChangedCallback() {
		if (mStatusChangedCallbackHandle != 0) {
			nativeDestroyLocationDisplayStatusChangedCallback(nativePointer, mStatusChangedCallbackHandle);
			mStatusChangedCallbackHandle = 0;
			mStatusChangedCallbackListener = null;
		}
	}

	private static native void nativeDestroy(long native_pointer);

	private static native long nativeGetInstanceId(long native_pointer);

	private static native void nativeDestroyLocationDisplayAutoPanModeChangedCallback(long native_pointer, long callback_handle);

	private static native void nativeDestroyLocationDisplayLocationChangedCallback(long native_pointer, long callback_handle);

	private static native void nativeDestroyLocationDisplayStatusChangedCallback(long native_pointer, long callback_handle);

}
