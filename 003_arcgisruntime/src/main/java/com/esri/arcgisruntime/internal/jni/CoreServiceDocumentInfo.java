/*
 * Read-only wrapper over a native document-metadata object, created only through the static
 * factory a(long), which maps 0 to null. The text getters fetch UTF-8 byte arrays from native code
 * and decode them, turning null into null. The two antialiasing getters map native ints through
 * c.a and fx.a, and the keywords come back as a CoreArray. Finalization destroys the native object
 * at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceDocumentInfo {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long a;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Handle 0 gives null instead of an empty wrapper.
	 */
	public static CoreServiceDocumentInfo a(long handle) {
		CoreServiceDocumentInfo info = null;
		if (handle != 0) {
			info = new CoreServiceDocumentInfo();
			info.a = handle;
		}
		return info;
	}

	protected CoreServiceDocumentInfo() {
		a = 0;
	}

	public long a() {
		return a;
	}

	public c b() {
		return c.a(nativeGetAntialiasingMode(a()));
	}

	/**
	 * Null bytes give null. An UnsupportedEncodingException, which cannot occur for UTF-8 on a
	 * conforming JVM, becomes an ArcGISRuntimeException.
	 */
	public String c() {
		byte[] tempBytes;
		tempBytes = nativeGetAuthor(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	/**
	 * Each remaining text getter repeats the decoding in c(), differing only in the native
	 * function it calls.
	 */
	public String d() {
		byte[] tempBytes;
		tempBytes = nativeGetCategory(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	public String e() {
		byte[] tempBytes;
		tempBytes = nativeGetComments(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	public CoreArray f() {
		// Native code returns a handle, and CoreArray.a wraps it.
		return CoreArray.a(nativeGetKeywords(a()));
	}

	public String g() {
		byte[] tempBytes;
		tempBytes = nativeGetSubject(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	public fx h() {
		return fx.a(nativeGetTextAntialiasingMode(a()));
	}

	public String i() {
		byte[] tempBytes;
		tempBytes = nativeGetTitle(a());
		String returnValue = null;
		if (tempBytes != null) {
			try {
				returnValue = new String(tempBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return returnValue;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			j();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceDocumentInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void j() {
		// compareAndSet admits only the first caller; the handle is then set to 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (a() != 0) {
				nativeDestroy(a());
			}
			a = 0;
		}
	}


	private static native void nativeDestroy(
			long handle);

	private static native int nativeGetAntialiasingMode(
			long handle);

	private static native byte[] nativeGetAuthor(
			long handle);

	private static native byte[] nativeGetCategory(
			long handle);

	private static native byte[] nativeGetComments(
			long handle);

	private static native long nativeGetKeywords(
			long handle);

	private static native byte[] nativeGetSubject(
			long handle);

	private static native int nativeGetTextAntialiasingMode(
			long handle);

	private static native byte[] nativeGetTitle(
			long handle);
}
