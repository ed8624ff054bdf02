/*
 * Wraps a native unique-value renderer whose handle lives in the mHandle field inherited from
 * CoreRenderer, and exposes its field names, unique values, default label and default symbol.
 * Collections and symbols cross as handles, with null arguments sent as 0, and the default label
 * is read back as UTF-8 bytes.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreUniqueValueRenderer extends CoreRenderer {

  /**
   * A handle of 0 yields null. Otherwise the native object made by the default constructor is
   * freed through the inherited nativeDestroy and replaced by the given handle, which this wrapper
   * then owns.
   */
  public static CoreUniqueValueRenderer createCoreUniqueValueRendererFromHandle(long handle) {
    CoreUniqueValueRenderer result = null;
    if (handle != 0) {
      result = new CoreUniqueValueRenderer(); 
      if (result.mHandle != 0) {
        CoreUniqueValueRenderer.nativeDestroy(result.mHandle); 
      } 
      result.mHandle = handle;
    }
    return result; 
  }

  

  public CoreUniqueValueRenderer()  {
    mHandle = nativeCreate();
  }

  public CoreUniqueValueRenderer(CoreVector field_names, CoreVector unique_values, String default_label, CoreSymbol default_symbol)  {
    // Any null among field_names, unique_values and default_symbol is passed as handle 0, while
    // default_label goes to native code as a Java String.
    mHandle = nativeCreateWith(((field_names != null) ? field_names.getHandle() : 0), ((unique_values != null) ? unique_values.getHandle() : 0), default_label, ((default_symbol != null) ? default_symbol.getHandle() : 0));
  }

  public String getDefaultLabel() {
    String retVal = null;
    byte[] byteArray = nativeGetDefaultLabel(getHandle());
    // A null byte array gives a null label; otherwise the bytes are decoded as UTF-8.
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }  
    return retVal;
  }

  public void setDefaultLabel(String default_label) {
    nativeSetDefaultLabel(getHandle(), default_label );
  }

  public CoreSymbol getDefaultSymbol() {
    // The returned handle is wrapped through CoreSymbol.createFromHandle.
    return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
  }

  public void setDefaultSymbol(CoreSymbol default_symbol) {
    nativeSetDefaultSymbol(getHandle(), ((default_symbol != null) ? default_symbol.getHandle() : 0));
  }

  public CoreVector getFieldNames() {
    return CoreVector.createCoreVectorFromHandle(nativeGetFieldNames(getHandle()));
  }

  public void setFieldNames(CoreVector field_names) {
    nativeSetFieldNames(getHandle(), ((field_names != null) ? field_names.getHandle() : 0));
  }

  public CoreVector getUniqueValues() {
    // Each call fetches a fresh handle from native code and wraps it through
    // CoreVector.createCoreVectorFromHandle.
    return CoreVector.createCoreVectorFromHandle(nativeGetUniqueValues(getHandle()));
  }

  public void setUniqueValues(CoreVector unique_values) {
    nativeSetUniqueValues(getHandle(), ((unique_values != null) ? unique_values.getHandle() : 0));
  }

  private static native long nativeCreate() ;

  private static native long nativeCreateWith(long field_names, long unique_values, String default_label, long default_symbol) ;

  private static native byte[] nativeGetDefaultLabel(long handle) ;

  private static native long nativeGetDefaultSymbol(long handle) ;

  private static native long nativeGetFieldNames(long handle) ;

  private static native long nativeGetUniqueValues(long handle) ;

  private static native void nativeSetDefaultLabel(long handle, String default_label) ;

  private static native void nativeSetDefaultSymbol(long handle, long default_symbol) ;

  private static native void nativeSetFieldNames(long handle, long field_names) ;

  private static native void nativeSetUniqueValues(long handle, long unique_values) ;
}
