/*
 * Holds a native location handle, obtained only by adopting a pointer through fromPointer or a
 * subclass. dispose and finalization both go through destroy, which frees the native object at
 * most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocation {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;

	/**
	 * Pointer 0 returns null, so a callback that delivers no location yields null instead of an
	 * empty wrapper.
	 */
	public static CoreLocation fromPointer(long ptr) {
		CoreLocation result = null;
		if (ptr != 0) {
			result = new CoreLocation();
			result.nativePointer = ptr;
		}
		return result;
	}

	protected CoreLocation() {
	}

	public
	long getNativePointer() {
		return nativePointer;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			destroy();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreLocation.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void dispose() {
		destroy();
	}

	private void destroy() {
		// The atomic flag lets only one of dispose and the finalizer reach nativeDestroy. The
		// pointer is then zeroed.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private static native void nativeDestroy(long native_pointer);

}
