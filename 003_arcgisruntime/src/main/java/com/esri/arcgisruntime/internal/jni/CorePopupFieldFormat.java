/*
 * Wraps a native popup-field format object through a long handle, and forwards the date format,
 * decimal places and thousands-separator flag to static native methods. The date format crosses as
 * an int enum value. An instance either creates its own native object or adopts one in fromHandle,
 * and destroys the handle it holds once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupFieldFormat
{

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  /**
   * Returns null for 0. Otherwise the native object allocated by the constructor is destroyed, if
   * nonzero, before nativeHandle is adopted and owned.
   */
  public static CorePopupFieldFormat fromHandle(long nativeHandle) {
    CorePopupFieldFormat ret = null;
    if(nativeHandle != 0) {
      ret = new CorePopupFieldFormat();
      if (ret.handle != 0) nativeDestroy(ret.handle);
      ret.handle = nativeHandle;
    }
    return ret;
  }

  private static native long nativeCreate();
  private static native void nativeDestroy(long handle);
  private static native int nativeGetDateFormat(long handle);
  private static native void nativeSetDateFormat(long handle, int dateFormat);
  private static native long nativeGetDecimalPlaces(long handle);
  private static native void nativeSetDecimalPlaces(long handle, long decimalPlaces);
  private static native boolean nativeGetUseThousandsSeparator(long handle);
  private static native void nativeSetUseThousandsSeparator(long handle, boolean useThousandsSeparator);
  

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public CorePopupFieldFormat() {
    this.handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }
  
  public CoreDateFormat getDateFormat() {
    CoreDateFormat ret = null;
    int nativeValue = nativeGetDateFormat(getHandle());
    ret = CoreDateFormat.fromValue(nativeValue);
    return ret;
  }
  
  /**
   * A null dateFormat throws NullPointerException at getValue() before the native call.
   */
  public void setDateFormat(CoreDateFormat dateFormat) {
    nativeSetDateFormat(getHandle(), dateFormat.getValue());
  }
  
  /**
   * The count is passed through unchanged as a long, with no range check on the Java side.
   */
  public long getDecimalPlaces() {
    return nativeGetDecimalPlaces(getHandle());
  }
  
  public void setDecimalPlaces(long decimalPlaces) {
    nativeSetDecimalPlaces(getHandle(), decimalPlaces);
  }
  
  public boolean isUseThousandsSeparator() {
    return nativeGetUseThousandsSeparator(getHandle());
  }
  
  public void setUseThousandsSeparator(boolean useThousandsSeparator) {
    nativeSetUseThousandsSeparator(getHandle(), useThousandsSeparator);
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
      System.err.println("Error - exception thrown in finalizer of CorePopupFieldFormat.\n" + e.getMessage());
      e.printStackTrace();
    } 
    finally 
    {
      super.finalize();
    }
  }

  /**
   * compareAndSet lets only the first call destroy the handle. Zeroing it makes later getHandle
   * calls return 0.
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
