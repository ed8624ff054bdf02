package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a polyline produced by
 * {@link CoreServiceAreaTask#solveServiceArea(CoreServiceAreaParameters)}. It
 * contains the geometry of the polyline as well as the cumulative cost at the
 * "from" and "to" ends of the polyline.
 */
public class CoreServiceAreaPolyline {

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
	public static CoreServiceAreaPolyline fromHandle(long handle) {
		CoreServiceAreaPolyline nativeObject = null;
		if (handle != 0) {
			nativeObject = new CoreServiceAreaPolyline();
			if (nativeObject.handle != 0) {
				nativeDestroy(nativeObject.handle);
			}
			// From here the wrapper owns the handle, and release destroys it once on finalization.
			// Two wrappers around one handle would destroy it twice.
			nativeObject.handle = handle;
		}
		return nativeObject;
	}

	/**
	 * Do not construct instances manually
	 */
	protected CoreServiceAreaPolyline() {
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
	 * The network location on the "from" end of the polyline.
	 * 
	 * @return an instance of CoreNetworkLocation class
	 */
	public CoreNetworkLocation getFromNetworkLocation() {
		// The from and to ends are queried separately. Each call returns a new CoreNetworkLocation
		// wrapper, or null for a zero handle.
		return CoreNetworkLocation.fromHandle(nativeGetFromNetworkLocation(getHandle()));
	}

	/**
	 * The geometry of the polyline.
	 * 
	 * @return an instance of MultipartHandle class
	 */
	public MultipartHandle getGeometry() {
		// Geometry comes back as a raw pointer wrapped by MultipartHandle.fromPointer, unlike the
		// handle-based wrappers used by the other getters.
		return MultipartHandle.fromPointer(nativeGetGeometry(getHandle()));
	}

	/**
	 * The network location on the "to" end of the polyline.
	 * 
	 * @return an instance of CoreNetworkLocation class
	 */
	public CoreNetworkLocation getToNetworkLocation() {
		return CoreNetworkLocation.fromHandle(nativeGetToNetworkLocation(getHandle()));
	}

	/**
	 * The cumulative value of a specified cost attribute at the "from" point of
	 * the resulting polyline segment of a service area solve.
	 * 
	 * @param costAttributeName The name of the specific cost attribute to query
	 * @return the cumulative value at the from point
	 */
	public double getFromCumulativeCost(String costAttributeName) {
		// The name is passed to native code as given.
		// CoreServiceAreaTaskInfo.getAccumulateAttributeNames lists the names for which cumulative
		// cost can be reported.
		return nativeGetFromCumulativeCost(getHandle(), costAttributeName);
	}

	/**
	 * The cumulative value of a specified cost attribute at the "to" point of
	 * the resulting polyline segment of a service area solve.
	 * 
	 * @param costAttributeName The name of the specific cost attribute to query
	 * @return the cumulative value at the to point
	 */
	public double getToCumulativeCost(String costAttributeName) {
		return nativeGetToCumulativeCost(getHandle(), costAttributeName);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolyline.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			// This runs in finally, so it is still reached when release throws.
			super.finalize();
		}
	}

	private void release() {
		// compareAndSet lets only the first caller destroy the handle, even when release is
		// reached twice or concurrently.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	protected native static void nativeDestroy(long nativeHandle);

	private native static double nativeGetFromCumulativeCost(long nativeHandle, String costAttributeName);

	private native static long nativeGetFromNetworkLocation(long nativeHandle);

	private native static long nativeGetGeometry(long nativeHandle);

	private native static double nativeGetToCumulativeCost(long nativeHandle, String costAttributeName);

	private native static long nativeGetToNetworkLocation(long nativeHandle);
}
