/*
 * Mutable description of a field for a new feature table, with every property held in a native
 * object. The constructor fixes a name and type, and each setter writes one property straight
 * through to native code, while the matching getter reads it back. String properties come back as
 * UTF-8 bytes, and a null array decodes to null. The wrapper owns its handle until dispose or the
 * finalizer frees it, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used for defining the fields of a newly created feature table.
 */
public class CoreFieldDescription {
  
  static {
    // Class-load initialisation, done before any native method here can run.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * A zero handle yields null. Otherwise the new wrapper owns the handle and releases it on
   * disposal.
   */
  public static CoreFieldDescription createCoreFieldDescriptionFromHandle(long handle_) {
    CoreFieldDescription retVal = null;
    if (handle_ != 0) {
      // create our wrapper object
      retVal = new CoreFieldDescription();
      // if there's a Java wrapper creator then this must be a type with a PIMPL
      if (retVal.mHandle != 0) {
        CoreFieldDescription.nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle_;
    }
    return retVal;
  }
  
  protected CoreFieldDescription() {
    
  }

  public CoreFieldDescription(String name, 
                                FieldType field_type) {
    // field_type must be non-null because its numeric value is read here; the name string is
    // passed to native code unchanged.
    mHandle = nativeCreateWithNameAndType(name, field_type.getValue());
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  protected long mHandle;
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public String getAlias() {
    String retVal = null;
    byte[] byteArray = nativeGetAlias(getHandle());
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  public void setAlias(String alias) {
    nativeSetAlias(getHandle(), alias);
  }
  
  public String getDomainName() {
    String retVal = null;
    // The domain name is read as UTF-8 bytes; when the native call returns null, the method gives
    // null, not an empty string.
    byte[] byteArray = nativeGetDomainName(getHandle());
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // UTF-8 is a required charset on every Java platform, so this conversion into the
        // runtime's exception is not expected to happen.
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  public void setDomainName(String domain_name) {
    // Only a domain name string is stored here, unlike CoreField, whose constructor takes a
    // CoreDomain object.
    nativeSetDomainName(getHandle(), domain_name);
  }
  
  public boolean getEditable() {
    return nativeGetEditable(getHandle());
  }
  
  public void setEditable(boolean editable) {
    nativeSetEditable(getHandle(), editable);
  }
  
  public FieldType getFieldType() {
    return FieldType.fromValue(nativeGetFieldType(getHandle()));
  }
  
  public void setFieldType(FieldType field_type) {
    // As with the other setters, the change goes to the native object at once; a null FieldType
    // fails here when its value is read.
    nativeSetFieldType(getHandle(), field_type.getValue());
  }
  
  public int getLength() {
    return nativeGetLength(getHandle());
  }
  
  public void setLength(int length) {
    nativeSetLength(getHandle(), length);
  }
  
  public String getName() {
    String retVal = null;
    byte[] byteArray = nativeGetName(getHandle());
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }
  
  public boolean getNullable() {
    return nativeGetNullable(getHandle());
  }
  
  public void setNullable(boolean nullable) {
    nativeSetNullable(getHandle(), nullable);
  }
  

  private static native long nativeCreateWithNameAndType(String name_,
                                                           int field_type_);
  
  protected static native void nativeDestroy(long handle_);
  
  private static native byte[] nativeGetAlias(long handle_);
  
  private static native byte[] nativeGetDomainName(long handle_);
  
  private static native boolean nativeGetEditable(long handle_);
  
  private static native int nativeGetFieldType(long handle_);
  
  private static native int nativeGetLength(long handle_);
  
  private static native byte[] nativeGetName(long handle_);
  
  private static native boolean nativeGetNullable(long handle_);
  
  private static native void nativeSetAlias(long handle_,
                                             String alias_);
  
  private static native void nativeSetDomainName(long handle_,
                                                  String domain_name_);
  
  private static native void nativeSetEditable(long handle_,
                                                boolean editable_);
  
  private static native void nativeSetFieldType(long handle_,
                                                 int field_type_);
  
  private static native void nativeSetLength(long handle_,
                                              int length_);
  
  private static native void nativeSetName(long handle_,
                                            String name_);
  
  private static native void nativeSetNullable(long handle_,
                                                boolean nullable_);

  @Override
  protected void finalize() throws Throwable {
    try {
      // Any exception from disposal is reported on standard error instead of escaping the
      // finalizer, and super.finalize still runs.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreFieldDescription.class.getSimpleName() + ".\n"
          + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Dispose of the underlying Core object.
   */
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only the first disposal destroy the handle. Zeroing it afterwards means
    // getHandle returns 0 for a disposed description.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreFieldDescription.nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }


  
}
