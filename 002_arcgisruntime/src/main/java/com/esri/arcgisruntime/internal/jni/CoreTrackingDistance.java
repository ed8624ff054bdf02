/*
 * Exposes a native distance value through a long handle: the numeric distance, its display text
 * decoded from UTF-8 bytes, and the linear unit for that text. There is no public constructor, so
 * instances come from the static factory, as in CoreTrackingProgress.getRemainingDistance, or from
 * subclasses. dispose() or the finalizer releases the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingDistance
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Handle 0 yields null; any other handle is adopted and destroyed when this wrapper is disposed.
   */
  public static CoreTrackingDistance createCoreTrackingDistanceFromHandle(long handle)
  {
    CoreTrackingDistance coreTrackingDistance = null;
    if(handle != 0)
    {
      coreTrackingDistance = new CoreTrackingDistance();
      if (coreTrackingDistance.mHandle != 0)
      {
        nativeDestroy(coreTrackingDistance.mHandle);
      }
      coreTrackingDistance.mHandle = handle;
    }
    return coreTrackingDistance;
  }

  protected CoreTrackingDistance()
  {}

  public long getHandle()
  {
    return mHandle;
  }

  public String getDisplayText()
  {
    String retVal = null;
    byte[] byteArray = nativeGetDisplayText(getHandle());
    // A null array from native code yields a null String, not an exception.
    if (byteArray != null) {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // The checked decoding exception becomes an unchecked ArcGISRuntimeException coded
        // COMMONUSERDEFINEDFAILURE, which keeps the original exception.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public CoreLinearUnit getDisplayTextUnits()
  {
    return CoreLinearUnit.fromHandle(nativeGetDisplayTextUnits(getHandle()));
  }

  public double getDistance()
  {
    return nativeGetDistance(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreTrackingDistance.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // The finally block ensures the superclass finalizer runs even when disposeInner throws.
      super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // Only the first disposal destroys the handle, and mHandle then reads 0.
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

  private static native byte[] nativeGetDisplayText(long handle);

  private static native long nativeGetDisplayTextUnits(long handle);

  private static native double nativeGetDistance(long handle);
}
