/*
 * Describes a sublayer source that joins two other sublayer sources on a left and a right field
 * name, using a CoreJoinType. It extends CoreSublayerSource, taking mHandle, getHandle and
 * nativeDestroy from it, and adds static native accessors for each part of the join. The public
 * constructor builds the native join from the two sources' handles, and the factory wraps an
 * existing handle. Field names come back as UTF-8 bytes, and the two sources are rewrapped through
 * CoreSublayerSource.createFromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTableJoinSublayerSource extends CoreSublayerSource {
  
  public static CoreTableJoinSublayerSource createCoreTableJoinSublayerSourceFromHandle(long handle) {
    // A zero handle returns null. The private constructor only runs the superclass constructor; if
    // that left a nonzero handle, the inherited nativeDestroy frees it before the given handle
    // replaces it.
    CoreTableJoinSublayerSource result = null;
    if (handle != 0) {
      result = new CoreTableJoinSublayerSource();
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
  private CoreTableJoinSublayerSource() {
    super();
  }
  
  public CoreTableJoinSublayerSource(String left_field_name, CoreSublayerSource left_sublayer_source,
      String right_field_name, CoreSublayerSource right_sublayer_source, CoreJoinType join_type) {
    // A null left or right source is passed as handle zero. join_type must be non-null, or
    // getValue throws before the native create.
    mHandle = nativeCreateWithJoin(left_field_name, left_sublayer_source != null ? left_sublayer_source.getHandle()
        : 0, right_field_name, right_sublayer_source != null ? right_sublayer_source.getHandle() : 0,
        join_type.getValue());
  
  }
  
  private static native long nativeCreateWithJoin(String left_field_name, long left_sublayer_source_handle,
      String right_field_name, long right_sublayer_source_handle, int join_type);
  
  public CoreVector getFields() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFields(getHandle()));
  }
  
  private static native long nativeGetFields(long handle);
  
  public void setFields(CoreVector fields) {
    // A null fields vector is sent as handle zero.
    nativeSetFields(getHandle(), fields != null ? fields.getHandle() : 0);
  
  }
  
  private static native void nativeSetFields(long handle, long fields_handle);
  
  public CoreJoinType getJoinType() {
    // The native integer is mapped back to the enum through CoreJoinType.fromValue.
    return CoreJoinType.fromValue(nativeGetJoinType(getHandle()));
  }
  
  private static native int nativeGetJoinType(long handle);
  
  public String getLeftFieldName() {
    String retVal = null;
    // Decodes the UTF-8 bytes from the native side. A null array yields null.
    byte[] byteArray = nativeGetLeftFieldName(getHandle());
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
  
  private static native byte[] nativeGetLeftFieldName(long handle);
  
  public CoreSublayerSource getLeftSublayerSource() {
    // The native getter returns a handle to the left source, which the base-class factory wraps as
    // a new CoreSublayerSource on each call.
    return CoreSublayerSource.createFromHandle(nativeGetLeftSublayerSource(getHandle()));
  }
  
  private static native long nativeGetLeftSublayerSource(long handle);
  
  public String getRightFieldName() {
    String retVal = null;
    // Same UTF-8 decoding as the left name, with a null array giving null.
    byte[] byteArray = nativeGetRightFieldName(getHandle());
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
  
  private static native byte[] nativeGetRightFieldName(long handle);
  
  public CoreSublayerSource getRightSublayerSource() {
    // The right source is rewrapped from its native handle through the base-class factory.
    return CoreSublayerSource.createFromHandle(nativeGetRightSublayerSource(getHandle()));
  }
  
  private static native long nativeGetRightSublayerSource(long handle);

}
