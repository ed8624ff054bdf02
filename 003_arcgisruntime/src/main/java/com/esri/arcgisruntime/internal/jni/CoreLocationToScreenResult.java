/*
 * Read-only wrapper for a native result that maps a location to the screen, exposing the screen
 * point and a visibility value. It is obtained only through fromPointer and released once, by the
 * finalizer through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocationToScreenResult {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;

	/**
	 * Pointer 0 gives null.
	 */
	public static CoreLocationToScreenResult fromPointer(long ptr) {
		CoreLocationToScreenResult result = null;
		if (ptr != 0) {
			result = new CoreLocationToScreenResult();
			result.nativePointer = ptr;
		}
		return result;
	}

	protected CoreLocationToScreenResult() {
	}

	public long getNativePointer() {
		return nativePointer;
	}

	public double[] getScreenPoint() {
		// The array is returned exactly as native code produced it. Its length is not checked
		// here.
		double[] result = nativeGetScreenPoint(getNativePointer());
		return result;
	}

	public Visibility getVisibility() {
		// The native int is mapped to Visibility through fromValue.
		Visibility result = Visibility.fromValue(nativeGetVisibility(getNativePointer()));
		return result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreLocationToScreenResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Private, so in the shown code it runs only from finalize. The atomic flag keeps
	 * nativeDestroy to a single call.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private static native void nativeDestroy(long native_pointer);

	private static native double[] nativeGetScreenPoint(long native_pointer);

	private static native int nativeGetVisibility(long native_pointer);

}
