/*
 * Holds the settings for a geodesic ellipse in a native object reached through a long handle. Each
 * setting has a getter and a setter, and each one passes the handle to a static native method.
 * Unit and point arguments cross to native code as their own handles, with null sent as 0. No
 * value is cached on the Java side, so every read goes to native code. The native object is made
 * in a constructor and released at most once, through dispose from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodesicEllipseParameters
{
	/**
	 * Address of the native parameters object, which every accessor passes on; dispose sets it
	 * back to 0.
	 */
	protected long handle;
	/**
	 * Runs when the class is initialized, which is before any constructor or native method here
	 * can be reached, so the runtime is set up before the first native call.
	 */
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/**
	 * Lets dispose destroy the handle at most once, even if it is entered more than once or from
	 * several threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	//public constructor
	public CoreGeodesicEllipseParameters() {
		handle = nativeCreate();
	}

	
	//constructing from values
	public CoreGeodesicEllipseParameters(double axis_direction, CoreAngularUnit angular_unit, CorePoint center, CoreLinearUnit linear_unit, long max_point_count, double max_segment_length, GeometryType geometry_type, double semi_axis_1_length, double semi_axis_2_length ) {
		// Each unit and the center are sent as their handle, or as 0 when null. geometry_type has
		// no null check, so a null there throws NullPointerException before any native object
		// exists.
		handle = nativeCreateWith(axis_direction, (angular_unit != null) ? (angular_unit.getNativeHandle()) : 0, (center != null) ? (center.getHandle()) : 0, (linear_unit != null) ? (linear_unit.getNativeHandle()) : 0, max_point_count, max_segment_length, geometry_type.getValue(), semi_axis_1_length, semi_axis_2_length );
	}

	//constructing from center and axis lengths
	public CoreGeodesicEllipseParameters(CorePoint center, double semi_axis_1_length, double semi_axis_2_length ) {
		// Sets only the center and the two semi-axis lengths; the other settings are left to
		// native code.
		handle = nativeCreateWithCenterAndAxisLengths((center != null) ? (center.getHandle()) : 0, semi_axis_1_length, semi_axis_2_length );
	}

	
	public long getHandle()
	{
		return handle;
	}
	
	//getters and setters
	public CoreAngularUnit getAngularUnit() {
		// Each call builds a new wrapper from the handle that native code returns.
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
		// The int code is mapped back through GeometryType.fromValue, and setGeometryType sends
		// getValue() the other way, so both directions rely on the same codes.
		return GeometryType.fromValue(nativeGetGeometryType(this.getHandle()));
	}
	public void setGeometryType(GeometryType value) {
		// A null value throws NullPointerException here, unlike the unit and center setters, which
		// turn null into 0.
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
	 * An exception from dispose is printed, not rethrown, and the finally block makes
	 * super.finalize run in every case.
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
			System.err.println("Error - exception thrown in finalizer of CoreGeodesicEllipseParameters.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Example: the first call moves mDisposed from false to true, destroys a non-zero handle and
	 * stores 0. Any later call finds true and returns without touching native code.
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
	 * The values are matched by position only, so this order must match the call in the value
	 * constructor; a swapped pair of doubles would still compile.
	 */
	private static native long nativeCreateWith(double axis_direction, long angular_unit, long center, long linear_unit, long max_point_count, double max_segment_length, int geometry_type, double semi_axis_1_length, double semi_axis_2_length );
	private static native long nativeCreateWithCenterAndAxisLengths(long center, double semi_axis_1_length, double semi_axis_2_length );
	protected static native void nativeDestroy(long nativeHandle);
	private static native long nativeGetAngularUnit(long nativeHandle);
	private static native double nativeGetAxisDirection(long nativeHandle);
	private static native long nativeGetCenter(long nativeHandle);
	private static native int nativeGetGeometryType(long nativeHandle);
	private static native long nativeGetLinearUnit(long nativeHandle);
	private static native long nativeGetMaxPointCount(long nativeHandle);
	private static native double nativeGetMaxSegmentLength(long nativeHandle);
	private static native double nativeGetSemiAxis1Length(long nativeHandle);
	private static native double nativeGetSemiAxis2Length(long nativeHandle);
	private static native void nativeSetAngularUnit(long nativeHandle, long angularUnit);
	private static native void nativeSetAxisDirection(long nativeHandle, double axisDirection);
	private static native void nativeSetCenter(long nativeHandle, long center);
	private static native void nativeSetGeometryType(long nativeHandle, int geometryType);
	private static native void nativeSetLinearUnit(long nativeHandle, long linearUnit);
	private static native void nativeSetMaxPointCount(long nativeHandle, long maxPointCount);
	private static native void nativeSetMaxSegmentLength(long nativeHandle, double maxSegmentLength);
	private static native void nativeSetSemiAxis1Length(long nativeHandle, double semiAxis1Length);
	private static native void nativeSetSemiAxis2Length(long nativeHandle, double semiAxis2Length);
}
