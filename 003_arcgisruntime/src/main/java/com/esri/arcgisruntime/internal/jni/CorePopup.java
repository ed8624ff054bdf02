/*
 * Wraps a native popup that pairs a geo element with a popup definition, and exposes the element,
 * definition, symbol and title, plus a substitute method that passes text to native code and
 * returns its result. String results come back from native code as UTF-8 byte arrays, which are
 * decoded here; a null array gives a null string. Instances are created from an element and a
 * definition, from an element alone through fromGeoElement, or from an existing handle. The native
 * object is destroyed at most once, in the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopup {

	static {
		// Runs on class initialization, so the runtime environment is initialized before any
		// native method here is called.
		ArcGISRuntimeEnvironment.initialize();
	};

	protected long handle;

	protected CorePopup() {
		// stub for internal super constructor
	}
	
	/**
	 * 0 yields null; any other handle becomes owned by the new popup and is destroyed when it is
	 * finalized.
	 */
	public static CorePopup fromHandle(long handle) {
		CorePopup obj = null;
		if(handle!=0) {
			obj = new CorePopup();
			obj.handle = handle;
		}
		return obj;
	}
	

	public CorePopup(CoreElement geoElement,
			CorePopupDefinition popupDefinition) {
		// Either argument may be null, and each null is sent as 0.
		handle = nativeCreateWithGeoElement(geoElement != null ? geoElement.a()
				: 0,
				popupDefinition != null ? popupDefinition.getHandle() : 0);
	}

	private static native long nativeCreateWithGeoElement(long geoElement,
			long popupDefinition);

	public long getHandle() {
		return handle;
	}

	public CoreElement getGeoElement() {
		return CoreElement.a(nativeGetGeoElement(getHandle()));
	}

	private static native long nativeGetGeoElement(long handle);

	/**
	 * Wraps the returned handle in a new CorePopupDefinition through fromHandle, so 0 comes back
	 * as null.
	 */
	public CorePopupDefinition getPopupDefinition() {
		return CorePopupDefinition.fromHandle(nativeGetPopupDefinition(getHandle()));
	}

	private static native long nativeGetPopupDefinition(long handle);

	public CoreSymbol getSymbol() {
		return CoreSymbol.b(nativeGetSymbol(getHandle()));
	}

	private static native long nativeGetSymbol(long handle);

	public String getTitle() {
		String ret = null;
		byte[] byteArrayModel = nativeGetTitle(getHandle());
		// A null array from native code gives a null title; otherwise the bytes are decoded as
		// UTF-8, so for example the bytes C3 A9 become é.
		if (byteArrayModel != null) {
			try {
				ret = new String(byteArrayModel, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not expected to run;
				// if it does, the failure is rethrown as an ArcGISRuntimeException with the
				// original exception as cause.
				throw new ArcGISRuntimeException(
						av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	private static native byte[] nativeGetTitle(long handle);

	private static native long nativeFromGeoElement(long coreHandle);

	/**
	 * A null feature is sent as 0, and a 0 result from native code gives null.
	 */
	public static CorePopup fromGeoElement(
			CoreElement feature) {
		return CorePopup.fromHandle(nativeFromGeoElement(feature != null ? feature
				.a() : 0));
	}

	private static native byte[] nativeSubstitute(long handle,
			java.lang.String text);

	public java.lang.String substitute(java.lang.String text) {
		String ret = null;
		byte[] byteArrayModel = nativeSubstitute(getHandle(), text);
		// Decoded as in getTitle: null bytes give null, otherwise UTF-8.
		if (byteArrayModel != null) {
			try {
				ret = new String(byteArrayModel, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	/**
	 * Ensures nativeDestroy is reached at most once per instance.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are only printed, and super.finalize still runs through the
		// finally block.
		try {
			dispose();
		} catch (Exception e) {
			System.err
					.println("Error - exception thrown in finalizer of CorePopup.\n"
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call passes compareAndSet, and the handle is zeroed so later calls pass
		// 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

}
