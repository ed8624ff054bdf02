/*
 * Wraps a native USNG grid whose handle is kept in the inherited handle field, and adds only the
 * label-unit setting, which crosses to native code as a USNGGridLabelUnit int code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUSNGGrid extends CoreGrid {

  public static CoreUSNGGrid createCoreUSNGGridFromHandle(long handle) {
    CoreUSNGGrid result = null;
    if (handle != 0) {
      result = new CoreUSNGGrid(); 
      if (result.handle != 0) {
        CoreUSNGGrid.nativeDestroy(result.handle); 
      } 
      result.handle = handle;
    }
    return result; 
  }

  

  public CoreUSNGGrid()  {
    handle = nativeCreate();
  }

  public USNGGridLabelUnit getLabelUnit() {
    return  USNGGridLabelUnit.fromValue(nativeGetLabelUnit(getHandle()));
  }

  public void setLabelUnit(USNGGridLabelUnit label_unit) {
    // label_unit must not be null, because getValue() is called on it before the native call.
    nativeSetLabelUnit(getHandle(), label_unit.getValue());
  }

  private static native long nativeCreate() ;

  private static native int nativeGetLabelUnit(long handle) ;

  private static native void nativeSetLabelUnit(long handle, int label_unit) ;
}
