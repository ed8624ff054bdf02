/*
 * Wraps a native ENC feature object held as a long handle, giving Java access to its acronym,
 * description, per-attribute descriptions, attribute dictionary and geometry, and to a callout
 * location computed against a map view. Instances are obtained through fromHandle, which adopts an
 * existing native handle. Each accessor passes that handle to a static native method and converts
 * what comes back: text arrives as bytes decoded as UTF-8, and objects arrive as handles wrapped
 * by the matching wrapper's fromHandle. The finalizer frees the native object at most once, and
 * the handle is zero afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCFeature {

	/**
	 * A zero handle returns null instead of an empty wrapper. The protected constructor leaves
	 * handle at zero, so the destroy branch does not fire for this class. The adopted handle is
	 * then owned by the wrapper and freed when the wrapper is finalized.
	 */
	public static CoreENCFeature fromHandle(long handle) {
		CoreENCFeature result = null;
		if (handle != 0) {
			result = new CoreENCFeature();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	protected long handle;

	protected CoreENCFeature() {
	}
	
	public long getHandle() {
		return handle;
	}

	/**
	 * One-shot flag that makes dispose release the native object at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public String getAcronym() {
		String result = null;
		// A null array from native code gives a null string rather than an empty one.
		byte[] data = nativeGetAcronym(getHandle());
		if (data != null) {
			try {
				result = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform is required to support UTF-8, so this branch only runs if
				// that charset lookup fails; the checked exception is rethrown as an unchecked
				// runtime error.
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return result;
	}

	public CoreDictionary getAttributes() {
		return CoreDictionary
				.fromHandle(nativeGetAttributes(getHandle()));
	}

	public String getDescription() {
		String result = null;
		byte[] data = nativeGetDescription(getHandle());
		if (data != null) {
			try {
				result = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return result;
	}

	public CoreGeometry getGeometry() {
		return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
	}

	public void setGeometry(CoreGeometry geometry) {
		// A null geometry is sent to native code as handle 0.
		nativeSetGeometry(getHandle(),
				(geometry != null) ? geometry.getHandle() : 0L);
	}

	public CorePoint computeCalloutLocation(
			CorePoint clickPoint, CoreMapView mapView) {
		return CorePoint.fromHandle(nativeComputeCalloutLocation(
				getHandle(),
				(clickPoint != null) ? clickPoint.getHandle() : 0L,
				(mapView != null) ? mapView.getHandle() : 0L));
	}

	public String getAttributeDescription(
			String attributeKey) {
		String result = null;
		// The key is handed to native code unchanged; the reply is decoded in the same way as the
		// other text getters.
		byte[] data = nativeGetAttributeDescription(
				getHandle(), attributeKey);
		if (data != null) {
			try {
				result = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null, null, e);
			}
		}
		return result;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of "
					+ "CoreENCFeature" + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first caller wins compareAndSet, so repeated or concurrent calls cannot destroy
		// the native object twice. The handle is cleared so that any later call sends 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0L) {
				nativeDestroy(getHandle());
			}
			handle = 0L;
		}
	}

	protected static native void nativeDestroy(long handle);

	static {
		// Runs when the class loads, so the runtime is initialized before any native method here
		// can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

	private static native byte[] nativeGetAcronym(
			long pself);

	private static native long nativeGetAttributes(
			long pself);

	private static native byte[] nativeGetDescription(
			long pself);

	private static native long nativeGetGeometry(
			long pself);

	private static native void nativeSetGeometry(
			long pself, long value);

	private static native long nativeComputeCalloutLocation(
			long pself,
			long clickPoint,
			long mapView);

	private static native byte[] nativeGetAttributeDescription(
			long pself, String attributeKey);


}
