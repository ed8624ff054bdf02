/*
 * Holds the settings for a geodesic sector in a native object reached through a long handle. These
 * are an ellipse's axes, center, units and densify limits, plus a sector angle and a start
 * direction. Every getter and setter passes the handle to a static native method, and no Java-side
 * copy is kept. Units and the center are sent as their handles, with null sent as 0. The native
 * object is created by one of the constructors and destroyed at most once, when the finalizer
 * calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodesicSectorParameters
{
	/**
	 * Native object address used by every accessor; it is 0 after dispose.
	 */
	protected long handle;
	/**
	 * Class initialization runs this before any constructor or static native method of the class,
	 * so the runtime is ready for the first native call.
	 */
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/**
	 * Set once by dispose through compareAndSet, so a second dispose cannot destroy the same
	 * handle again.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	//public constructor
	public CoreGeodesicSectorParameters() {
		// The native object starts with whatever values native code chooses; use the setters to
		// fill it in.
		handle = nativeCreate();
	}

	
	//constructing from values
	public CoreGeodesicSectorParameters(double axis_direction, CoreAngularUnit angular_unit, CorePoint center, CoreLinearUnit linear_unit, long max_point_count, double max_segment_length, GeometryType geometry_type, double sector_angle, double semi_axis_1_length, double semi_axis_2_length, double start_direction ) {
		// Nulls for the units or center become handle 0. A null geometry_type throws
		// NullPointerException because getValue is called on it directly.
		handle = nativeCreateWith(axis_direction, (angular_unit != null) ? (angular_unit.getNativeHandle()) : 0, (center != null) ? (center.getHandle()) : 0, (linear_unit != null) ? (linear_unit.getNativeHandle()) : 0, max_point_count, max_segment_length, geometry_type.getValue(), sector_angle, semi_axis_1_length, semi_axis_2_length, start_direction );
	}

	//constructing from center, axis lengths, sector angle and start direction
	public CoreGeodesicSectorParameters(CorePoint center, double semi_axis_1_length, double semi_axis_2_length, double sector_angle, double start_direction) {
		// The arguments run center, both axes, sector angle, then start direction. The value
		// constructor instead puts the sector angle before the axes, so callers moving between the
		// two must reorder the arguments.
		handle = nativeCreateWithCenterAndAxisLengthsAndSectorAngleAndStartDirection((center != null) ? (center.getHandle()) : 0, semi_axis_1_length, semi_axis_2_length, sector_angle, start_direction );
	}

	
	public long getHandle()
	{
		return handle;
	}
	
	//getters and setters
	public CoreAngularUnit getAngularUnit() {
		// Each call wraps the returned handle in a new unit object.
		return CoreAngularUnit.createFromHandle(nativeGetAngularUnit(this.getHandle()));
	}
	public void setAngularUnit(CoreAngularUnit value) {
		nativeSetAngularUnit(this.getHandle(), (value != null) ? (value.getNativeHandle()) : 0);
	}

	public double getAxisDirection() {
		return nativeGetAxisDirection(this.getHandle());
	}
	public void setAxisDirection(double value) {
		nativeSetAxisDirection(this.getHandle(), value);
	}

	public CorePoint getCenter() {
		return CorePoint.fromHandle(nativeGetCenter(this.getHandle()));
	}
	public void setCenter(CorePoint value) {
		nativeSetCenter(this.getHandle(), (value != null) ? (value.getHandle()) : 0);
	}

	public GeometryType getGeometryType() {
		// The native int is turned back into the enum by GeometryType.fromValue, the inverse of
		// the getValue sent by setGeometryType.
		return GeometryType.fromValue(nativeGetGeometryType(this.getHandle()));
	}
	public void setGeometryType(GeometryType value) {
		// Unlike the unit and center setters, this one dereferences value, so null throws
		// NullPointerException.
		nativeSetGeometryType(this.getHandle(), value.getValue());
	}

	public CoreLinearUnit getLinearUnit() {
		return CoreLinearUnit.fromHandle(nativeGetLinearUnit(this.getHandle()));
	}
	public void setLinearUnit(CoreLinearUnit value) {
		nativeSetLinearUnit(this.getHandle(), (value != null) ? (value.getNativeHandle()) : 0);
	}

	public long getMaxPointCount() {
		return nativeGetMaxPointCount(this.getHandle());
	}
	public void setMaxPointCount(long value) {
		nativeSetMaxPointCount(this.getHandle(), value);
	}

	public double getMaxSegmentLength() {
		return nativeGetMaxSegmentLength(this.getHandle());
	}
	public void setMaxSegmentLength(double value) {
		nativeSetMaxSegmentLength(this.getHandle(), value);
	}

	/**
	 * The angle is read and written as a plain double; which angular unit it is in is settled by
	 * native code, not here.
	 */
	public double getSectorAngle() {
		return nativeGetSectorAngle(this.getHandle());
	}
	public void setSectorAngle(double value) {
		nativeSetSectorAngle(this.getHandle(), value);
	}

	public double getSemiAxis1Length() {
		return nativeGetSemiAxis1Length(this.getHandle());
	}
	public void setSemiAxis1Length(double value) {
		nativeSetSemiAxis1Length(this.getHandle(), value);
	}

	public double getSemiAxis2Length() {
		return nativeGetSemiAxis2Length(this.getHandle());
	}
	public void setSemiAxis2Length(double value) {
		nativeSetSemiAxis2Length(this.getHandle(), value);
	}

	/**
	 * Read and written like the sector angle, through a plain double forwarded to native code.
	 */
	public double getStartDirection() {
		return nativeGetStartDirection(this.getHandle());
	}
	public void setStartDirection(double value) {
		nativeSetStartDirection(this.getHandle(), value);
	}


	/**
	 * When the garbage collector finalizes this object, dispose frees the native side. A failure
	 * there is only logged, and the finally block still calls super.finalize.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreGeodesicSectorParameters.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Example: on the first call compareAndSet moves false to true, the non-zero handle is
	 * destroyed and 0 is stored. On a second call compareAndSet fails, so nothing runs.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true))
		{
			if (this.getHandle() != 0)
			{
				nativeDestroy(this.getHandle());
			}
			handle = 0;
		}
	}

	//native methods
	private static native long nativeCreate();
	/**
	 * The values are matched by position, so the order must stay the same as the Java call in the
	 * value constructor.
	 */
	private static native long nativeCreateWith(double axis_direction, long angular_unit, long center, long linear_unit, long max_point_count, double max_segment_length, int geometry_type, double sector_angle, double semi_axis_1_length, double semi_axis_2_length, double start_direction );
	private static native long nativeCreateWithCenterAndAxisLengthsAndSectorAngleAndStartDirection(long center, double semi_axis_1_length, double semi_axis_2_length, double sector_angle, double start_direction );
	protected static native void nativeDestroy(long nativeHandle);
	private static native long nativeGetAngularUnit(long nativeHandle);
	private static native double nativeGetAxisDirection(long nativeHandle);
	private static native long nativeGetCenter(long nativeHandle);
	private static native int nativeGetGeometryType(long nativeHandle);
	private static native long nativeGetLinearUnit(long nativeHandle);
	private static native long nativeGetMaxPointCount(long nativeHandle);
	private static native double nativeGetMaxSegmentLength(long nativeHandle);
	private static native double nativeGetSectorAngle(long nativeHandle);
	private static native double nativeGetSemiAxis1Length(long nativeHandle);
	private static native double nativeGetSemiAxis2Length(long nativeHandle);
	private static native double nativeGetStartDirection(long nativeHandle);
	private static native void nativeSetAngularUnit(long nativeHandle, long angularUnit);
	private static native void nativeSetAxisDirection(long nativeHandle, double axisDirection);
	private static native void nativeSetCenter(long nativeHandle, long center);
	private static native void nativeSetGeometryType(long nativeHandle, int geometryType);
	private static native void nativeSetLinearUnit(long nativeHandle, long linearUnit);
	private static native void nativeSetMaxPointCount(long nativeHandle, long maxPointCount);
	private static native void nativeSetMaxSegmentLength(long nativeHandle, double maxSegmentLength);
	private static native void nativeSetSectorAngle(long nativeHandle, double sectorAngle);
	private static native void nativeSetSemiAxis1Length(long nativeHandle, double semiAxis1Length);
	private static native void nativeSetSemiAxis2Length(long nativeHandle, double semiAxis2Length);
	private static native void nativeSetStartDirection(long nativeHandle, double startDirection);
}
