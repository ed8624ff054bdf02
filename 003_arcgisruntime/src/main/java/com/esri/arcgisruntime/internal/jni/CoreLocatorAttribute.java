/*
 * Describes one locator attribute: its name, display name and element type, all read from a native
 * handle. Strings are decoded from UTF-8 bytes on every call with no caching. The wrapper is
 * adopted through fromPointer and freed once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocatorAttribute {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;

	/**
	 * Pointer 0 returns null, and a nonzero pointer is adopted without a native create call.
	 */
	public static CoreLocatorAttribute fromPointer(long ptr) {
		CoreLocatorAttribute result = null;
		if (ptr != 0) {
			result = new CoreLocatorAttribute();
			result.nativePointer = ptr;
		}
		return result;
	}

	protected CoreLocatorAttribute() {
	}

	public long getNativePointer() {
		return nativePointer;
	}

	public String getDisplayName() {
		// A null native buffer gives null. Otherwise the bytes are decoded as UTF-8.
		byte[] buffer = nativeGetDisplayName(getNativePointer());
		String result = null;
		if (buffer != null) {
			try {
				result = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				// The checked encoding exception becomes an unchecked runtime exception with the
				// user-defined-failure code.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public String getName() {
		// Same decoding path as the display name, reading the attribute's name instead.
		byte[] buffer = nativeGetName(getNativePointer());
		String result = null;
		if (buffer != null) {
			try {
				result = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public CoreElementType getType() {
		// The native int is converted through CoreElementType.fromValue.
		return CoreElementType.fromValue(nativeGetType(getNativePointer()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreLocatorAttribute.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Private and reached only from finalize. The atomic flag keeps nativeDestroy to a single
	 * call, and the pointer is zeroed afterwards.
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

	private static native byte[] nativeGetDisplayName(long native_pointer);

	private static native byte[] nativeGetName(long native_pointer);

	private static native int nativeGetType(long native_pointer);

}
