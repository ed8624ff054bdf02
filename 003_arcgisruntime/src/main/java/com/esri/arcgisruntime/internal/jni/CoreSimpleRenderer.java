/*
 * Wraps a native simple renderer that draws with one symbol and carries a description and label.
 * Strings go to the native side as Java Strings, but they come back as UTF-8 bytes that are
 * decoded here, with null bytes giving null. The symbol is sent as a handle, 0 for null, and
 * returned through CoreSymbol.createFromHandle. fromHandle adopts an existing handle through a
 * private constructor that allocates nothing.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleRenderer extends CoreRenderer {
	public static CoreSimpleRenderer fromHandle(long handle){
		CoreSimpleRenderer object = null;
		if (handle != 0) {
			// A zero handle gives null; the private constructor is used so no native renderer is
			// created only to be thrown away.
			object = new CoreSimpleRenderer(handle);
		}

		return object;
	}

	private CoreSimpleRenderer(long handle) {
		this.handle = handle;
	}
	
	public CoreSimpleRenderer() {
		handle = nativeCreate();
	}

	public CoreSimpleRenderer(CoreSymbol symbol) {
		handle = nativeCreateWithSymbol(symbol != null ? symbol.getHandle() : 0);
	}

	public String getDescription() {
		String result = null;

		// Null bytes give a null description; otherwise they are decoded as UTF-8.
		byte[] temp = nativeGetDescription(getHandle());

		if (temp != null) {
			try {
				result = new String(temp, "UTF-8");
			} catch (java.io.UnsupportedEncodingException ex) {
				// A decoding failure becomes ArcGISRuntimeException with the
				// COMMONUSERDEFINEDFAILURE code and keeps the original exception as cause.
				throw new com.esri.arcgisruntime.ArcGISRuntimeException(
						com.esri.arcgisruntime.internal.jni.CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	public void setDescription(String description) {
		nativeSetDescription(getHandle(), description);
	}

	public String getLabel() {
		String result = null;

		// Same decoding as getDescription: a null byte array yields a null label.
		byte[] temp = nativeGetLabel(getHandle());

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

	public void setLabel(String label) {
		nativeSetLabel(getHandle(), label);
	}

	public CoreSymbol getSymbol() {
		return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
	}

	public void setSymbol(CoreSymbol symbol) {
		// A null symbol is sent to the native setter as handle 0.
		nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
	}
	
    private static native long nativeCreate();
    private static native long nativeCreateWithSymbol(long symbol);
    private static native byte[] nativeGetDescription(long handle);
    private static native byte[] nativeGetLabel(long handle);
    private static native long nativeGetSymbol(long handle);
    private static native void nativeSetDescription(long handle, String description);
    private static native void nativeSetLabel(long handle, String label);
    private static native void nativeSetSymbol(long handle, long symbol);

}
