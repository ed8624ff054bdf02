/*
 * Holds the native settings for a service-area solve. These include cutoffs, output geometry
 * options, which results to return, start time, travel direction and travel mode, plus the
 * facility and barrier inputs. There is no public constructor, so instances come only from
 * fromHandle or copy wrapping a native pointer. Scalar and enum properties pass straight through.
 * Each input kind is set either from a vector or from a feature table plus a query, and has its
 * own clear method. The native object is destroyed once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaParameters
{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	/**
	 * Set once by release so that nativeDestroy runs at most once for this wrapper.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreServiceAreaParameters fromHandle(long nativeHandle)
	{
		// Zero yields null. Otherwise the empty protected constructor leaves handle at 0, so no
		// destroy happens and the wrapper takes ownership of nativeHandle.
		CoreServiceAreaParameters obj = null;

		if (nativeHandle != 0)
		{
			obj = new CoreServiceAreaParameters();
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativeHandle;
		}
		return obj;
	}

	/**
	 * Reachable only from this package or a subclass. handle stays 0 until fromHandle assigns it.
	 */
	protected CoreServiceAreaParameters()
	{
	}

	public long getHandle()
	{
		return handle;
	}

	public CoreVector getAccumulateAttributeNames()
	{
		// Returned as a CoreVector wrapper; what the elements are is decided on the native side.
		long _result = nativeGetAccumulateAttributeNames(getHandle());
		CoreVector obj = CoreVector.fromHandle(_result);
		return obj;
	}

	public CoreVector getDefaultImpedanceCutoffs()
	{
		long _result = nativeGetDefaultImpedanceCutoffs(getHandle());
		CoreVector obj = CoreVector.fromHandle(_result);
		return obj;
	}

	public ServiceAreaPolygonCutoffGeometry2 getGeometryAtCutoff()
	{
		return ServiceAreaPolygonCutoffGeometry2.fromValue(nativeGetGeometryAtCutoff(getHandle()));
	}

	public void setGeometryAtCutoff(ServiceAreaPolygonCutoffGeometry2 value)
	{
		// Every enum setter here calls getValue(), so a null argument throws NullPointerException
		// before native code runs.
		nativeSetGeometryAtCutoff(getHandle(), value.getValue());
	}

	public ServiceAreaOverlapGeometry2 getGeometryAtOverlap()
	{
		return ServiceAreaOverlapGeometry2.fromValue(nativeGetGeometryAtOverlap(getHandle()));
	}

	public void setGeometryAtOverlap(ServiceAreaOverlapGeometry2 value)
	{
		nativeSetGeometryAtOverlap(getHandle(), value.getValue());
	}

	public CoreSpatialReference getOutputSpatialReference()
	{
		long _result = nativeGetOutputSpatialReference(getHandle());
		CoreSpatialReference obj = CoreSpatialReference.fromHandle(_result);
		return obj;
	}

	public void setOutputSpatialReference(CoreSpatialReference value)
	{
		// A null spatial reference is sent as handle 0.
		nativeSetOutputSpatialReference(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public double getPolygonBufferDistance()
	{
		double _result = nativeGetPolygonBufferDistance(getHandle());
		return _result;
	}

	public void setPolygonBufferDistance(double value)
	{
		// The distance crosses as a raw double; no range check is done on the Java side.
		nativeSetPolygonBufferDistance(getHandle(), value);
	}

	public ServiceAreaPolygonDetail2 getPolygonDetail()
	{
		return ServiceAreaPolygonDetail2.fromValue(nativeGetPolygonDetail(getHandle()));
	}

	public void setPolygonDetail(ServiceAreaPolygonDetail2 value)
	{
		nativeSetPolygonDetail(getHandle(), value.getValue());
	}

	public boolean getReturnPointBarriers()
	{
		boolean _result = nativeGetReturnPointBarriers(getHandle());
		return _result;
	}

	public void setReturnPointBarriers(boolean value)
	{
		nativeSetReturnPointBarriers(getHandle(), value);
	}

	public boolean getReturnPolygonBarriers()
	{
		boolean _result = nativeGetReturnPolygonBarriers(getHandle());
		return _result;
	}

	public void setReturnPolygonBarriers(boolean value)
	{
		nativeSetReturnPolygonBarriers(getHandle(), value);
	}

	public boolean getReturnPolygons()
	{
		boolean _result = nativeGetReturnPolygons(getHandle());
		return _result;
	}

	public void setReturnPolygons(boolean value)
	{
		nativeSetReturnPolygons(getHandle(), value);
	}

	public boolean getReturnPolylineBarriers()
	{
		boolean _result = nativeGetReturnPolylineBarriers(getHandle());
		return _result;
	}

	public void setReturnPolylineBarriers(boolean value)
	{
		nativeSetReturnPolylineBarriers(getHandle(), value);
	}

	public boolean getReturnPolylines()
	{
		boolean _result = nativeGetReturnPolylines(getHandle());
		return _result;
	}

	public void setReturnPolylines(boolean value)
	{
		nativeSetReturnPolylines(getHandle(), value);
	}

	public CoreDateTime getStartTime()
	{
		long _result = nativeGetStartTime(getHandle());
		CoreDateTime obj = CoreDateTime.fromHandle(_result);
		return obj;
	}

	public void setStartTime(CoreDateTime value)
	{
		// A null start time crosses as handle 0.
		nativeSetStartTime(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	public TravelDirection2 getTravelDirection()
	{
		return TravelDirection2.fromValue(nativeGetTravelDirection(getHandle()));
	}

	public void setTravelDirection(TravelDirection2 value)
	{
		nativeSetTravelDirection(getHandle(), value.getValue());
	}

	public CoreTravelMode getTravelMode()
	{
		long _result = nativeGetTravelMode(getHandle());
		CoreTravelMode obj = CoreTravelMode.fromHandle(_result);
		return obj;
	}

	public void setTravelMode(CoreTravelMode mode)
	{
		// The travel mode is passed through getNativeHandle, not getHandle as most other object
		// arguments here are.
		nativeSetTravelMode(getHandle(), (mode != null) ? mode.getNativeHandle() : 0);
	}

	public void clearFacilities()
	{
		// Each clear method targets exactly one input kind: facilities, or point, polygon or
		// polyline barriers.
		nativeClearFacilities(getHandle());
	}

	public void clearPointBarriers()
	{
		nativeClearPointBarriers(getHandle());
	}

	public void clearPolygonBarriers()
	{
		nativeClearPolygonBarriers(getHandle());
	}

	public void clearPolylineBarriers()
	{
		nativeClearPolylineBarriers(getHandle());
	}

	public CoreServiceAreaParameters copy()
	{
		// The clone is a new native object, so the returned wrapper releases it independently of
		// this one. A 0 result gives null.
		long _result = nativeClone(getHandle());
		CoreServiceAreaParameters obj = CoreServiceAreaParameters.fromHandle(_result);
		return obj;
	}

	public void setFacilities(CoreVector newStops)
	{
		// Vector form: the vector goes down through getNativeHandle, and a null vector is sent as
		// 0.
		nativeSetFacilities(getHandle(), (newStops != null) ? newStops.getNativeHandle() : 0);
	}

	public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParams)
	{
		// Table form: the table and the query are sent as separate handles, each 0 when null,
		// independently of each other.
		nativeSetFacilitiesWithFeatureTable(getHandle(), (featureTable != null) ? featureTable.getHandle() : 0, (queryParams != null) ? queryParams.getHandle() : 0);
	}

	public void setPointBarriers(CoreVector newStops)
	{
		// Point barriers follow the same vector convention as setFacilities.
		nativeSetPointBarriers(getHandle(), (newStops != null) ? newStops.getNativeHandle() : 0);
	}

	public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParams)
	{
		// Point barriers follow the same table-plus-query convention as
		// setFacilitiesWithFeatureTable.
		nativeSetPointBarriersWithFeatureTable(getHandle(), (featureTable != null) ? featureTable.getHandle() : 0, (queryParams != null) ? queryParams.getHandle() : 0);
	}

	public void setPolygonBarriers(CoreVector newStops)
	{
		// Polygon barriers use the vector convention: getNativeHandle, or 0 for null.
		nativeSetPolygonBarriers(getHandle(), (newStops != null) ? newStops.getNativeHandle() : 0);
	}

	public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParams)
	{
		// Polygon barriers use the table convention, with two handles that may each be 0.
		nativeSetPolygonBarriersWithFeatureTable(getHandle(), (featureTable != null) ? featureTable.getHandle() : 0, (queryParams != null) ? queryParams.getHandle() : 0);
	}

	public void setPolylineBarriers(CoreVector newStops)
	{
		// Polyline barriers use the vector convention: getNativeHandle, or 0 for null.
		nativeSetPolylineBarriers(getHandle(), (newStops != null) ? newStops.getNativeHandle() : 0);
	}

	public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParams)
	{
		// Polyline barriers use the table convention, with two handles that may each be 0.
		nativeSetPolylineBarriersWithFeatureTable(getHandle(), (featureTable != null) ? featureTable.getHandle() : 0, (queryParams != null) ? queryParams.getHandle() : 0);
	}

	public Object clone() throws CloneNotSupportedException
	{
		// Delegates to copy, so a native clone is made and no CloneNotSupportedException arises
		// here.
		return this.copy();
	}

	protected void finalize() throws Throwable
	{
		try
		{
			// Errors from release are printed and swallowed, and super.finalize still runs in the
			// finally block.
			release();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaParameters.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private void release()
	{
		// Once-only release: destroys a nonzero handle, then zeroes it.
		if(mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	/**
	 * The natives are static and take the handle explicitly. Booleans and doubles cross unchanged,
	 * enums as int, objects as long handles.
	 */
	private static native void nativeClearFacilities(long handle);
	private static native void nativeClearPointBarriers(long handle);
	private static native void nativeClearPolygonBarriers(long handle);
	private static native void nativeClearPolylineBarriers(long handle);
	private static native long nativeClone(long handle);
	private static native void nativeSetFacilities(long handle, long newStops);
	private static native void nativeSetFacilitiesWithFeatureTable(long handle, long featureTable, long queryParams);
	protected static native void nativeDestroy(long handle);
	private static native long nativeGetAccumulateAttributeNames(long handle);
	private static native void nativeSetPointBarriers(long handle, long newStops);
	private static native void nativeSetPointBarriersWithFeatureTable(long handle, long featureTable, long queryParams);
	private static native void nativeSetPolygonBarriers(long handle, long newStops);
	private static native void nativeSetPolygonBarriersWithFeatureTable(long handle, long featureTable, long queryParams);
	private static native void nativeSetPolylineBarriers(long handle, long newStops);
	private static native void nativeSetPolylineBarriersWithFeatureTable(long handle, long featureTable, long queryParams);
	private static native long nativeGetDefaultImpedanceCutoffs(long handle);
	private static native int nativeGetGeometryAtCutoff(long handle);
	private static native void nativeSetGeometryAtCutoff(long handle, int value);
	private static native int nativeGetGeometryAtOverlap(long handle);
	private static native void nativeSetGeometryAtOverlap(long handle, int value);
	private static native long nativeGetOutputSpatialReference(long handle);
	private static native void nativeSetOutputSpatialReference(long handle, long value);
	private static native double nativeGetPolygonBufferDistance(long handle);
	private static native void nativeSetPolygonBufferDistance(long handle, double value);
	private static native int nativeGetPolygonDetail(long handle);
	private static native void nativeSetPolygonDetail(long handle, int value);
	private static native boolean nativeGetReturnPointBarriers(long handle);
	private static native void nativeSetReturnPointBarriers(long handle, boolean value);
	private static native boolean nativeGetReturnPolygonBarriers(long handle);
	private static native void nativeSetReturnPolygonBarriers(long handle, boolean value);
	private static native boolean nativeGetReturnPolygons(long handle);
	private static native void nativeSetReturnPolygons(long handle, boolean value);
	private static native boolean nativeGetReturnPolylineBarriers(long handle);
	private static native void nativeSetReturnPolylineBarriers(long handle, boolean value);
	private static native boolean nativeGetReturnPolylines(long handle);
	private static native void nativeSetReturnPolylines(long handle, boolean value);
	private static native long nativeGetStartTime(long handle);
	private static native void nativeSetStartTime(long handle, long value);
	private static native int nativeGetTravelDirection(long handle);
	private static native void nativeSetTravelDirection(long handle, int value);
	private static native long nativeGetTravelMode(long handle);
	private static native void nativeSetTravelMode(long handle, long mode);
}
