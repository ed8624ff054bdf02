/*
 * Wraps a native licensing result. It gives the overall licence status as a LicenseStatus and the
 * status of each extension as a CoreDictionary wrapper. Objects come from fromHandle, which
 * returns null for a zero handle, and the finalizer destroys the native object once, guarded by
 * mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLicenseResult {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	public static CoreLicenseResult fromHandle(long nativeHandle) {
		CoreLicenseResult instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLicenseResult();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	protected CoreLicenseResult() { }

	public long getNativeHandle() {
		return nativeHandle;
	}

	/**
	 * Each call asks native code for a dictionary handle and wraps it in a new CoreDictionary
	 * object.
	 */
	public CoreDictionary getExtensionsStatus() {
		return CoreDictionary.fromHandle(nativeGetExtensionsStatus(getNativeHandle()));
	}
	private static native long nativeGetExtensionsStatus(long handle);
	
	public LicenseStatus getLicenseStatus() {
		return LicenseStatus.fromValue(nativeGetLicenseStatus(getNativeHandle()));
	}
	private static native int nativeGetLicenseStatus(long handle);

	
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseHandle();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLicenseResult.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 * Zeroing the handle after destroying it means any later getter passes 0 instead of the
	 * destroyed handle.
	 */
	private void releaseHandle() {
		if(mDisposed.compareAndSet(false, true)) {
			if(getNativeHandle() != 0L) {
				nativeDestroy(getNativeHandle());
			}
			nativeHandle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);
}
