/*
 * Wraps a native geoprocessing feature set through the handle held in this object. Each accessor
 * passes the handle to one native call and turns the result into a wrapper or enum, so nothing is
 * cached on the Java side. The finalizer frees the native object at most once, and the handle
 * reads 0 after that.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Wraps a native geoprocessing feature set.
*/
public class CoreGeoprocessingFeatureSet {

	static {
		// Runs before any native method of this class is used, so the runtime is set up first.
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingFeatureSet fromHandle(long handle) {
		CoreGeoprocessingFeatureSet value = null;
		if (handle != 0) {
			// The protected constructor makes no native object, so value.handle is 0 here and the
			// destroy below is skipped; the instance then adopts the given handle.
			value = new CoreGeoprocessingFeatureSet();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	protected CoreGeoprocessingFeatureSet(){
	}

	public long getHandle(){
		return handle;
	}

	public CoreArray getFields() {
		return CoreArray.fromHandle(nativeGetFields(getHandle()));
	}
	public GeometryType getGeometryType() {
		return GeometryType.fromValue(nativeGetGeometryType(getHandle()));
	}
	public boolean isTransferLimitExceeded() {
		return nativeGetIsTransferLimitExceeded(getHandle());
	}
	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}

	public CoreIterator createIterator() {
		return CoreIterator.fromHandle(nativeIterator(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingFeatureSet.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first call destroy the native object, even if dispose is
		// reached twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0;
		}

	}

	protected static native void nativeDestroy(long handle);
	private static native long nativeGetFields(long handle);
	private static native int nativeGetGeometryType(long handle);
	private static native boolean nativeGetIsTransferLimitExceeded(long handle);
	private static native long nativeGetSpatialReference(long handle);
	private static native long nativeIterator(long handle);
}
