/*
 * Wraps a native spatial reference, created from a WKID, a WKID with a vertical WKID, well-known
 * text or JSON, or adopted from an existing handle. Queries such as WKID, well-known text, base
 * geographic reference, unit, type flags, hash and JSON pass the handle to static native methods.
 * Text results come back as UTF-8 bytes decoded to Strings, and object results as handles that are
 * wrapped again. The static block initializes ArcGISRuntimeEnvironment before native use, and
 * finalization destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreSpatialReference {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreSpatialReference fromHandle(long handle){
		CoreSpatialReference object = null;
		// Zero means no native spatial reference, so null is returned; fromJSON and
		// getBaseGeographic rely on this.
		if (handle != 0) {
			object = new CoreSpatialReference();
			object.handle = handle;
		}

		return object;
	}
	
	protected long handle;
	
	public long getHandle() {
		return handle;
	}

	/**
	 * Leaves handle at 0 and allocates nothing; fromHandle fills the handle in afterwards.
	 */
	protected CoreSpatialReference() {

	}

	public CoreSpatialReference(int WKID) {
		handle = nativeCreate(WKID);
	}

	public CoreSpatialReference(String wkText) {
		handle = nativeCreateFromWKText(wkText);
	}

	public CoreSpatialReference(int WKID, int verticalWKID) {
		handle = nativeCreateVerticalWKID(WKID, verticalWKID);
	}

	public int getWKID() {
		return nativeGetWKID(getHandle());
	}
	
	public String getWKText() {
		String result = null;

		byte[] temp = nativeGetWKText(getHandle());

		// A null byte array gives a null String; otherwise the bytes are decoded as UTF-8.
		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				// Decoding failures are wrapped in ArcGISRuntimeException with the
				// COMMONUSERDEFINEDFAILURE code, keeping the original exception as cause.
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}
	
	public CoreSpatialReference getBaseGeographic() {
		// Each call builds a new wrapper through fromHandle, which is null when the native side
		// returns 0; that wrapper destroys its own handle when finalized.
		return CoreSpatialReference.fromHandle(nativeGetBaseGeographic(getHandle()));
	}
	
	public boolean isGeographic() {
		return nativeGetIsGeographic(getHandle());
	}
	
	public boolean isPannable() {
		return nativeGetIsPannable(getHandle());
	}
	
	public boolean isProjected() {
		return nativeGetIsProjected(getHandle());
	}
	
	public CoreUnit getUnit() {
		// The unit handle is wrapped by CoreUnit.createFromHandle.
		return CoreUnit.createFromHandle(nativeGetUnit(getHandle()));
	}
	
	public int getVerticalWKID() {
		return nativeGetVerticalWKID(getHandle());
	}

	public boolean isEqualTo(CoreSpatialReference spatialReference) {
		// A null argument is compared as handle 0, and the native side decides equality rather
		// than Java comparing references or handle values.
		return nativeEquals(getHandle(), (spatialReference != null ? spatialReference.getHandle() : 0));
	}

	public static CoreSpatialReference fromJSON(String json) {
		// Parses the JSON natively; when the native side returns handle 0, fromHandle turns that
		// into null.
		return CoreSpatialReference.fromHandle(nativeFromJSON(json));
	}
	
	public long getHash() {
		// isEqualTo and getHash are separate from Object.equals and hashCode, which this class
		// does not override, so Java collections compare these wrappers by identity.
		return nativeGetHash(getHandle());
	}
	
	public String toJSON() {
		String result = null;
		// Decoded in the same way as getWKText: a null byte array gives a null String.
		byte[] temp = nativeToJSON(getHandle());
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

	@Override
	protected void finalize() throws Throwable {
		try {
			// Any exception from dispose is printed, and the finally block still calls
			// super.finalize.
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreSpatialReference.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	
	private void dispose(){
		// Only the first compareAndSet succeeds, so the native object is destroyed at most once
		// before the handle is cleared.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}	
	}
	
	private static native long nativeCreate(int WKID);
    private static native long nativeCreateFromWKText(String wkText);
    private static native long nativeCreateVerticalWKID(int WKID, int verticalWKID);
    private static native void nativeDestroy(long handle);
    private static native long nativeGetHash(long handle);
    private static native boolean nativeEquals(long handle, long spatialReference);
    private static native long nativeFromJSON(String json);
	private static native long nativeGetBaseGeographic(long handle);
	private static native boolean nativeGetIsGeographic(long handle);
	private static native boolean nativeGetIsPannable(long handle);
	private static native boolean nativeGetIsProjected(long handle);
	private static native long nativeGetUnit(long handle);
	private static native int nativeGetVerticalWKID(long handle);
	private static native int nativeGetWKID(long handle);
    private static native byte[] nativeGetWKText(long handle);
    private static native byte[] nativeToJSON(long handle);
}
