/*
 * Wraps a native table field holding its type, name, alias, length, domain, editability and
 * nullability. A field is built by the full constructor, by static per-type factories taking a
 * name and alias, or by parsing JSON. Every factory routes the new native handle through
 * createCoreFieldFromHandle, so a zero handle ends up as null. Getters read straight from the
 * native object and decode strings from UTF-8, and toJSON serialises the field back. The wrapper
 * owns its handle until dispose or the finalizer frees it, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
* An abstraction representing a field in an ArcGISTable.
*/
public class CoreField {
  
  static {
    // Runs once at class load, so initialisation happens before any native call in this class.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * A zero handle gives null. Otherwise the wrapper takes ownership of the handle and frees it on
   * disposal.
   */
  public static CoreField createCoreFieldFromHandle(long handle_) {
    CoreField retVal = null;
    if (handle_ != 0) {
      // create our wrapper object
      retVal = new CoreField();
      // if there's a Java wrapper creator then this must be a type with a PIMPL
      if (retVal.mHandle != 0) {
        CoreField.nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle_;
    }
    return retVal;
  }
  
  protected CoreField() {
    
  }

  /**
   * field_type must not be null, since its numeric value is read directly. A null domain is passed
   * as handle 0, while the strings, length and flags go to the native constructor unchanged.
   */
  public CoreField(CoreFieldType field_type, 
                     String name, 
                     String alias, 
                     int length, 
                     CoreDomain domain, 
                     boolean is_editable, 
                     boolean is_nullable) {
    mHandle = nativeCreateWith(field_type.getValue(), 
                               name, 
                               alias, 
                               length, 
                               (domain != null) ? domain.getHandle() : 0, 
                               is_editable, 
                               is_nullable);
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  protected long mHandle;
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public String getAlias() {
    String retVal = null;
    // The alias comes back as UTF-8 bytes; a null array yields a null alias rather than an empty
    // string.
    byte[] byteArray = nativeGetAlias(getHandle());
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // Every Java platform must support UTF-8, so this branch only wraps a theoretical failure
        // in the runtime's own exception type.
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  public CoreDomain getDomain() {
    // The domain is re-read from the native field on every call, and CoreDomain.createFromHandle
    // picks its wrapper.
    return CoreDomain.createFromHandle(nativeGetDomain(getHandle()));
  }
  
  public boolean getEditable() {
    return nativeGetEditable(getHandle());
  }
  
  public CoreFieldType getFieldType() {
    return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
  }
  
  public int getLength() {
    return nativeGetLength(getHandle());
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
  
  public boolean getNullable() {
    return nativeGetNullable(getHandle());
  }
  

  private static native long nativeCreateDate(String name_,
                                                String alias_);
  
  private static native long nativeCreateDouble(String name_,
                                                  String alias_);
  
  private static native long nativeCreateFloat(String name_,
                                                 String alias_);
  
  private static native long nativeCreateLongInt(String name_,
                                                   String alias_);
  
  private static native long nativeCreateShortInt(String name_,
                                                    String alias_);
  
  private static native long nativeCreateText(String name_,
                                                String alias_,
                                                int length_);
  
  private static native long nativeCreateWith(int field_type_,
                                               String name_,
                                               String alias_,
                                               int length_,
                                               long domain_handle_,
                                               boolean is_editable_,
                                               boolean is_nullable_);
  
  protected static native void nativeDestroy(long handle_);
  
  private static native long nativeFromJSON(String JSON_);
  
  private static native byte[] nativeGetAlias(long handle_);
  
  private static native long nativeGetDomain(long handle_);
  
  private static native boolean nativeGetEditable(long handle_);
  
  private static native int nativeGetFieldType(long handle_);
  
  private static native int nativeGetLength(long handle_);
  
  private static native byte[] nativeGetName(long handle_);
  
  private static native boolean nativeGetNullable(long handle_);
  
  private static native byte[] nativeToJSON(long handle_);

  /**
   * Each of these factories calls one native creator and wraps the handle through
   * createCoreFieldFromHandle, so a creation that returns 0 reaches the caller as null. createText
   * is the only one that also takes a length, and fromJSON builds the field from a JSON string.
   */
  public static CoreField createDate(String name,
                                 String alias) { return createCoreFieldFromHandle(CoreField.nativeCreateDate(name, alias));}public static CoreField createDouble(String name,
                                     String alias) { return createCoreFieldFromHandle(CoreField.nativeCreateDouble(name, alias));}public static CoreField createFloat(String name,
                                    String alias) { return createCoreFieldFromHandle(CoreField.nativeCreateFloat(name, alias));}public static CoreField createLongInt(String name,
                                      String alias) { return createCoreFieldFromHandle(CoreField.nativeCreateLongInt(name, alias));}public static CoreField createShortInt(String name,
                                       String alias) { return createCoreFieldFromHandle(CoreField.nativeCreateShortInt(name, alias));}public static CoreField createText(String name,
                                   String alias,
                                   int length) { return createCoreFieldFromHandle(CoreField.nativeCreateText(name, alias, length));}public static CoreField fromJSON(String JSON) { return createCoreFieldFromHandle(CoreField.nativeFromJSON(JSON));}public String toJSON() {
    String retVal = null;
    // Serialisation happens on the native side. The bytes are decoded as UTF-8, and a null array
    // gives a null string.
    byte[] byteArray = CoreField.nativeToJSON(getHandle());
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
  

  @Override
  protected void finalize() throws Throwable {
    try {
      // Disposal errors are printed to standard error and not rethrown, and the finally block
      // still calls the superclass finalizer.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreField.class.getSimpleName() + ".\n"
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
    // The atomic flag lets exactly one of dispose, the finalizer or concurrent callers destroy the
    // handle, so it is never freed twice. The handle is then zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreField.nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }


  
}
