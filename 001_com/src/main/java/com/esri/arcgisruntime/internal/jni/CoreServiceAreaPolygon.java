package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A polygon produced by
 * {@link CoreServiceAreaTask#solveServiceArea(CoreServiceAreaParameters)}. It contains the geometry of the polygon
 * representing the service area and the impedance cut-off values.
 */
public class CoreServiceAreaPolygon {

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
	public static CoreServiceAreaPolygon fromHandle(long handle) {
		CoreServiceAreaPolygon nativeObject = null;
		if (handle != 0) {
			nativeObject = new CoreServiceAreaPolygon();
			if (nativeObject.handle != 0) {
				nativeDestroy(nativeObject.handle);
			}
			// From here the wrapper owns the handle, and release destroys it once when the object
			// is finalized. Wrapping the same handle in two objects would therefore destroy it
			// twice.
			nativeObject.handle = handle;
		}
		return nativeObject;
	}

	/**
	 * Do not construct instances manually
	 */
	protected CoreServiceAreaPolygon() {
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
	 * The impedance from the source to the "from cut-off" of the polygon.
	 *
	 * @return the getFromImpedanceCutoff value
	 */
	public double getFromImpedanceCutoff() {
		return nativeGetFromImpedanceCutoff(getHandle());
	}

	/**
	 * The geometry of the polygon.
	 *
	 * @return an instance of the CorePolygon class.
	 */
	public CorePolygon getGeometry() {
		// A new wrapper is built on every call, and the result is null when native code returns a
		// zero handle.
		return CorePolygon.fromHandle(nativeGetGeometry(getHandle()));
	}

	/**
	 * The impedance from the source to the "to cut-off" of the polygon.
	 *
	 * @return the double value of the cut off measured as the impedance from
	 * the service area
	 */
	public double getToImpedanceCutoff() {
		return nativeGetToImpedanceCutoff(getHandle());
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolygon.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void release() {
		// Only the first caller wins compareAndSet, so the handle is destroyed at most once, even
		// if release is reached twice or from two threads.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After release, getters pass 0 to native code instead of a destroyed handle.
			this.handle = 0;
		}
	}

	protected native static void nativeDestroy(long nativeHandle);

	private native static double nativeGetFromImpedanceCutoff(long nativeHandle);

	private native static long nativeGetGeometry(long nativeHandle);

	private native static double nativeGetToImpedanceCutoff(long nativeHandle);
}
