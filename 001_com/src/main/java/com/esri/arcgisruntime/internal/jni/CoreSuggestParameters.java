/*
 * Holds the settings a locator's suggest operation uses: categories, country code, result limit,
 * preferred search location and search area, all kept in a native object that the public
 * constructor creates. Getters wrap the returned native handles in new Java objects or decode
 * UTF-8 strings. Setters send handles, with null passed as 0, or plain values. The native object
 * is destroyed at most once, when the finalizer runs dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Suggest parameters used by a locator.
 */
public class CoreSuggestParameters {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native address; it reads 0 once dispose has run.
	 */
	protected long handle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public CoreSuggestParameters() {
		this.handle = nativeCreate();
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The categories in which to search for suggestions.
	 */
	public CoreVector getCategories() {
		// Wraps the native categories vector handle in a CoreVector.
		return CoreVector.fromHandle(nativeGetCategories(getHandle()));
	}

	/**
	 * The country code.
	 */
	public String getCountryCode() {
		// The country code arrives as UTF-8 bytes, and a null array stays null.
		byte[] nativeCountryCode = nativeGetCountryCode(getHandle());
		String countryCode = null;
		
		if (nativeCountryCode != null) {
			try {
				countryCode = new String(nativeCountryCode, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// A decoding failure is reported as an ArcGISRuntimeException with the
				// user-defined failure code and the original exception attached as its cause.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		
		return countryCode;
	}

	public void setCountryCode(String value) {
		nativeSetCountryCode(getHandle(), value);
	}

	/**
	 * The maximum number of suggest results to return from the suggest operation.
	 */
	public int getMaxResults() {
		return nativeGetMaxResults(getHandle());
	}

	public void setMaxResults(int value) {
		// The limit is passed through unchanged, with no range check in Java.
		nativeSetMaxResults(getHandle(), value);
	}

	/**
	 * The preferred - or initial - search location.
	 */
	public CorePoint getPreferredSearchLocation() {
		return CorePoint.fromHandle(nativeGetPreferredSearchLocation(getHandle()));
	}

	public void setPreferredSearchLocation(CorePoint value) {
		// Null is sent as 0 instead of a point handle.
		nativeSetPreferredSearchLocation(getHandle(), (value != null ? value.getHandle() : 0));
	}

	/**
	 * The search area.
	 */
	public CoreGeometry getSearchArea() {
		// Wraps the returned handle as a general CoreGeometry rather than a specific shape type.
		return CoreGeometry.fromHandle(nativeGetSearchArea(getHandle()));
	}

	public void setSearchArea(CoreGeometry value) {
		nativeSetSearchArea(getHandle(), (value != null ? value.getHandle() : 0));
	}

	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are printed and swallowed, so super.finalize still runs.
		try {
			this.dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreSuggestParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call gets past compareAndSet, so the native destroy runs at most once.
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle() != 0) {
	            this.nativeDestroy(getHandle());
			}		
			this.handle = 0;
		}		
	}

	private static native long nativeCreate();

	protected static native void nativeDestroy(long handle);

	private static native long nativeGetCategories(long handle);

	private static native byte[] nativeGetCountryCode(long handle);

	private static native int nativeGetMaxResults(long handle);

	private static native long nativeGetPreferredSearchLocation(long handle);

	private static native long nativeGetSearchArea(long handle);

	private static native void nativeSetCountryCode(long handle, String value);

	private static native void nativeSetMaxResults(long handle, int value);

	private static native void nativeSetPreferredSearchLocation(long handle, long value);

	private static native void nativeSetSearchArea(long handle, long value);
}
