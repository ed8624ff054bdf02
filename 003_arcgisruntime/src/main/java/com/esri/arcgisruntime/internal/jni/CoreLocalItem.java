/*
 * Wraps a native local item handle so Java code can read its original portal item id, its local
 * path and its item type. Instances come only from fromPointer, because the constructor is
 * private. Each getter passes the inherited native pointer to a static native method and converts
 * the raw result into a Java value.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreLocalItem extends CoreItem {

	/**
	 * A zero pointer yields null rather than a wrapper, so callers must null-check. A nonzero
	 * pointer is adopted directly without any native create call.
	 */
	public static CoreLocalItem fromPointer(long ptr) {
		CoreLocalItem result = null;
		if (ptr != 0) {
			result = new CoreLocalItem();
			result.nativePointer = ptr;
		}
		return result;
	}

	private CoreLocalItem() {
	}

	/**
	 * Original Portal item id for local item.
	 */
	public String getOriginalPortalItemId() {
		// The native side returns raw bytes, which are decoded as UTF-8 on each call. A null
		// buffer stays null instead of becoming an empty string.
		byte[] buffer = nativeGetOriginalPortalItemID(getNativePointer());
		String result = null;
		if (buffer != null) {
			try {
				result = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				// The checked encoding exception is rethrown as an unchecked runtime exception
				// carrying the user-defined-failure error code, so callers need no throws clause.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	/**
	 * Local Path.
	 */
	public String getPath() {
		byte[] buffer = nativeGetPath(getNativePointer());
		String result = null;
		if (buffer != null) {
			try {
				result = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException ex) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
			}
		}
		return result;
	}

	/**
	 * Gets the ItemType of the local item.
	 */
	public ItemType getType() {
		// The native int is mapped to the Java enum through ItemType.fromValue.
		return ItemType.fromValue(nativeGetType(getNativePointer()));
	}

	private static native byte[] nativeGetOriginalPortalItemID(long native_pointer);

	private static native byte[] nativeGetPath(long native_pointer);

	private static native int nativeGetType(long native_pointer);

}
