/*
 * Describes a tile scheme held in a native object: DPI, image format, compression quality, levels
 * of detail, origin, spatial reference and tile size. The scheme is built from those values
 * through nativeCreateWith, or an existing pointer is wrapped with fromPointer. Each getter
 * forwards the pointer to a static native call. Returned handles are wrapped in CoreArray,
 * CorePoint or CoreSpatialReference objects, and the format int is mapped to TileImageFormat. The
 * native object is freed only by finalize, once, through the flag-guarded release.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileInfo {

	protected long nativePointer;

	/**
	 * Flag to track that the NDK resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);


	public static CoreTileInfo fromPointer(long nativePointer) {
		// A zero pointer gives null, and the protected constructor sets no pointer, so the destroy
		// branch is not taken for it.
		CoreTileInfo ret = 0 == nativePointer ? null : new CoreTileInfo();
		if (null != ret) {
			if (0 != ret.nativePointer) {
				CoreTileInfo.nativeDestroy(ret.nativePointer);
			}
			ret.nativePointer = nativePointer;
		}
		return ret;
	}

	protected CoreTileInfo() {
	}


	public long getPointer() {
		return nativePointer;
	}

	/**
	 * Returns the same field as getPointer, so callers may use either name.
	 */
	public long getHandle() {
		return nativePointer;
	}

	// code to register the native library

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Constructors.
	 */
	public CoreTileInfo(int DPI, TileImageFormat format, CoreVector levels_of_detail, CorePoint origin, CoreSpatialReference spatial_reference, int tile_height, int tile_width) {
		// A null levels of detail, origin or spatial reference is sent as handle 0, but a null
		// format throws NullPointerException at getValue.
		nativePointer = nativeCreateWith(DPI, format.getValue(), null != levels_of_detail ? levels_of_detail.getNativeHandle() : 0, null != origin ? origin.getHandle() : 0, null != spatial_reference ? spatial_reference.getHandle() : 0, tile_height, tile_width);
	}

	private static native long nativeCreateWith(int DPI, int format, long levels_of_detail, long origin, long spatial_reference, int tile_height, int tile_width);


	public int getDPI() {
		int _result = nativeGetDPI(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetDPI(long ptr);


	public float getCompressionQuality() {
		float _result = nativeGetCompressionQuality(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native float nativeGetCompressionQuality(long ptr);


	public com.esri.arcgisruntime.internal.jni.TileImageFormat getFormat() {
		com.esri.arcgisruntime.internal.jni.TileImageFormat _result = com.esri.arcgisruntime.internal.jni.TileImageFormat.fromValue(nativeGetFormat(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetFormat(long ptr);


	public CoreArray getLevelsOfDetail() {
		// The levels of detail come back as one native array handle wrapped in CoreArray, and its
		// elements are not converted here.
		CoreArray _result = CoreArray.fromHandle(nativeGetLevelsOfDetail(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetLevelsOfDetail(long ptr);


	public com.esri.arcgisruntime.internal.jni.CorePoint getOrigin() {
		com.esri.arcgisruntime.internal.jni.CorePoint _result = com.esri.arcgisruntime.internal.jni.CorePoint.fromHandle(nativeGetOrigin(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetOrigin(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreSpatialReference getSpatialReference() {
		com.esri.arcgisruntime.internal.jni.CoreSpatialReference _result = com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(nativeGetSpatialReference(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetSpatialReference(long ptr);


	public int getTileHeight() {
		int _result = nativeGetTileHeight(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetTileHeight(long ptr);


	public int getTileWidth() {
		int _result = nativeGetTileWidth(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetTileWidth(long ptr);


	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreTileInfo.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void release() {
		// The flag makes the teardown run at most once, so the pointer is destroyed a single time.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getPointer()) {
				CoreTileInfo.nativeDestroy(getPointer());
			}
			nativePointer = 0; // 0 is never valid value.
		}
	}

	protected static native void nativeDestroy(long ptr);
}
