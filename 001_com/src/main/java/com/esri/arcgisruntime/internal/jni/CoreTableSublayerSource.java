/*
 * A sublayer source naming a data source within a workspace, together with a geodatabase version,
 * kept in a native object behind the inherited handle. The public constructor creates it from a
 * workspace id and a data source name, and fromHandle adopts an existing handle through the
 * private constructor. Only the geodatabase version has a setter. Every string read back arrives
 * as bytes and is decoded as UTF-8.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableSublayerSource extends CoreSublayerSource {

    /**
     * Returns null for 0; otherwise destroys any handle left by construction and stores the given
     * one, which the wrapper then owns.
     */
    public static CoreTableSublayerSource fromHandle(long handle) {
        CoreTableSublayerSource source = null;
        if (handle != 0) {
            source = new CoreTableSublayerSource();
            // release any native object the constructor may have created before taking over the given handle
            if (source.handle != 0) {
                nativeDestroy(source.handle);
            }
            source.handle = handle;
        }

        return source;
    }

    private CoreTableSublayerSource() {
    }

    public CoreTableSublayerSource(String workspace_id, String data_source_name) {
        // Both strings go to native code unchanged, null included.
        handle = nativeCreateWithIdAndName(workspace_id, data_source_name);
    }

    public String getDataSourceName() {
        String result = null;
        byte[] data = nativeGetDataSourceName(getHandle());
        // Null bytes give a null name, and an encoding failure becomes an ArcGISRuntimeException
        // with the user-defined failure code.
        if (data != null) {
            try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return result;
    }
    
    public String getGeodatabaseVersion() {
        String result = null;
		byte[] data = nativeGetGeodatabaseVersion(getHandle());
        if (data != null) {
			try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return result;
    }
    
    public void setGeodatabaseVersion(String geodatabaseVersion) {
        // The version is passed to native code as a Java String, whereas reads come back as bytes
        // that must be decoded.
        nativeSetGeodatabaseVersion(getHandle(), geodatabaseVersion);
    }

    public String getWorkspaceId() {
        String result = null;
        byte[] data = nativeGetWorkspaceId(getHandle());
        // Uses the same null and UTF-8 handling as the other string getters.
        if (data != null) {
            try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                CoreErrorType errorCode = CoreErrorType.COMMONUSERDEFINEDFAILURE;
                throw new ArcGISRuntimeException(errorCode.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    private static native long nativeCreateWithIdAndName(String workspaceId, String dataSourceName);

    private static native byte[] nativeGetDataSourceName(long handle);
    
    private static native byte[] nativeGetGeodatabaseVersion(long handle);

    private static native byte[] nativeGetWorkspaceId(long handle);
    
    private static native void nativeSetGeodatabaseVersion(long handle, String geodatabaseVersion);
}
