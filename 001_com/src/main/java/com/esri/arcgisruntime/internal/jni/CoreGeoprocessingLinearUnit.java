package com.esri.arcgisruntime.internal.jni;

/** A distance with units.
*/
public class CoreGeoprocessingLinearUnit extends CoreGeoprocessingParameter {

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingLinearUnit fromHandle(long handle) {
		// The no-argument constructor allocates a native object, which is destroyed before the
		// wrapper adopts and owns the given handle. A zero handle yields null.
		CoreGeoprocessingLinearUnit value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingLinearUnit();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates a new geoprocessing parameter for linear units.
	*/
	public CoreGeoprocessingLinearUnit() {
		handle = nativeCreate();
	}

	/**
	 * Creates a new geoprocessing parameter for linear units.
	 *
	 * @param distance  the distance.
	 */
	public CoreGeoprocessingLinearUnit(double distance) {
		handle = nativeCreateWithDistance(distance);
	}

	/**
	 * Creates a linear unit with a distance and a geoprocessing unit type.
	 *
	 * @param distance  the distance value.
	 * @param geoprocessing_unit  the unit type.
	 */
	public CoreGeoprocessingLinearUnit(double distance, LinearUnitId geoprocessing_unit) {
		// geoprocessing_unit is dereferenced, so it must not be null. The same holds for unit_id
		// and for setUnit. Only the CoreLinearUnit overload accepts null, which it passes as
		// handle 0.
		handle = nativeCreateWithDistanceAndGeoprocessingUnit(distance, geoprocessing_unit.getValue());
	}

	/**
	 * Creates a new geoprocessing parameter for a linear unit.
	 *
	 * @param distance  the distance value.
	 * @param unit  the unit of measurement, or null.
	 */
	public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnit unit) {
		handle = nativeCreateWithDistanceAndUnit(distance, unit != null ? unit.getNativeHandle() : 0);
	}

	/**
	 * Creates a linear unit with a distance and a unit id.
	 *
	 * @param distance  the distance value.
	 * @param unit_id  the unit id.
	 */
	public CoreGeoprocessingLinearUnit(double distance, LinearUnitCode unit_id) {
		handle = nativeCreateWithDistanceAndUnitId(distance, unit_id.getValue());
	}

	/** The distance.
	*/
	public double getDistance() {
		return nativeGetDistance(getHandle());
	}
	/**
	 * Sets the distance.
	 *
	 * @param distance  the distance value.
	 */
	public void setDistance(double distance) {
		nativeSetDistance(getHandle(), distance);
	}
	/** The type of linear unit measurement.
	*/
	public LinearUnitId getUnit() {
		// The int from native code is mapped back through LinearUnitId.fromValue.
		return LinearUnitId.fromValue(nativeGetUnit(getHandle()));
	}
	/**
	 * Sets the type of linear unit measurement.
	 *
	 * @param geoprocessing_unit  the type of measurement that the value represents.
	 */
	public void setUnit(LinearUnitId geoprocessing_unit) {
		nativeSetUnit(getHandle(), geoprocessing_unit.getValue());
	}
	/** The linear unit that corresponds to the unit type, or null if there is none.
	*/
	public CoreLinearUnit getLinearUnit() {
		return CoreLinearUnit.fromHandle(nativeGetLinearUnit(getHandle()));
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithDistance(double distance);
	private static native long nativeCreateWithDistanceAndGeoprocessingUnit(double distance, int geoprocessingUnit);
	private static native long nativeCreateWithDistanceAndUnit(double distance, long unit);
	private static native long nativeCreateWithDistanceAndUnitId(double distance, int unitId);
	private static native double nativeGetDistance(long handle);
	private static native long nativeGetLinearUnit(long handle);
	private static native int nativeGetUnit(long handle);
	private static native void nativeSetDistance(long handle, double distance);
	private static native void nativeSetUnit(long handle, int geoprocessingUnit);
}
