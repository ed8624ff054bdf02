package com.esri.arcgisruntime.internal.jni;

/**
 * Point geometry. Every constructor and factory passes a null spatial reference to native code as
 * handle 0.
 */
public class CorePoint extends CoreGeometry
{
	private static native long nativeCreateWithMSpatialReference(double x, double y, double m, long spatial_reference);

	private static native long nativeCreateWithXYSpatialReference(double x, double y, long spatial_reference);

	private static native long nativeCreateWithXYZSpatialReference(double x, double y, double z, long spatial_reference);
	
	private static native long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long spatial_reference);

	private static native double nativeGetM(long mHandle);

	private static native double nativeGetX(long mHandle);

	private static native double nativeGetY(long mHandle);

	private static native double nativeGetZ(long mHandle);

	/**
	 * Creates a new instance of CorePoint from the specified handle.
	 *
	 * @param handle the native handle
	 * @return A new instance of CorePoint, or null if the handle is 0
	 **/
	public static CorePoint fromHandle(long handle)
	{
		CorePoint result = null;
		if (handle != 0)
		{
			result = new CorePoint();
			result.handle = handle;
		}

		return result;
	}

	/**
	 * Used only by fromHandle, which assigns the handle right after.
	 */
	private CorePoint()
	{
	}

	/**
	 * Creates a Point with the given x, y location coordinates in the given spatial reference system.
	 *
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @param spatial_reference the spatial reference, may be null
	 */
	public CorePoint(double x, double y, CoreSpatialReference spatial_reference)
	{
		this.handle = nativeCreateWithXYSpatialReference(x, y, spatial_reference != null ? spatial_reference.getHandle() : 0);
	}

	/**
	 * Creates a Point with the given x, y, z location coordinates in the given spatial reference system.
	 *
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @param z the z value
	 * @param spatial_reference the spatial reference, may be null
	 */
	public CorePoint(double x, double y, double z, CoreSpatialReference spatial_reference)
	{
		this.handle = nativeCreateWithXYZSpatialReference(x, y, z, spatial_reference != null ? spatial_reference.getHandle() : 0);
	}

	/**
	 * Returns the M (measure) value of the point.
	 *
	 * @return The value of the property
	 **/
	public double getM()
	{
		return nativeGetM(getHandle());
	}

	/**
	 * Returns the x-coordinate of the point.
	 *
	 * @return The value of the property
	 **/
	public double getX()
	{
		return nativeGetX(getHandle());
	}

	/**
	 * Returns the y-coordinate of the point.
	 *
	 * @return The value of the property
	 **/
	public double getY()
	{
		return nativeGetY(getHandle());
	}

	/**
	 * Returns the Z value of the point.
	 *
	 * @return The value of the property
	 **/
	public double getZ()
	{
		return nativeGetZ(getHandle());
	}

	/**
	 * Creates a Point including the m value.
	 *
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @param m the m value
	 * @param spatial_reference the spatial reference, may be null
	 * @return A new instance of CorePoint
	 */
	public static CorePoint createWithM(double x, double y, double m, CoreSpatialReference spatial_reference)
	{
		// Goes through fromHandle, so a 0 handle from native code yields null. The constructors,
		// by contrast, keep a 0 handle as is. Callers must check for null.
		return fromHandle(nativeCreateWithMSpatialReference(x, y, m, spatial_reference != null ? spatial_reference.getHandle() : 0));
	}

	/**
	 * Creates a Point with the given x, y, z and m location coordinates in the given spatial reference system.
	 *
	 * @param x The x-coordinate of the point.
	 * @param y The y-coordinate of the point.
	 * @param z the z value
	 * @param m the m value
	 * @param spatialReference the spatial reference, may be null
	 * @return A new instance of CorePoint
	 */
	public static CorePoint createWithZM(double x, double y, double z, double m, CoreSpatialReference spatialReference) {
		// Like createWithM, this returns null when native code yields a 0 handle.
		return fromHandle(nativeCreateWithZMSpatialReference(x, y, z, m,
				spatialReference != null ? spatialReference.getHandle() : 0));
	}
}
