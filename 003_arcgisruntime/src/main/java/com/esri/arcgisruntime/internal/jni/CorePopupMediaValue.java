/*
 * Wraps a native popup-media-value object through a long handle. It exposes the field names as a
 * CoreVector, and the link URL, normalize field name, source URL and tooltip field name as
 * strings. Strings come from native as UTF-8 byte arrays and go back as Java Strings. Here
 * fromHandle uses a private constructor that adopts the handle without allocating a native object
 * first, while the public constructor calls nativeCreate. Each instance destroys the handle it
 * holds once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupMediaValue
{

  /**
   * Set on the first dispose so that nativeDestroy is not run twice for this instance.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  /**
   * Returns null for 0, and otherwise a wrapper that takes ownership of nativeHandle. Because the
   * finalizer destroys it, one handle should back at most one wrapper.
   */
  public static CorePopupMediaValue fromHandle(long nativeHandle) {
    CorePopupMediaValue ret = null;
    if(nativeHandle != 0) {
      ret = new CorePopupMediaValue(nativeHandle);
    }
    return ret;
  }

  private static native long nativeCreate();
  private static native void nativeDestroy(long handle);
  private static native long nativeGetFieldNames(long handle);
  private static native byte[] nativeGetLinkURL(long handle);
  private static native void nativeSetLinkURL(long handle, String linkURL);
  private static native byte[] nativeGetNormalizeFieldName(long handle);
  private static native void nativeSetNormalizeFieldName(long handle, String normalizeFieldName);
  private static native byte[] nativeGetSourceURL(long handle);
  private static native void nativeSetSourceURL(long handle, String sourceURL);
  private static native byte[] nativeGetTooltipFieldName(long handle);
  private static native void nativeSetTooltipFieldName(long handle, String tooltipFieldName);
  

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Allocates a fresh native object; fromHandle never calls this constructor.
   */
  public CorePopupMediaValue() {
    this.handle = nativeCreate();
  }

  /**
   * Stores the handle as it is, with no nativeCreate call, so nothing has to be destroyed before
   * the handle is adopted.
   */
  private CorePopupMediaValue(long nativeHandle) {
    this.handle = nativeHandle;
  }

  public long getHandle() {
    return handle;
  }
  
  /**
   * Only a getter exists for the field names. Each call hands the raw handle, 0 included, to
   * CoreVector.fromHandle and returns a new wrapper.
   */
  public CoreVector getFieldNames() {
    CoreVector ret = null;
    long nativeValue = nativeGetFieldNames(getHandle());
    ret = CoreVector.fromHandle(nativeValue);
    return ret;
  }
  
  /**
   * Null from native stays null, and other bytes decode as UTF-8. Every Java platform supports
   * UTF-8, so the exception wrapping is not expected to trigger. The other three string getters
   * follow the same steps.
   */
  public String getLinkURL() {
    String ret = null;
    byte[] nativeValue = nativeGetLinkURL(getHandle());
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
  
  public void setLinkURL(String linkURL) {
    nativeSetLinkURL(getHandle(), linkURL);
  }
  
  public String getNormalizeFieldName() {
    String ret = null;
    byte[] nativeValue = nativeGetNormalizeFieldName(getHandle());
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
  
  public void setNormalizeFieldName(String normalizeFieldName) {
    nativeSetNormalizeFieldName(getHandle(), normalizeFieldName);
  }
  
  public String getSourceURL() {
    String ret = null;
    byte[] nativeValue = nativeGetSourceURL(getHandle());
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
  
  public void setSourceURL(String sourceURL) {
    nativeSetSourceURL(getHandle(), sourceURL);
  }
  
  public String getTooltipFieldName() {
    String ret = null;
    byte[] nativeValue = nativeGetTooltipFieldName(getHandle());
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
  
  public void setTooltipFieldName(String tooltipFieldName) {
    nativeSetTooltipFieldName(getHandle(), tooltipFieldName);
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
      System.err.println("Error - exception thrown in finalizer of CorePopupMediaValue.\n" + e.getMessage());
      e.printStackTrace();
    } 
    finally 
    {
      super.finalize();
    }
  }

  /**
   * compareAndSet lets only the first call destroy the handle, which is then zeroed so getHandle
   * returns 0.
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
