/*
 * Wraps a native multipoint builder, started either from an existing multipoint or empty in a
 * given spatial reference. Its points are reached through a mutable point collection wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipointBuilder extends CoreGeometryBuilder
{
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMultipointBuilder fromHandle(long handle)
	{
		CoreMultipointBuilder _retval = null;
		if (handle !=0) {
			_retval = new CoreMultipointBuilder();
			if (_retval.mHandle != 0) {
				CoreMultipointBuilder.nativeDestroy(_retval.mHandle);
			}
			_retval.mHandle = handle;
		}
		return _retval;
	}
	
	private CoreMultipointBuilder()
	{
	}
	
	public CoreMultipointBuilder(CoreMultipoint multipoint)
	{
		// A null multipoint is sent as handle 0.
		mHandle = nativeCreateFromMultipoint((multipoint != null ? multipoint.getHandle() : 0));
	}
	
	public CoreMultipointBuilder(CoreSpatialReference spatial_reference)
	{
		// A null spatial reference is sent as handle 0.
		mHandle = nativeCreateFromSpatialReference((spatial_reference != null ? spatial_reference.getHandle() : 0));
	}
	
	public CoreMutablePointCollection getPoints()
	{
		// Returns a mutable collection wrapper around the builder's native point collection.
		return CoreMutablePointCollection.fromHandle(nativeGetPoints(getHandle()));
	}
	
	static private native long nativeCreateFromMultipoint(long multipoint);
	
	static private native long nativeCreateFromSpatialReference(long spatial_reference);
	
	static private native long nativeGetPoints(long handle);
}
