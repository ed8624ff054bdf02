/*
 * Read-only wrapper for the outcome of a geoprocessing run, exposing an outputs dictionary and a
 * map image layer that are both fetched from native code on each call. Instances are obtained only
 * through fromHandle, because the constructor is protected. The wrapper owns its handle and
 * releases it once on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingResult {

	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	protected long handle;

	/**
	 * Adopts a nonzero handle and returns null for zero. The returned wrapper becomes responsible
	 * for destroying the native object.
	 */
	public static CoreGeoprocessingResult fromHandle(long handle) {
		CoreGeoprocessingResult ret = null;
		if (handle != 0) {
			ret = new CoreGeoprocessingResult();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	protected CoreGeoprocessingResult() {

	}

	public long getHandle() {
		return handle;
	}
	public com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer getMapImageLayer() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer pojo = null;

		_result_handle = nativeGetMapImageLayer(getHandle());

		// Each call asks native for the layer handle again and wraps it through
		// CoreArcGISMapImageLayer.fromHandle.
		pojo = com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer.fromHandle(_result_handle);
		return pojo;

	}
	public com.esri.arcgisruntime.internal.jni.CoreDictionary getOutputs() {
		long _result_handle = 0;

		com.esri.arcgisruntime.internal.jni.CoreDictionary pojo = null;

		_result_handle = nativeGetOutputs(getHandle());

		// The outputs come back as a CoreDictionary wrapping the native dictionary handle.
		pojo = com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result_handle);
		return pojo;

	}

	/**
	 * Finalization disposes the native result; any exception is logged, and super.finalize still
	 * runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call destroys the native object; the handle is then zeroed.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	
	protected static native void nativeDestroy(long objHandle);
	private static native long nativeGetMapImageLayer( long objHandle);
	private static native long nativeGetOutputs( long objHandle);

}
