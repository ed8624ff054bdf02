package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The solve results of a {@link CoreServiceAreaTask} operation. It contains
 * the service area polygons, polylines, facilities, barriers, and messages.
 */
public class CoreServiceAreaResult {

	static {
		// Loads native libraries if not already loaded
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Get a new instance from a native handle
	 * 
	 * @param handle the native handle
	 * @return instance of this class, or null if the handle is 0
	 */
	public static CoreServiceAreaResult fromHandle(long handle) {
		CoreServiceAreaResult nativeObject = null;
		if (handle != 0) {
			nativeObject = new CoreServiceAreaResult();
			if (nativeObject.handle != 0) {
				nativeDestroy(nativeObject.handle);
			}
			// From here the wrapper owns the handle, and release destroys it once on finalization.
			// Wrapping the same handle twice would destroy it twice.
			nativeObject.handle = handle;
		}
		return nativeObject;
	}

	/**
	 * Do not construct instances manually
	 */
	protected CoreServiceAreaResult() {
	}

	/**
	 * Get the native handle
	 * 
	 * @return the native handle
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * The GeoElements representing the facilities.
	 * 
	 * @return an untyped array
	 */
	public CoreArray getFacilities() {
		// Every getter in this class builds a fresh CoreArray wrapper on each call. The result is
		// null when native code returns a zero handle.
		return CoreArray.fromHandle(nativeGetFacilities(getHandle()));
	}

	/**
	 * The collection of messages.
	 * 
	 * @return an untyped array
	 */
	public CoreArray getMessages() {
		return CoreArray.fromHandle(nativeGetMessages(getHandle()));
	}

	/**
	 * The GeoElements representing the point barriers of the service area
	 * solve.
	 * 
	 * @return an untyped array
	 */
	public CoreArray getPointBarriers() {
		return CoreArray.fromHandle(nativeGetPointBarriers(getHandle()));
	}

	/**
	 * The GeoElements representing the polygon barriers of the service area
	 * solve.
	 *
	 * @return an untyped array
	 */
	public CoreArray getPolygonBarriers() {
		return CoreArray.fromHandle(nativeGetPolygonBarriers(getHandle()));
	}

	/**
	 * The GeoElements representing the polyline barriers of the service area
	 * solve.
	 *
	 * @return an untyped array
	 */
	public CoreArray getPolylineBarriers() {
		return CoreArray.fromHandle(nativeGetPolylineBarriers(getHandle()));
	}

	/**
	 * The result polygons of a facility.
	 *
	 * @param facilityIndex The index of the facility for which to get the
	 * resulting polygons.
	 * @return an untyped array
	 */
	public CoreArray getResultPolygons(int facilityIndex) {
		// facilityIndex reaches native code with no range check on the Java side.
		return CoreArray.fromHandle(nativeGetResultPolygons(getHandle(), facilityIndex));
	}

	/**
	 * The result polylines of a facility.
	 *
	 * @param facilityIndex An integer representing the index of the facility
	 * for which to get the result polylines.
	 * @return an untyped array
	 */
	public CoreArray getResultPolylines(int facilityIndex) {
		return CoreArray.fromHandle(nativeGetResultPolylines(getHandle(), facilityIndex));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch(Exception e) {
			// Exceptions from release are printed, not rethrown, so finalization still proceeds to
			// super.finalize.
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void release() {
		// compareAndSet makes destruction happen at most once, even if release is reached again or
		// from another thread.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	protected native static void nativeDestroy(long nativeHandle);

	private native static long nativeGetFacilities(long nativeHandle);

	private native static long nativeGetMessages(long nativeHandle);

	private native static long nativeGetPointBarriers(long nativeHandle);

	private native static long nativeGetPolygonBarriers(long nativeHandle);

	private native static long nativeGetPolylineBarriers(long nativeHandle);

	private native static long nativeGetResultPolygons(long nativeHandle, int facilityIndex);

	private native static long nativeGetResultPolylines(long nativeHandle, int facilityIndex);
}
