/*
 * Describes a sublayer source defined by an SQL query run against a workspace id, with the
 * object-id field names held in a CoreArray. It builds on CoreSublayerSource, using the inherited
 * mHandle, getHandle and nativeDestroy. The public constructor creates the native query source,
 * and the factory adopts an existing handle. The query, workspace id and object-id names can only
 * be read back, while fields, geometry type and spatial reference have both getters and setters.
 * Each accessor passes mHandle to a static native method.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableQuerySublayerSource extends CoreSublayerSource {
  
  public static CoreTableQuerySublayerSource createCoreTableQuerySublayerSourceFromHandle(long handle) {
    // A zero handle returns null. If the superclass constructor left a nonzero handle, the
    // inherited nativeDestroy frees it before the given handle is stored.
    CoreTableQuerySublayerSource result = null;
    if (handle != 0) {
      result = new CoreTableQuerySublayerSource();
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
  private CoreTableQuerySublayerSource() {
    super();
  }
  
  public CoreTableQuerySublayerSource(String workspace_id, String SQL_query, CoreArray object_id_field_names) {
    // The Java parameter SQL_query goes to the native sql_query argument. A null object-id array
    // is sent as handle zero.
    mHandle = nativeCreateWithIdQueryAndObjectIdFieldNames(workspace_id, SQL_query,
        object_id_field_names != null ? object_id_field_names.getHandle() : 0);
  
  }
  
  private static native long nativeCreateWithIdQueryAndObjectIdFieldNames(String workspace_id, String sql_query,
      long object_id_field_names_handle);
  
  public String getSQLQuery() {
    String retVal = null;
    // The query comes back as UTF-8 bytes. A null array gives null, and the encoding exception is
    // rethrown as an ArcGISRuntimeException.
    byte[] byteArray = nativeGetSQLQuery(getHandle());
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
  
  private static native byte[] nativeGetSQLQuery(long handle);
  
  public CoreVector getFields() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFields(getHandle()));
  }
  
  private static native long nativeGetFields(long handle);
  
  public void setFields(CoreVector fields) {
    // A null fields vector is sent as handle zero.
    nativeSetFields(getHandle(), fields != null ? fields.getHandle() : 0);
  
  }
  
  private static native void nativeSetFields(long handle, long fields_handle);
  
  public CoreGeometryType getGeometryType() {
    // This class maps the native integer through CoreGeometryType, while CoreTableDescription uses
    // GeometryType.
    return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
  }
  
  private static native int nativeGetGeometryType(long handle);
  
  public void setGeometryType(CoreGeometryType geometry_type) {
    // geometry_type must not be null, since getValue is called on it before the native setter.
    nativeSetGeometryType(getHandle(), geometry_type.getValue());
  
  }
  
  private static native void nativeSetGeometryType(long handle, int geometry_type);
  
  public CoreArray getObjectIdFieldNames() {
    // Wraps the native array handle through CoreArray.createFromHandle on each call.
    return CoreArray.createFromHandle(nativeGetObjectIdFieldNames(getHandle()));
  }
  
  private static native long nativeGetObjectIdFieldNames(long handle);
  
  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }
  
  private static native long nativeGetSpatialReference(long handle);
  
  public void setSpatialReference(CoreSpatialReference spatial_reference) {
    // A null spatial reference is sent as handle zero.
    nativeSetSpatialReference(getHandle(), spatial_reference != null ? spatial_reference.getHandle() : 0);
  
  }
  
  private static native void nativeSetSpatialReference(long handle, long spatial_reference_handle);
  
  public String getWorkspaceId() {
    String retVal = null;
    // The workspace id is decoded from UTF-8 bytes, with a null array giving null.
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
