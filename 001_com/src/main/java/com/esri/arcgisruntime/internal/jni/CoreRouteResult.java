/*
 * Wraps a native route-result object through a long handle and gives read-only access to its
 * directions language and to its messages, routes and barrier collections, each returned as a
 * CoreArray built from a native handle. Instances come only from fromHandle, since the constructor
 * is protected and creates nothing. The adopted handle is freed once, by dispose or the finalizer,
 * through release.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteResult {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long handle;

	/**
	 * Returns null for 0; otherwise the new instance adopts the handle. The protected constructor
	 * leaves handle at 0, so the destroy branch below never fires here.
	 */
	public static CoreRouteResult fromHandle(long handle) {
		CoreRouteResult cptr = null;
		if (handle != 0) {
			cptr = new CoreRouteResult();
			if (cptr.handle != 0) {
				nativeDestroy(cptr.handle);
			}
			cptr.handle = handle;
		}
		return cptr;
	}

	protected CoreRouteResult() {
	}

	public long getHandle() {
		return handle;
	}

// #region native methods

	protected static native void nativeDestroy(long handle);

	private static native byte[] nativeGetDirectionsLanguage(long handle);

	private static native long nativeGetMessages(long handle);

	private static native long nativeGetPointBarriers(long handle);

	private static native long nativeGetPolygonBarriers(long handle);

	private static native long nativeGetPolylineBarriers(long handle);

	private static native long nativeGetRoutes(long handle);

// #endregion 	native methods

	public String getDirectionsLanguage() {
		// Same decoding as the parameters class: UTF-8 bytes become a String, and null stays null.
		String value = null;
		byte[] bytes = nativeGetDirectionsLanguage(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			}
			catch (UnsupportedEncodingException error) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, error);
			}
		}
		return value;
	}

	public CoreArray getMessages() {
		return CoreArray.fromHandle(nativeGetMessages(getHandle()));
	}

	public CoreArray getPointBarriers() {
		return CoreArray.fromHandle(nativeGetPointBarriers(getHandle()));
	}

	public CoreArray getPolygonBarriers() {
		return CoreArray.fromHandle(nativeGetPolygonBarriers(getHandle()));
	}

	public CoreArray getPolylineBarriers() {
		return CoreArray.fromHandle(nativeGetPolylineBarriers(getHandle()));
	}

	public CoreArray getRoutes() {
		return CoreArray.fromHandle(nativeGetRoutes(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception error) {
			System.err.println("Error - exception thrown in finalizer of CoreRouteResult.\n" + error.getMessage());
			error.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	* Disposes object and deletes its handle
	*/
	public void dispose() {
		release();
	}

	/**
	 * Shared by dispose and finalize. The atomic flag lets only the first call destroy the handle,
	 * and the handle is then zeroed.
	 */
	private void release() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
}
