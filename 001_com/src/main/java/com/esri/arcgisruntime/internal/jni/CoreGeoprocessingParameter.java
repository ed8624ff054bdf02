/*
 * Base wrapper for native geoprocessing parameters. fromHandle asks native code for the object's
 * type and hands the handle to the matching subclass factory, so callers get the right Java
 * subtype from a bare handle. Subclasses keep the native pointer in the inherited handle field,
 * and this class's finalizer destroys it once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Base class for geoprocessing parameters.
*/
public class CoreGeoprocessingParameter {

	static {
		// Ensures the runtime is initialized before any native call made by this class or its
		// subclasses.
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/** Creates a new Java object of the matching subtype from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingParameter fromHandle(long handle) {
		CoreGeoprocessingParameter value = null;
		if (handle != 0) {
			// The type comes from the native object, not from the caller, so a handle whose native
			// type is GEOPROCESSINGDOUBLE yields a CoreGeoprocessingDouble.
			int type = nativeGetObjectType(handle);
			GeoprocessingParameterType parameter_type = GeoprocessingParameterType.fromValue(type);
			switch (parameter_type) {
					case GEOPROCESSINGBOOLEAN:
						value = CoreGeoprocessingBoolean.fromHandle(handle);
						break;
					case GEOPROCESSINGDATAFILE:
						value = CoreGeoprocessingDataFile.fromHandle(handle);
						break;
					case GEOPROCESSINGDATE:
						value = CoreGeoprocessingDate.fromHandle(handle);
						break;
					case GEOPROCESSINGDOUBLE:
						value = CoreGeoprocessingDouble.fromHandle(handle);
						break;
					case GEOPROCESSINGFEATURES:
						value = CoreGeoprocessingFeatures.fromHandle(handle);
						break;
					case GEOPROCESSINGLINEARUNIT:
						value = CoreGeoprocessingLinearUnit.fromHandle(handle);
						break;
					case GEOPROCESSINGLONG:
						value = CoreGeoprocessingLong.fromHandle(handle);
						break;
					case GEOPROCESSINGMULTIVALUE:
						value = CoreGeoprocessingMultiValue.fromHandle(handle);
						break;
					case GEOPROCESSINGRASTER:
						value = CoreGeoprocessingRaster.fromRasterHandle(handle);
						break;
					case GEOPROCESSINGSTRING:
						value = CoreGeoprocessingString.fromStringHandle(handle);
						break;
					case GEOPROCESSINGUNKNOWNPARAMETER:
						value = CoreGeoprocessingUnknownParameter.fromHandle(handle);
						break;
					// Any enum value without a case above ends in an exception instead of a null
					// result.
					default:
						throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + (parameter_type.toString()));
			}
		}
		return value;
	}

	protected CoreGeoprocessingParameter(){
	}

	public long getHandle(){
		return handle;
	}

	/** The specific geoprocessing data type of this parameter.
	*/
	public GeoprocessingParameterType getParameterType() {
		// Asked of native code on each call rather than stored.
		return GeoprocessingParameterType.fromValue(nativeGetObjectType(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameter.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call destroys the native object. The DataFile and Features finalizers
		// release their request callback before calling super.finalize, so the callback is gone
		// before the handle is destroyed.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0;
		}

	}

	protected static native void nativeDestroy(long handle);
	private static native int nativeGetObjectType(long handle);

}
