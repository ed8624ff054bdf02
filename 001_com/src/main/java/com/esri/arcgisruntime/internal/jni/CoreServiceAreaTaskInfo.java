package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Information about a service area task.
 */
public class CoreServiceAreaTaskInfo {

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
	public static CoreServiceAreaTaskInfo fromHandle(long handle) {
		CoreServiceAreaTaskInfo nativeObject = null;
		if (handle != 0) {
			nativeObject = new CoreServiceAreaTaskInfo();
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
	protected CoreServiceAreaTaskInfo() {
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
	 * Array of cost attribute names for which cumulative cost can be reported.
	 * 
	 * @return an array of names
	 */
	public CoreArray getAccumulateAttributeNames() {
		return CoreArray.fromHandle(nativeGetAccumulateAttributeNames(getHandle()));
	}

	/**
	 * Gets the cost attributes.
	 * @return a dictionary of cost attributes
	 */
	public CoreDictionary getCostAttributes() {
		return CoreDictionary.fromHandle(nativeGetCostAttributes(getHandle()));
	}

	/**
	 * The default impedance cut-offs.
	 * 
	 * @return an array of cut-off values
	 */
	public CoreArray getDefaultImpedanceCutoffs() {
		return CoreArray.fromHandle(nativeGetDefaultImpedanceCutoffs(getHandle()));
	}

	/**
	 * The name of the default travel mode.
	 * 
	 * @return the String name of the TravelMode to use, or null
	 */
	public String getDefaultTravelModeName() {
		String value = null;
		// Native code returns UTF-8 bytes. Null bytes mean there is no name, and the method then
		// returns null.
		byte[] bytes = nativeGetDefaultTravelModeName(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				// The checked encoding exception is wrapped in the unchecked
				// ArcGISRuntimeException with the user-defined failure code, so callers of this
				// getter need not catch it.
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	/**
	 * Determines the polygon's geometry at a cutoff.
	 * 
	 * @return an instance of the ServiceAreaPolygonCutoffGeometry2 enumeration
	 */
	public ServiceAreaPolygonCutoffGeometry2 getGeometryAtCutoff() {
		// The native int is mapped through fromValue, so the enum's values must stay in step with
		// the native ones.
		return ServiceAreaPolygonCutoffGeometry2.fromValue(nativeGetGeometryAtCutoff(getHandle()));
	}

	/**
	 * Determines how the service areas for different facilities are overlapped
	 * or split.
	 * 
	 * @return an instance of the ServiceAreaOverlapGeometry2 enumeration
	 */
	public ServiceAreaOverlapGeometry2 getGeometryAtOverlap() {
		return ServiceAreaOverlapGeometry2.fromValue(nativeGetGeometryAtOverlap(getHandle()));
	}

	/**
	 * The network name.
	 * 
	 * @return the String network name, or null
	 */
	public String getNetworkName() {
		String value = null;
		// This decodes the same way as getDefaultTravelModeName, and null bytes give null.
		byte[] bytes = nativeGetNetworkName(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	/**
	 * Represents the output spatial reference for the result geometry.
	 * 
	 * @return an instance of CoreSpatialReference class
	 */
	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
	}

	/**
	 * Returns the buffer distance used when generalizing polygons.
	 *
	 * @return a double value of the buffer distance
	 */
	public double getPolygonBufferDistance() {
		return nativeGetPolygonBufferDistance(getHandle());
	}

	/**
	 * Returns the level of detail.
	 * 
	 * @return an instance of the ServiceAreaPolygonDetail2 enumeration
	 */
	public ServiceAreaPolygonDetail2 getPolygonDetail() {
		return ServiceAreaPolygonDetail2.fromValue(nativeGetPolygonDetail(getHandle()));
	}

	/**
	 * Supported restriction attributes.
	 * 
	 * @return a dictionary of restriction attributes
	 */
	public CoreDictionary getRestrictionAttributes() {
		return CoreDictionary.fromHandle(nativeGetRestrictionAttributes(getHandle()));
	}

	/**
	 * Flag indicating whether to return polygons by default.
	 * 
	 * @return a boolean to represent if polygons should be returned
	 */
	public boolean getReturnPolygons() {
		// These are the defaults reported by the task info, not the settings of a particular
		// solve.
		return nativeGetReturnPolygons(getHandle());
	}

	/**
	 * Flag indicating whether to return polylines by default.
	 * 
	 * @return a boolean representing if polylines should be returned
	 */
	public boolean getReturnPolylines() {
		return nativeGetReturnPolylines(getHandle());
	}

	/**
	 * The default start time.
	 * 
	 * @return an instance of the CoreDateTime class
	 */
	public CoreDateTime getStartTime() {
		// A fresh wrapper is built per call, or null is returned for a zero handle.
		return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
	}

	/**
	 * The Supported Restriction Usage Parameter Values.
	 * 
	 * @return an array of values
	 */
	public CoreArray getSupportedRestrictionUsageParameterValues() {
		return CoreArray.fromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
	}

	/**
	 * The direction in which the impedance cut-off is applied.
	 * 
	 * @return an instance of the TravelDirection2 enumeration
	 */
	public TravelDirection2 getTravelDirection() {
		return TravelDirection2.fromValue(nativeGetTravelDirection(getHandle()));
	}

	/**
	 * Travel mode information.
	 * 
	 * @return an array of travel modes
	 */
	public CoreArray getTravelModes() {
		return CoreArray.fromHandle(nativeGetTravelModes(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTaskInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			// This runs in finally, so it is still reached when release throws.
			super.finalize();
		}
	}

	private void release() {
		// compareAndSet lets only the first caller destroy the handle, even when release is
		// reached twice or from two threads.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After release, getters pass 0 to native code instead of a destroyed handle.
			this.handle = 0;
		}
	}

	protected native static void nativeDestroy(long nativeHandle);

	private native static long nativeGetAccumulateAttributeNames(long nativeHandle);

	private native static long nativeGetCostAttributes(long nativeHandle);

	private native static long nativeGetDefaultImpedanceCutoffs(long nativeHandle);

	private native static byte[] nativeGetDefaultTravelModeName(long nativeHandle);

	private native static int nativeGetGeometryAtCutoff(long nativeHandle);

	private native static int nativeGetGeometryAtOverlap(long nativeHandle);

	private native static byte[] nativeGetNetworkName(long nativeHandle);

	private native static long nativeGetOutputSpatialReference(long nativeHandle);

	private native static double nativeGetPolygonBufferDistance(long nativeHandle);

	private native static int nativeGetPolygonDetail(long nativeHandle);

	private native static long nativeGetRestrictionAttributes(long nativeHandle);

	private native static boolean nativeGetReturnPolygons(long nativeHandle);

	private native static boolean nativeGetReturnPolylines(long nativeHandle);

	private native static long nativeGetStartTime(long nativeHandle);

	private native static long nativeGetSupportedRestrictionUsageParameterValues(long nativeHandle);

	private native static int nativeGetTravelDirection(long nativeHandle);

	private native static long nativeGetTravelModes(long nativeHandle);
}
