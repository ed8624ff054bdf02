/*
 * Extends CoreSymbol with a symbol whose ranges are read from native code as a CoreVector; the
 * symbol can be newly created or can wrap an existing handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreDistanceCompositeSceneSymbol extends CoreSymbol {
	public static CoreDistanceCompositeSceneSymbol fromHandle(long handle) {
		CoreDistanceCompositeSceneSymbol _result = null;
		if (handle != 0) {
			_result = new CoreDistanceCompositeSceneSymbol(handle);
		}
		return _result;
	}

	public CoreDistanceCompositeSceneSymbol() {
		super();
		handle = nativeCreate();
	}

	/**
	 * A separate private constructor, so that wrapping an existing handle skips the nativeCreate
	 * call made by the public one.
	 */
	private CoreDistanceCompositeSceneSymbol(long handle) {
		super();
		this.handle = handle;
	}

	public CoreVector getRanges() {
		long _handle = nativeGetRanges(getHandle());
		CoreVector _result = CoreVector.fromHandle(_handle);
		return _result;
	}

	private static native long nativeCreate();

	private static native long nativeGetRanges(long native_handle);
}
