/*
 * Wraps a native multipoint geometry and gives read-only access to its points.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultipoint extends CoreGeometry
{
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMultipoint createCoreMultipointFromHandle(long handle)
	{
		CoreMultipoint _retval = null;
		if (handle !=0) {
			_retval = new CoreMultipoint();
			if (_retval.handle != 0) {
				CoreMultipoint.nativeDestroy(_retval.handle);
			}
			_retval.handle = handle;
		}
		return _retval;
	}
	
	private CoreMultipoint()
	{
	}
	
	public CoreImmutablePointCollection getPoints()
	{
		// Each call wraps the native point collection handle in a new immutable collection object.
		return CoreImmutablePointCollection.fromHandle(nativeGetPoints(getHandle()));
	}
	
	static private native long nativeGetPoints(long handle);
}
