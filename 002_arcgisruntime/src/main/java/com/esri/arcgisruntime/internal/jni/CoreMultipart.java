/*
 * Wraps a native multipart geometry and exposes its parts as an immutable collection built from
 * the handle that the native getter returns.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipart extends CoreGeometry {

	public static CoreMultipart createCoreMultipartFromHandle(long handle) {
		CoreMultipart result = null;
		if (handle != 0) {
			result = new CoreMultipart();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	/**
	 * Protected so that subclasses can construct an instance and then set its handle.
	 */
	protected CoreMultipart() {
	}

	public CoreImmutablePartCollection getParts() {
		return CoreImmutablePartCollection.fromHandle(nativeGetParts(getHandle()));
	}

	private static native long nativeGetParts(long handle);
}
