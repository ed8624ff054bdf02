/*
 * Describes a sublayer source that reads one named data source from a workspace id, with an
 * optional geodatabase version and a field list. It relies on CoreSublayerSource for mHandle,
 * getHandle and nativeDestroy. The public constructor creates the native object from the two
 * strings, and the factory adopts an existing handle. Strings go to the native side as Java
 * Strings and come back as UTF-8 bytes decoded here, where a null array gives a null result.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableSublayerSource extends CoreSublayerSource {

	public static CoreTableSublayerSource createCoreTableSublayerSourceFromHandle(long handle) {
		// A zero handle returns null. A nonzero handle left by the superclass constructor is freed
		// with the inherited nativeDestroy before the given handle is adopted.
		CoreTableSublayerSource result = null;
		if (handle != 0) {
			result = new CoreTableSublayerSource();
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			result.mHandle = handle;
		}
		return result;
	}

	/*
	 * Private Default Constructor
	 */
	private CoreTableSublayerSource() {
		super();
	}

	public CoreTableSublayerSource(String workspace_id, String data_source_name) {
		// Both strings are passed unchanged. This class offers no setter for the workspace id or
		// the data source name, so they stay as given here.
		mHandle = nativeCreateWithIdAndName(workspace_id, data_source_name);

	}

	private static native long nativeCreateWithIdAndName(String workspace_id, String data_source_name);

	public String getDataSourceName() {
		String retVal = null;
		// Decodes the native UTF-8 bytes, and the encoding exception is rethrown as an
		// ArcGISRuntimeException.
		byte[] byteArray = nativeGetDataSourceName(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;

	}

	private static native byte[] nativeGetDataSourceName(long handle);

	public CoreVector getFields() {
		return CoreVector.createCoreVectorFromHandle(nativeGetFields(getHandle()));
	}

	private static native long nativeGetFields(long handle);

	public void setFields(CoreVector fields) {
		// A null fields vector is sent as handle zero.
		nativeSetFields(getHandle(), fields != null ? fields.getHandle() : 0);

	}

	private static native void nativeSetFields(long handle, long fields_handle);

	public String getGeodatabaseVersion() {
		String retVal = null;
		byte[] byteArray = nativeGetGeodatabaseVersion(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;

	}

	private static native byte[] nativeGetGeodatabaseVersion(long handle);

	public void setGeodatabaseVersion(String geodatabase_version) {
		// The version is passed as a Java String, and getGeodatabaseVersion reads it back as
		// decoded bytes.
		nativeSetGeodatabaseVersion(getHandle(), geodatabase_version);

	}

	private static native void nativeSetGeodatabaseVersion(long handle, String geodatabase_version);

	public String getWorkspaceId() {
		String retVal = null;
		// The workspace id is decoded from UTF-8 in the same way, with a null array giving null.
		byte[] byteArray = nativeGetWorkspaceId(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;

	}

	private static native byte[] nativeGetWorkspaceId(long handle);

}
