package com.esri.arcgisruntime.internal.jni;

/** Geoprocessing job.
*/
public class CoreGeoprocessingJob extends CoreJob {

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingJob fromHandle(long handle) {
		// The destroy check only matters if construction left a handle. Afterwards the wrapper
		// owns the given handle. A zero handle yields null.
		CoreGeoprocessingJob value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingJob();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	private CoreGeoprocessingJob() {
	}

	/** The parameters set for the job.
	*/
	public CoreGeoprocessingParameters getParameters() {
		return CoreGeoprocessingParameters.fromHandle(nativeGetParameters(getHandle()));
	}
	/** The geoprocessing result, or null if there is none.
	*/
	public CoreGeoprocessingResult getResult() {
		return CoreGeoprocessingResult.fromHandle(nativeGetResult(getHandle()));
	}

	private static native long nativeGetParameters(long handle);
	private static native long nativeGetResult(long handle);
}
