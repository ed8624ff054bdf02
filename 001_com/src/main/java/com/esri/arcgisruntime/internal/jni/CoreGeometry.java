/*
 * Base wrapper for native geometries held by a long handle. fromHandle reads the native object
 * type and hands the pointer to the factory of the matching subclass, so callers get an envelope,
 * multipoint, point, polygon or polyline wrapper. The class exposes shared reads such as
 * dimension, extent, spatial reference, equality and hash, plus JSON in both directions. dispose
 * is public here, so callers can free the native object before finalization; the finalizer calls
 * it too, and the atomic flag makes the second call do nothing.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeometry
{
	protected long handle;
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}
	
	//constructing from pointer, wrapping it in the subclass matching its geometry type
	public static CoreGeometry fromHandle(long ptr)
	{
		CoreGeometry arcGISRuntimeObject = null;
		if (ptr != 0)
		{
			GeometryType type = GeometryType.fromValue(nativeGetObjectType(ptr));
			switch (type)
			{
				case ENVELOPE:
					arcGISRuntimeObject = CoreEnvelope.createFromHandle(ptr);
					break;
				case MULTIPOINT:
					arcGISRuntimeObject = CoreMultipoint.createCoreMultipointFromHandle(ptr);
					break;
				case POINT:
					arcGISRuntimeObject = CorePoint.fromHandle(ptr);
					break;
				case POLYGON:
					arcGISRuntimeObject = CorePolygon.fromHandle(ptr);
					break;
				case POLYLINE:
					arcGISRuntimeObject = CorePolyline.createCorePolylineFromHandle(ptr);
					break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}
		}
		return arcGISRuntimeObject;
	}
	
	/**
	 * Shared by the finalizer and public dispose, so that only the first of them destroys the
	 * handle.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	//parameterless constructor
	protected CoreGeometry()
	{
	}

	public long getHandle()
	{
		return handle;
	}

	//getters
	public GeometryDimension getDimension() {
		return GeometryDimension.fromValue(nativeGetDimension(this.getHandle()));
	}
	/**
	 * The extent comes back as a new envelope wrapper on each call.
	 */
	public CoreEnvelope getExtent() {
		return CoreEnvelope.createFromHandle(nativeGetExtent(this.getHandle()));
	}
	public boolean hasCurves() {
		return nativeGetHasCurves(this.getHandle());
	}
	public boolean hasM() {
		return nativeGetHasM(this.getHandle());
	}
	public boolean hasZ() {
		return nativeGetHasZ(this.getHandle());
	}
	public boolean isEmpty() {
		return nativeGetIsEmpty(this.getHandle());
	}
	public GeometryType getObjectType() {
		return GeometryType.fromValue(nativeGetObjectType(this.getHandle()));
	}
	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(this.getHandle()));
	}



	/**
	 * A null other is sent as handle 0, and native code decides the result.
	 */
	public boolean isEqualTo(CoreGeometry other)
	{
		return nativeEquals(this.getHandle(), other != null ? other.getHandle() : 0);
	}
	/**
	 * Like isEqualTo, but the native comparison is given a tolerance.
	 */
	public boolean isEqualToWithTolerance(CoreGeometry other, double tolerance)
	{
		return nativeEqualsWithTolerance(this.getHandle(), other != null ? other.getHandle() : 0, tolerance);
	}
	/**
	 * The JSON text is parsed in native code, and the resulting handle goes through fromHandle. An
	 * unlisted geometry type therefore throws, and a result of 0 gives null.
	 */
	public static CoreGeometry fromJSON(String jsonStr)
	{
		return CoreGeometry.fromHandle(nativeFromJSON(jsonStr));
	}
	/**
	 * Same as the one-argument form, but passes the spatial reference handle, or 0 for null.
	 */
	public static CoreGeometry fromJSON(String jsonStr, CoreSpatialReference sr)
	{
		return CoreGeometry.fromHandle(nativeFromJSONWithSpatialReference(jsonStr, sr != null ? sr.getHandle() : 0));
	}
	public long getHash()
	{
		return nativeGetHash(getHandle());
	}
	/**
	 * Native code returns UTF-8 bytes that are decoded here. Null bytes give null, and an encoding
	 * failure becomes ArcGISRuntimeException.
	 */
	public String toJSON()
	{
		String str = null;
		byte[] ba = nativeToJSON(getHandle());
		if (ba != null)
		{
			try
			{
				str = new String(ba, "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return str;
	}


	/**
	 * An exception from dispose is printed and swallowed, and super.finalize still runs from the
	 * finally block.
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
			System.err.println("Error - exception thrown in finalizer of CoreGeometry.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Sets the handle to 0, so any accessor called afterwards passes 0 to native code.
	 */
	public void dispose() {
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
	protected static native void nativeDestroy(long nativeHandle);
	private static native boolean nativeEquals(long handle, long other);
	private static native boolean nativeEqualsWithTolerance(long handle, long other, double tolerance);
	private static native long nativeFromJSON(String jsonStr);
	private static native long nativeFromJSONWithSpatialReference(String jsonStr, long sr);
	private static native int nativeGetDimension(long nativeHandle);
	private static native long nativeGetExtent(long nativeHandle);
	private static native boolean nativeGetHasCurves(long nativeHandle);
	private static native boolean nativeGetHasM(long nativeHandle);
	private static native boolean nativeGetHasZ(long nativeHandle);
	private static native long nativeGetHash(long handle);
	private static native boolean nativeGetIsEmpty(long nativeHandle);
	private static native int nativeGetObjectType(long nativeHandle);
	private static native long nativeGetSpatialReference(long nativeHandle);
	private static native byte[] nativeToJSON(long handle);
}
