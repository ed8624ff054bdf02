/*
 * Holds a native guidance-notification object by pointer and manages only its lifetime.
 * fromPointer wraps a nonzero pointer, and dispose or finalize destroys it. The AtomicBoolean
 * guard makes a second dispose, or a finalize after dispose, do nothing.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTextGuidanceNotification {

	protected long nativePointer;

	/**
	 * Flag to track that the NDK resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);


	public static CoreTextGuidanceNotification fromPointer(long nativePointer) {
		// A zero pointer gives null instead of an empty wrapper.
		CoreTextGuidanceNotification ret = 0 == nativePointer ? null : new CoreTextGuidanceNotification();
		if (null != ret) {
			if (0 != ret.nativePointer) {
				CoreTextGuidanceNotification.nativeDestroy(ret.nativePointer);
			}
			ret.nativePointer = nativePointer;
		}
		return ret;
	}

	protected CoreTextGuidanceNotification() {
	}


	public long getPointer() {
		return nativePointer;
	}

	// code to register the native library

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	// releasing

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreTextGuidanceNotification.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Disposes the resources held by this object.
	 */
	public void dispose() {
		release();
	}

	private void release() {
		// Once the flag is set, later calls skip the body, so the pointer is never destroyed
		// twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getPointer()) {
				CoreTextGuidanceNotification.nativeDestroy(getPointer());
			}
			nativePointer = 0; // 0 is never valid value.
		}
	}

	protected static native void nativeDestroy(long nativePointer);

}
