/*
 * Exposes a native time reference through a long handle: whether it respects daylight savings, and
 * its time zone. Native code returns the time zone as UTF-8 bytes, which are decoded into a
 * String. There is no public constructor, so instances come only from the static factory or from
 * subclasses. dispose() or the finalizer releases the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeReference
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Returns null for handle 0; otherwise the wrapper adopts the handle and owns its destruction.
   */
  public static CoreTimeReference createCoreTimeReferenceFromHandle(long handle)
  {
    CoreTimeReference coreTimeReference = null;
    if(handle != 0)
    {
      coreTimeReference = new CoreTimeReference();
      if (coreTimeReference.mHandle != 0)
      {
        nativeDestroy(coreTimeReference.mHandle);
      }
      coreTimeReference.mHandle = handle;
    }
    return coreTimeReference;
  }

  protected CoreTimeReference()
  {}

  public long getHandle()
  {
    return mHandle;
  }

  public boolean getRespectsDaylightSavings()
  {
    return nativeGetRespectsDaylightSavings(getHandle());
  }

  public String getTimeZone()
  {
    String retVal = null;
    byte[] byteArray = nativeGetTimeZone(getHandle());
    // A null byte array leaves the result null.
    if (byteArray != null) {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // A decoding failure is rethrown as an unchecked ArcGISRuntimeException that carries the
        // COMMONUSERDEFINEDFAILURE code and the original exception, so callers need no
        // checked-exception handling.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    try
    {
      disposeInner();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreTimeReference.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // The atomic flag means a concurrent dispose() and finalizer run cannot both destroy the
    // handle.
    if (mDisposed.compareAndSet(false,true))
    {
      if ((getHandle() != 0))
      {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetRespectsDaylightSavings(long handle);

  private static native byte[] nativeGetTimeZone(long handle);
}
