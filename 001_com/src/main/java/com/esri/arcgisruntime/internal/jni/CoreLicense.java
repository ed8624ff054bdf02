/*
 * Wraps a native licence record and gives read-only views of it. Each getter passes the handle to
 * a static native method and converts the result. Int codes become LicenseLevel, LicenseStatus or
 * LicenseType through fromValue, child handles become CoreDateTime or CoreArray wrappers, and
 * UTF-8 byte arrays become Strings. Objects come from fromHandle, which returns null for a zero
 * handle, and the finalizer destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLicense {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	public static CoreLicense fromHandle(long nativeHandle) {
		CoreLicense instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLicense();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	protected CoreLicense() { }

	public long getNativeHandle() {
		return nativeHandle;
	}

	public CoreDateTime getExpiry() {
		return CoreDateTime.fromHandle(nativeGetExpiry(getNativeHandle()));
	}
	private static native long nativeGetExpiry(long handle);

	public CoreArray getExtensions() {
		return CoreArray.fromHandle(nativeGetExtensions(getNativeHandle()));
	}
	private static native long nativeGetExtensions(long handle);

	/**
	 * Reads the flag straight from native code; nothing is cached in Java, so each call crosses
	 * JNI.
	 */
	public boolean isPermanent() {
		return nativeGetIsPermanent(getNativeHandle());
	}
	private static native boolean nativeGetIsPermanent(long handle);

	/**
	 * LicenseLevel.fromValue maps the int code, so how an unknown code is handled is up to that
	 * enum.
	 */
	public LicenseLevel getLicenseLevel() {
		return LicenseLevel.fromValue(nativeGetLicenseLevel(getNativeHandle()));
	}
	private static native int nativeGetLicenseLevel(long handle);
	
	public LicenseStatus getLicenseStatus() {
		return LicenseStatus.fromValue(nativeGetLicenseStatus(getNativeHandle()));
	}
	private static native int nativeGetLicenseStatus(long handle);

	public LicenseType getLicenseType() {
		return LicenseType.fromValue(nativeGetLicenseType(getNativeHandle()));
	}
	private static native int nativeGetLicenseType(long handle);

	/**
	 * The licence string as the core holds it, decoded as UTF-8; null when the core gives none.
	 */
	public String getLicenseString() {
		String string = null;
		byte[] bytes = nativeGetLicenseString(getNativeHandle());
		if(bytes != null) {
			try {
				string = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}
	private static native byte[] nativeGetLicenseString(long handle);

	/**
	 * Native code produces the token from this licence, and it is decoded like the licence string:
	 * null bytes give a null result, and a decoding failure becomes an ArcGISRuntimeException.
	 */
	public String generateLocalServerToken() {
		String string = null;
		byte[] bytes = nativeGenerateLocalServerToken(getNativeHandle());
		if(bytes != null) {
			try {
				string = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}
	private static native byte[] nativeGenerateLocalServerToken(long handle);

	
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseHandle();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLicense.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	/**
	 * compareAndSet lets only the first caller destroy the handle; any later call finds the flag
	 * set and does nothing.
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
