/*
 * Specializes the native request for a single tile. It reports whether the tile has no data,
 * returns the tile's key, and can tell native code to handle the response as a no-data tile. It
 * reuses CoreRequest's handle and native destroy, and because the constructor is private, only
 * fromPointer creates instances.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreTileRequest extends com.esri.arcgisruntime.internal.jni.CoreRequest {

	public static com.esri.arcgisruntime.internal.jni.CoreTileRequest fromPointer(long nativePointer) {
		com.esri.arcgisruntime.internal.jni.CoreTileRequest ret = 0 == nativePointer ? null : new com.esri.arcgisruntime.internal.jni.CoreTileRequest();
		if (null != ret) {
			if (0 != ret.handle) {
				// The destroy call goes through CoreRequest, since this class declares no
				// nativeDestroy of its own.
				com.esri.arcgisruntime.internal.jni.CoreRequest.nativeDestroy(ret.handle);
			}
			ret.handle = nativePointer;
		}
		return ret;
	}

	private CoreTileRequest() {
	}


	public boolean isNoDataTile() {
		boolean _result = nativeGetIsNoDataTile(getHandle());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native boolean nativeGetIsNoDataTile(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreTileKey getTileKey() {
		// The key pointer is wrapped in a CoreTileKey, or null is returned when native code gives
		// 0.
		com.esri.arcgisruntime.internal.jni.CoreTileKey _result = com.esri.arcgisruntime.internal.jni.CoreTileKey.fromPointer(nativeGetTileKey(getHandle()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetTileKey(long ptr);


	public void handleNoData() {
		nativeHandleResponseNoDataTile(getHandle());
	}

	/**
	 * Static private native methods.
	 */
	private static native void nativeHandleResponseNoDataTile(long ptr);

}
