/*
 * Owns one native localized-resource handle, adopted through fromPointer because no public
 * constructor creates one. setValue pushes an element's native handle into it. dispose and the
 * finalizer share destroy, so the native object is released at most once, whichever runs first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResource {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;

	public static CoreLocalizedResource fromPointer(long ptr) {
		CoreLocalizedResource result = null;
		if (ptr != 0) {
			result = new CoreLocalizedResource();
			result.nativePointer = ptr;
		}
		return result;
	}

	protected CoreLocalizedResource() {
	}

	public long getNativePointer() {
		return nativePointer;
	}

	public void setValue(CoreElement value) {
		// A null element is sent as handle 0 instead of throwing.
		nativeSetValue(getNativePointer(), value != null ? value.getNativePointer() : 0);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			destroy();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreLocalizedResource.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public void dispose() {
		destroy();
	}

	private void destroy() {
		// compareAndSet lets only the first caller through, so a dispose racing the finalizer
		// cannot free the native object twice. Zeroing the pointer afterwards makes later native
		// calls receive 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private static native void nativeDestroy(long native_pointer);

	private static native void nativeSetValue(long native_pointer, long value);
}
