package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

/**
 * This class has no static initializer. mHandle and nativeDestroy are not declared here and
 * resolve from a supertype.
 */
public class CoreShapefileFeatureTable extends CoreFeatureTable
{
	//-------------------------------- FACTORY ---------------------------------

	/**
	 * Creates a new instance using an existing native ArcGISShapefileTable handle.
	 */
	public static CoreShapefileFeatureTable createCoreShapefileFeatureTableFromHandle(long handle)
	{
		CoreShapefileFeatureTable retVal = null;
		if (handle != 0)
		{
			// Any handle set during construction is destroyed first, so only the adopted handle
			// remains. A handle of 0 yields null.
			retVal = new CoreShapefileFeatureTable();
			if (retVal.mHandle != 0)
			{
				CoreShapefileFeatureTable.nativeDestroy(retVal.mHandle);
			}
			retVal.mHandle = handle;
		}
		return retVal;
	}

	//--------------------------- CONSTRUCTORS ---------------------------------

	private CoreShapefileFeatureTable()
	{
	}

	/**
	 * Instantiates an instance of ShapefileTable with the given path.
	 */
	public CoreShapefileFeatureTable(String shapefile_path)
	{
		mHandle = nativeCreateWithPath(shapefile_path);
	}

	//---------------------------- PROPERTIES ----------------------------------

	/**
	 * Returns the table metadata.
	 */
	public CoreShapefileInfo getInfo()
	{
		// Returns null when the native call gives 0. The returned info object owns its own handle
		// and is disposed separately from this table.
		return CoreShapefileInfo.createCoreShapefileInfoFromHandle(nativeGetInfo(getHandle()));
	}

	/**
	 * Returns the path to the .shp file.
	 */
	public String getPath()
	{
		String retVal = null;
		byte[] byteArray = nativeGetPath(getHandle());
		if (byteArray != null)
		{
			try
			{
				retVal = new String(byteArray, "UTF-8");
			}
			catch (java.io.UnsupportedEncodingException exc_)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exc_);
			}
		}
		return retVal;
	}

	/**
	 * Reports whether a spatial index exists for this table.
	 */
	public boolean getSpatialIndexEnabled()
	{
		return nativeGetSpatialIndexEnabled(getHandle());
	}

	//----------------------------- METHODS ------------------------------------

	/**
	 * Closes this table.
	 */
	public void close()
	{
		// Only calls into native code. mHandle keeps its value, so the handle is still passed to
		// later calls.
		nativeClose(getHandle());
	}

	//-------------------------------------- JNI ---------------------------------

	private static native long nativeCreateWithPath(String name);

	private static native void nativeClose(long handle);

	private static native long nativeGetInfo(long handle);

	private static native byte[] nativeGetPath(long handle);

	private static native boolean nativeGetSpatialIndexEnabled(long handle);
}
