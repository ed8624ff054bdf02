/*
 * Describes a table for the native side: its name, field descriptions, geometry type, spatial
 * reference, and flags for attachments, M and Z values. Two public constructors create the native
 * description, one with spatial settings and one with only a name, and the factory adopts an
 * existing handle. Every accessor passes mHandle to a static native method. Object arguments
 * travel as their handles, enums as integers, and strings come back as UTF-8 bytes. The native
 * object is released once, through dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTableDescription {
  
  /*
   *  Static Constructor
   */
  
  static {
    // Initializes the runtime when the class loads, ahead of any native call below.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Creates a CoreTableDescription from a native handle. Only to be used internally.
   */
  public static CoreTableDescription createCoreTableDescriptionFromHandle(long handle) {
    // The protected constructor leaves mHandle at zero, so normally nothing is destroyed before
    // the given handle is adopted. A zero handle returns null.
    CoreTableDescription result = null;
    if (handle != 0) {
      result = new CoreTableDescription();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  
  /*
   * Protected Default Constructor
   */
  protected CoreTableDescription() {
  
  }
  
  public CoreTableDescription(String name, CoreSpatialReference spatial_reference, GeometryType geometry_type) {
    // A null spatial reference is sent as handle zero. geometry_type must not be null, since its
    // getValue call would throw before the native create.
    mHandle = nativeCreateSpatialWithName(name, spatial_reference != null ? spatial_reference.getHandle() : 0,
        geometry_type.getValue());
  
  }
  
  public CoreTableDescription(String name) {
    // Only the name is given here; geometry type, spatial reference and the flags can be set
    // afterwards through the setters.
    mHandle = nativeCreateWithName(name);
  
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  private static native long nativeCreateSpatialWithName(String name, long spatial_reference_handle,
      int geometry_type);
  
  private static native long nativeCreateWithName(String name);
  
  protected static native void nativeDestroy(long handle);
  
  public CoreVector getFieldDescriptions() {
    // Wraps whatever handle the native getter returns in a new CoreVector object on each call.
    return CoreVector.createCoreVectorFromHandle(nativeGetFieldDescriptions(getHandle()));
  }
  
  private static native long nativeGetFieldDescriptions(long handle);
  
  public void setFieldDescriptions(CoreVector field_descriptions) {
    // Passing null sends handle zero to the native setter rather than throwing.
    nativeSetFieldDescriptions(getHandle(), field_descriptions != null ? field_descriptions.getHandle() : 0);
  
  }
  
  private static native void nativeSetFieldDescriptions(long handle, long field_descriptions_handle);
  
  public GeometryType getGeometryType() {
    // The native integer is mapped back to the enum through GeometryType.fromValue.
    return GeometryType.fromValue(nativeGetGeometryType(getHandle()));
  }
  
  private static native int nativeGetGeometryType(long handle);
  
  public void setGeometryType(GeometryType geometry_type) {
    nativeSetGeometryType(getHandle(), geometry_type.getValue());
  
  }
  
  private static native void nativeSetGeometryType(long handle, int geometry_type);
  
  public boolean getHasAttachments() {
    return nativeGetHasAttachments(getHandle());
  }
  
  private static native boolean nativeGetHasAttachments(long handle);
  
  public void setHasAttachments(boolean has_attachments) {
    nativeSetHasAttachments(getHandle(), has_attachments);
  
  }
  
  private static native void nativeSetHasAttachments(long handle, boolean has_attachments);
  
  public boolean getHasM() {
    return nativeGetHasM(getHandle());
  }
  
  private static native boolean nativeGetHasM(long handle);
  
  public void setHasM(boolean has_m) {
    nativeSetHasM(getHandle(), has_m);
  
  }
  
  private static native void nativeSetHasM(long handle, boolean has_m);
  
  public boolean getHasZ() {
    return nativeGetHasZ(getHandle());
  }
  
  private static native boolean nativeGetHasZ(long handle);
  
  public void setHasZ(boolean has_z) {
    nativeSetHasZ(getHandle(), has_z);
  
  }
  
  private static native void nativeSetHasZ(long handle, boolean has_z);
  
  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }
  
  private static native long nativeGetSpatialReference(long handle);
  
  public void setSpatialReference(CoreSpatialReference spatial_reference) {
    // A null spatial reference is sent as handle zero.
    nativeSetSpatialReference(getHandle(), spatial_reference != null ? spatial_reference.getHandle() : 0);
  
  }
  
  private static native void nativeSetSpatialReference(long handle, long spatial_reference_handle);
  
  public String getTableName() {
    String retVal = null;
    // The native side returns the name as UTF-8 bytes. A null array gives a null result, and the
    // encoding exception is rethrown as an ArcGISRuntimeException.
    byte[] byteArray = nativeGetTableName(getHandle());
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
  
  private static native byte[] nativeGetTableName(long handle);
  
  public void setTableName(String table_name) {
    // The setter hands over a Java String directly, while the getter reads the name back as bytes.
    nativeSetTableName(getHandle(), table_name);
  
  }
  
  private static native void nativeSetTableName(long handle, String table_name);
  
  @Override
  protected void finalize() throws Throwable {
  
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreTableDescription.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public void dispose() {
    disposeInner();
  }
  
  private void disposeInner() {
    // The flag lets only the first of dispose or the finalizer destroy the native description.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Once zeroed, later accessor calls pass handle zero to the native methods.
      this.mHandle = 0;
    }
  }
  
  /*
   * Fields
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
}
