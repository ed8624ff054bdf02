/*
 * Wraps a native raster sublayer source created from a workspace id and a data source name, and
 * reads both values back as strings. Both getters send the native UTF-8 bytes through one private
 * decoder, so they share the same null and error handling.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * A sublayer source that reads a raster from a workspace. The handle and disposal come from
 * CoreSublayerSource.
 */
public class CoreRasterSublayerSource extends CoreSublayerSource {

    /**
     * Adopts the given handle; zero gives null.
     */
    public static CoreRasterSublayerSource fromHandle(long handle) {
        CoreRasterSublayerSource source = null;
        if (handle != 0) {
            source = new CoreRasterSublayerSource();
            // Sets the inherited handle directly, since the private constructor creates no native
            // object.
            source.handle = handle;
        }
        return source;
    }

    /**
     * Private, so a wrapper without its own native creation can only come from fromHandle.
     */
    private CoreRasterSublayerSource() {
    }

    public CoreRasterSublayerSource(String workspace_id, String data_source_name) {
        handle = nativeCreateWithIdAndName(workspace_id, data_source_name);
    }

    /**
     * Null bytes give a null name.
     */
    public String getDataSourceName() {
        return toString(nativeGetDataSourceName(getHandle()));
    }

    public String getWorkspaceId() {
        return toString(nativeGetWorkspaceId(getHandle()));
    }

    /**
     * Null input stays null; otherwise the checked encoding exception that the charset name forces
     * is rethrown as an ArcGISRuntimeException with the user-defined-failure code.
     */
    private static String toString(byte[] data) {
        String result = null;
        if (data != null) {
            try {
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    private static native long nativeCreateWithIdAndName(String workspace_id, String data_source_name);

    private static native byte[] nativeGetDataSourceName(long handle);

    private static native byte[] nativeGetWorkspaceId(long handle);
}
