/*
 * Wraps a native licence-info object, which can be built in three ways. The public constructor
 * builds it from portal-info JSON, fromJson builds it from a JSON string, and fromHandle adopts an
 * existing handle. toJson serialises it back: native code returns UTF-8 bytes, which are decoded
 * here. The finalizer destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLicenseInfo {

	static {		
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long nativeHandle;

	public static CoreLicenseInfo fromHandle(long nativeHandle) {
		CoreLicenseInfo instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLicenseInfo();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	protected CoreLicenseInfo() { }
	
	/**
	 * The JSON goes to native code as a Java string, and the handle that comes back is stored as
	 * is, zero included.
	 */
	public CoreLicenseInfo(String portal_info_JSON) {
		nativeHandle = nativeCreateWithPortalInfo(portal_info_JSON);
	}
	private static native long nativeCreateWithPortalInfo(String portal_info_JSON);

	public long getNativeHandle() {
		return nativeHandle;
	}
	
	/**
	 * Unlike the constructor, this gives null when parsing returns a zero handle, because
	 * fromHandle returns null for zero.
	 */
	public static CoreLicenseInfo fromJson(String json) {
		return fromHandle(nativeFromJSON(json));
	}
	private static native long nativeFromJSON(String json);

	public String toJson() {
		String string = null;
		byte[] bytes = nativeToJSON(getNativeHandle());
		if(bytes != null) {
			try {
				string = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}
	private static native byte[] nativeToJSON(long handle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			releaseHandle();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLicenseInfo.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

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
