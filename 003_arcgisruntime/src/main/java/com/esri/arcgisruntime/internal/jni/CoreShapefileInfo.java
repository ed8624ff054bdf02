package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreShapefileInfo {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreShapefileInfo fromHandle(long handle){
		CoreShapefileInfo object = null;
		// Zero stands for no native metadata, so null is returned instead of a wrapper.
		if (handle != 0) {
			object = new CoreShapefileInfo();
			object.handle = handle;
		}

		return object;
	}
	
	protected long handle;
	
	public long getHandle() {
		return handle;
	}

	/**
	 * Allocates no native object; handle stays 0 until fromHandle sets it.
	 */
	protected CoreShapefileInfo() {

	}

	public String getCopyrightText() {
		String result = null;

		// Null from the native side passes through as a null String; otherwise the bytes are
		// decoded as UTF-8, the same steps getCredits, getDescription and getSummary follow.
		byte[] temp = nativeGetCopyrightText(getHandle());

		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				// The decoding exception is wrapped in ArcGISRuntimeException with the
				// COMMONUSERDEFINEDFAILURE code; UTF-8 is a charset every Java platform is
				// required to support.
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public String getCredits() {
		String result = null;

		byte[] temp = nativeGetCredits(getHandle());

		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public String getDescription() {
		String result = null;

		byte[] temp = nativeGetDescription(getHandle());

		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public String getSummary() {
		String result = null;

		byte[] temp = nativeGetSummary(getHandle());

		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public CoreArray getTags() {
		// Tags come back as a handle to a native array, which CoreArray.fromHandle wraps rather
		// than copying into a Java list.
		return CoreArray.fromHandle(nativeGetTags(getHandle()));
	}

	public CoreImage getThumbnail() {
		// The thumbnail is likewise a native image handle, wrapped by CoreImage.fromHandle.
		return CoreImage.fromHandle(nativeGetThumbnail(getHandle()));
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are only printed, so finalization always reaches super.finalize.
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreShapefileInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	
	private void dispose(){
		// Only the first call wins compareAndSet, so the native metadata is destroyed at most once
		// and the handle is then cleared to 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}	
	}
	
	private static native void nativeDestroy(long handle);
	private static native byte[] nativeGetCopyrightText(long handle);
	private static native byte[] nativeGetCredits(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native byte[] nativeGetSummary(long handle);
	private static native long nativeGetTags(long handle);
	private static native long nativeGetThumbnail(long handle);
}
