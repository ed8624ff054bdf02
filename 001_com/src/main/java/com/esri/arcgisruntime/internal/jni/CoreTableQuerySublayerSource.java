/*
 * A sublayer source defined by a workspace id, an SQL query and object-id field names, stored in a
 * native object behind the inherited handle. The public constructor creates it natively from those
 * three values, and fromHandle adopts an existing handle via the private constructor. The geometry
 * type and spatial reference can be read and changed afterwards, while the query, workspace id and
 * object-id field names have no setters here. Strings come back as UTF-8 bytes and are decoded
 * here.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableQuerySublayerSource extends CoreSublayerSource {

    /**
     * A handle of 0 gives null. A nonzero handle becomes owned by the returned wrapper after any
     * handle left from construction is destroyed.
     */
    public static CoreTableQuerySublayerSource fromHandle(long handle) {
        CoreTableQuerySublayerSource source = null;
        if (handle != 0) {
            source = new CoreTableQuerySublayerSource();
            // release any native object the constructor may have created before taking over the given handle
            if (source.handle != 0) {
                nativeDestroy(source.handle);
            }
            source.handle = handle;
        }

        return source;
    }

    private CoreTableQuerySublayerSource() {
    }

    public CoreTableQuerySublayerSource(String workspace_id, String SQL_query, CoreVector object_id_field_names) {
        // A null field-name vector is sent as handle 0, and the two strings are passed to native
        // code as they are, null included.
        handle = nativeCreateWithIdQueryAndObjectIdFieldNames(workspace_id, SQL_query,
                object_id_field_names != null ? object_id_field_names.getHandle() : 0);
    }

    public String getSqlQuery() {
        String result = null;
        byte[] data = nativeGetSQLQuery(getHandle());
        // When native code returns null, the query is null rather than empty.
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

    public GeometryType getGeometryType() {
        return GeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    public void setGeometryType(GeometryType geometryType) {
        // A null geometry type throws NullPointerException from getValue.
        nativeSetGeometryType(getHandle(), geometryType.getValue());
    }

    public CoreArray getObjectIdFieldNames() {
        return CoreArray.fromHandle(nativeGetObjectIdFieldNames(getHandle()));
    }
    
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
    }

    public void setSpatialReference(CoreSpatialReference reference) {
        // Passing null sends handle 0 to native code instead of throwing.
        nativeSetSpatialReference(getHandle(), reference != null ? reference.getHandle() : 0);
    }

    public String getWorkspaceId() {
        String result = null;
        byte[] data = nativeGetWorkspaceId(getHandle());
        // Decoding follows the same null and UTF-8 rules as getSqlQuery.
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

    private static native long nativeCreateWithIdQueryAndObjectIdFieldNames(String workspaceId, String sqlQuery,
            long objectIdFieldNames);

    private static native int nativeGetGeometryType(long handle);
    
    private static native long nativeGetObjectIdFieldNames(long handle);
    
    private static native byte[] nativeGetSQLQuery(long handle);
    
    private static native long nativeGetSpatialReference(long handle);

    private static native byte[] nativeGetWorkspaceId(long handle);

    private static native void nativeSetGeometryType(long handle, int geometryType);
    
    private static native void nativeSetSpatialReference(long handle, long spatialReference);

}
