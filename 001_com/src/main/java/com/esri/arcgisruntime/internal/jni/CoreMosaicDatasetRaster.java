/*
 * Wraps a native mosaic dataset raster. It can be opened by database path and name, or made
 * through static factories that also take a spatial reference or a geodatabase. Adding rasters
 * returns a task wrapper, and static helpers list or remove datasets. Null Java arguments reach
 * native code as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMosaicDatasetRaster extends CoreRaster
{
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMosaicDatasetRaster fromHandle(long handle)
	{
		CoreMosaicDatasetRaster _retval = null;
		if (handle !=0) {
			_retval = new CoreMosaicDatasetRaster();
			if (_retval.mHandle != 0) {
				CoreMosaicDatasetRaster.nativeDestroy(_retval.mHandle);
			}
			_retval.mHandle = handle;
		}
		return _retval;
	}
	
	private CoreMosaicDatasetRaster()
	{
	}
	
	public CoreMosaicDatasetRaster(String database_path, String name)
	{
		// Unlike the static factories, this constructor takes no spatial reference.
		mHandle = nativeCreateFromDatabasePathAndName(database_path, name);
	}
	
	public CoreTask addRasters(CoreAddRastersParameters parameters)
	{
		// Null parameters are sent as handle 0; the native call yields a task pointer that is
		// wrapped through CoreTask.fromPointer.
		return CoreTask.fromPointer(nativeAddRasters(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
	}
	
	static public CoreMosaicDatasetRaster createWithDatabasePathAndName(String databasePath, String name, CoreSpatialReference spatialReference)
	{
		// The factories go through fromHandle, so a zero native result gives null rather than a
		// wrapper around 0.
		return fromHandle(nativeCreateWithDatabasePathAndName(databasePath, name, (spatialReference != null ? spatialReference.getHandle() : 0)));
	}
	
	static public CoreMosaicDatasetRaster createWithGeodatabaseAndName(CoreGeodatabase geodatabase, String name, CoreSpatialReference spatialReference)
	{
		return fromHandle(nativeCreateWithGeodatabaseAndName((geodatabase != null ? geodatabase.getHandle() : 0), name, (spatialReference != null ? spatialReference.getHandle() : 0)));
	}
	
	static public CoreArray getNames(String databasePath)
	{
		// The names are returned as a native array wrapper, not a Java list.
		return CoreArray.fromHandle(nativeGetNames(databasePath));
	}
	
	static public void remove(CoreGeodatabase geodatabase, String mosaicDatasetName)
	{
		// A null geodatabase is sent as handle 0.
		nativeRemove((geodatabase != null ? geodatabase.getHandle() : 0), mosaicDatasetName);
	}
	
	static private native long nativeCreateFromDatabasePathAndName(String database_path, String name);
	
	static private native long nativeAddRasters(long handle, long parameters);
	
	static private native long nativeCreateWithDatabasePathAndName(String databasePath, String name, long spatialReference);
	
	static private native long nativeCreateWithGeodatabaseAndName(long geodatabase, String name, long spatialReference);
	
	static private native long nativeGetNames(String databasePath);
	
	static private native void nativeRemove(long geodatabase, String mosaicDatasetName);
}
