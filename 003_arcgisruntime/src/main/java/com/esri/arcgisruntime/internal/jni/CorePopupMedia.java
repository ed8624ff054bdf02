/*
 * Wraps a native popup-media object through a long handle, and forwards the caption, title, type
 * and value to static native methods. Caption and title are decoded from UTF-8 bytes. The type
 * crosses as an int mapped through CoreMediaType, and the value crosses as a handle wrapped in
 * CorePopupMediaValue. Each instance owns its handle, whether it came from nativeCreate or was
 * adopted in fromHandle, and destroys it once from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupMedia
{

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  /**
   * For a nonzero handle, the constructor's own native object is destroyed first, so only
   * nativeHandle remains, owned by the new wrapper. A handle of 0 yields null.
   */
  public static CorePopupMedia fromHandle(long nativeHandle) {
    CorePopupMedia ret = null;
    if(nativeHandle != 0) {
      ret = new CorePopupMedia();
      if (ret.handle != 0) {
        nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  private static native long nativeCreate();
  private static native void nativeDestroy(long handle);
  private static native byte[] nativeGetCaption(long handle);
  private static native void nativeSetCaption(long handle, String caption);
  private static native byte[] nativeGetTitle(long handle);
  private static native void nativeSetTitle(long handle, String title);
  private static native int nativeGetType(long handle);
  private static native void nativeSetType(long handle, int type);
  private static native long nativeGetValue(long handle);
  private static native void nativeSetValue(long handle, long value);
  

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public CorePopupMedia() {
    this.handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }
  
  /**
   * Null bytes give null, and other bytes decode as UTF-8. Every Java platform supports that
   * charset, so the ArcGISRuntimeException branch is not expected to run. getTitle follows the
   * same steps.
   */
  public String getCaption() {
    String ret = null;
    byte[] nativeValue = nativeGetCaption(getHandle());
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
  
  public void setCaption(String caption) {
    nativeSetCaption(getHandle(), caption);
  }
  
  public String getTitle() {
    String ret = null;
    byte[] nativeValue = nativeGetTitle(getHandle());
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
  
  public void setTitle(String title) {
    nativeSetTitle(getHandle(), title);
  }
  
  public CoreMediaType getType() {
    CoreMediaType ret = null;
    int nativeValue = nativeGetType(getHandle());
    ret = CoreMediaType.fromValue(nativeValue);
    return ret;
  }
  
  /**
   * A null type throws NullPointerException at getValue() before native code runs.
   */
  public void setType(CoreMediaType type) {
    nativeSetType(getHandle(), type.getValue());
  }
  
  /**
   * Every call wraps the returned handle in a new CorePopupMediaValue, which adopts it directly
   * and destroys it on finalization. A handle of 0 gives null.
   */
  public CorePopupMediaValue getValue() {
    CorePopupMediaValue ret = null;
    long nativeValue = nativeGetValue(getHandle());
    ret = CorePopupMediaValue.fromHandle(nativeValue);
    return ret;
  }
  
  public void setValue(CorePopupMediaValue value) {
    // A null value is sent as handle 0.
    nativeSetValue(getHandle(), (value == null) ? 0: value.getHandle());
  }
  
  @Override
  protected void finalize()	 throws Throwable 
  {
    try 
    {
      dispose();
    } 
    catch (Exception e) 
    {
      System.err.println("Error - exception thrown in finalizer of CorePopupMedia.\n" + e.getMessage());
      e.printStackTrace();
    } 
    finally 
    {
      super.finalize();
    }
  }

  /**
   * compareAndSet makes the destroy run at most once, and the handle is zeroed afterward.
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
