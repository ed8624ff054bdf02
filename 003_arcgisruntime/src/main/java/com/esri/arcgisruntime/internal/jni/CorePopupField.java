/*
 * Wraps a native popup-field object held through a long handle, and forwards each property
 * accessor to a static native method that takes that handle first. Text properties arrive as UTF-8
 * byte arrays and are decoded to String. The format crosses as a handle wrapped in
 * CorePopupFieldFormat, and the string-field option crosses as an int enum value. The handle is
 * either created by the constructor or adopted in fromHandle. In both cases the instance owns it
 * and destroys it once, from the finalizer through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupField
{

  /**
   * Guards dispose so that nativeDestroy runs at most once for this instance.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Address of the native object; 0 means there is none, as after dispose has run.
   */
  protected long handle;

  /**
   * Returns null for 0. Otherwise it builds an instance through the public constructor, which
   * allocates a native object of its own, destroys that object at once so it is not leaked, and
   * adopts nativeHandle. The wrapper then owns nativeHandle and destroys it when finalized, so
   * wrapping one handle in two instances would destroy it twice.
   */
  public static CorePopupField fromHandle(long nativeHandle) {
    CorePopupField ret = null;
    if(nativeHandle != 0) {
      ret = new CorePopupField();
      // Skipping the destroy when the constructor produced 0 keeps nativeDestroy from being handed
      // a zero handle.
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  private static native long nativeCreate();
  private static native void nativeDestroy(long handle);
  private static native byte[] nativeGetFieldName(long handle);
  private static native void nativeSetFieldName(long handle, String fieldName);
  private static native long nativeGetFormat(long handle);
  private static native void nativeSetFormat(long handle, long format);
  private static native boolean nativeGetIsEditable(long handle);
  private static native void nativeSetIsEditable(long handle, boolean isEditable);
  private static native boolean nativeGetIsVisible(long handle);
  private static native void nativeSetIsVisible(long handle, boolean isVisible);
  private static native byte[] nativeGetLabel(long handle);
  private static native void nativeSetLabel(long handle, String label);
  private static native int nativeGetStringFieldOption(long handle);
  private static native void nativeSetStringFieldOption(long handle, int stringFieldOption);
  private static native byte[] nativeGetTooltip(long handle);
  private static native void nativeSetTooltip(long handle, String tooltip);
  

  static {
    // Runs when the class is initialized, so it runs before any constructor or static method,
    // fromHandle included, can reach a native call.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public CorePopupField() {
    this.handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }
  
  /**
   * Null bytes from native give null, and other bytes are decoded as UTF-8. Every Java platform
   * supports UTF-8, so the catch branch is not expected to run. If it did, the cause would be
   * wrapped in ArcGISRuntimeException with COMMONUSERDEFINEDFAILURE.
   */
  public String getFieldName() {
    String ret = null;
    byte[] nativeValue = nativeGetFieldName(getHandle());
    if(nativeValue != null) {
      try {
        ret = new String(nativeValue, "UTF-8");
      } catch(UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e
                                        );
      }
    }
    return ret;
  }
  
  public void setFieldName(String fieldName) {
    nativeSetFieldName(getHandle(), fieldName);
  }
  
  /**
   * Each call builds a new CorePopupFieldFormat around the returned handle, or returns null when
   * it is 0. That wrapper destroys the handle when it is finalized.
   */
  public CorePopupFieldFormat getFormat() {
    CorePopupFieldFormat ret = null;
    long nativeValue = nativeGetFormat(getHandle());
    ret = CorePopupFieldFormat.fromHandle(nativeValue);
    return ret;
  }
  
  public void setFormat(CorePopupFieldFormat format) {
    // A null format is sent to native as handle 0.
    nativeSetFormat(getHandle(), (format == null) ? 0: format.getHandle());
  }
  
  public boolean isEditable() {
    return nativeGetIsEditable(getHandle());
  }
  
  public void setEditable(boolean isEditable) {
    nativeSetIsEditable(getHandle(), isEditable);
  }
  
  public boolean isVisible() {
    return nativeGetIsVisible(getHandle());
  }
  
  public void setVisible(boolean isVisible) {
    nativeSetIsVisible(getHandle(), isVisible);
  }
  
  public String getLabel() {
    String ret = null;
    byte[] nativeValue = nativeGetLabel(getHandle());
    if(nativeValue != null) {
      try {
        ret = new String(nativeValue, "UTF-8");
      } catch(UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e
                                        );
      }
    }
    return ret;
  }
  
  public void setLabel(String label) {
    nativeSetLabel(getHandle(), label);
  }
  
  public CoreStringFieldOption getStringFieldOption() {
    CoreStringFieldOption ret = null;
    int nativeValue = nativeGetStringFieldOption(getHandle());
    ret = CoreStringFieldOption.fromValue(nativeValue);
    return ret;
  }
  
  /**
   * The argument must be non-null, because null throws NullPointerException at getValue() before
   * native code is reached.
   */
  public void setStringFieldOption(CoreStringFieldOption stringFieldOption) {
    nativeSetStringFieldOption(getHandle(), stringFieldOption.getValue());
  }
  
  public String getTooltip() {
    String ret = null;
    byte[] nativeValue = nativeGetTooltip(getHandle());
    if(nativeValue != null) {
      try {
        ret = new String(nativeValue, "UTF-8");
      } catch(UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,e
                                        );
      }
    }
    return ret;
  }
  
  public void setTooltip(String tooltip) {
    nativeSetTooltip(getHandle(), tooltip);
  }
  
  /**
   * Releases the native object when the wrapper is collected. An Exception from dispose is printed
   * to standard error instead of propagating, and super.finalize always runs in the finally block.
   */
  @Override
  protected void finalize()	 throws Throwable 
  {
    try 
    {
      dispose();
    } 
    catch (Exception e) 
    {
      System.err.println("Error - exception thrown in finalizer of CorePopupField.\n" + e.getMessage());
      e.printStackTrace();
    } 
    finally 
    {
      super.finalize();
    }
  }

  /**
   * Only the first call passes compareAndSet and destroys a nonzero handle. The handle is then
   * zeroed, so getHandle returns 0 afterward.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
}
