/*
 * Gives read-only access to a native route result through a handle. Every getter calls native code
 * afresh, and nothing is cached in Java. Numbers come back as plain doubles, times as CoreDateTime
 * wrappers, collections as CoreArray wrappers and the geometry as a MultipartHandle, each wrapping
 * a new handle from native. Instances are built only by fromHandle, and the handle is destroyed
 * once, on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRoute
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  public long getHandle()
  {
   return handle;
  }
  
  /**
   * A zero handle gives null. Otherwise the new wrapper adopts the handle and destroys it when
   * released.
   */
  public static CoreRoute fromHandle(long handle)
  {
    CoreRoute result = null;
    
    if (handle != 0)
    {
      result = new CoreRoute();
      if(result.handle != 0)
        nativeDestroy(result.handle);
      result.handle = handle;
    }
    
    return result;
  }
  
  protected CoreRoute()
  {
  }
  
  /**
   * Each call wraps a new handle from native, so two calls give two separate CoreArray objects.
   */
  public CoreArray getDirectionManeuvers()
  {
    return CoreArray.fromHandle(nativeGetDirectionManeuvers(getHandle()));
  }
  
  public CoreDateTime getEndTime()
  {
    return CoreDateTime.fromHandle(nativeGetEndTime(getHandle()));
  }
  
  public double getEndTimeShift()
  {
    return nativeGetEndTimeShift(getHandle());
  }
  
  /**
   * The geometry is wrapped as a multipart handle, not as a CoreArray like the stops and
   * maneuvers.
   */
  public MultipartHandle getRouteGeometry()
  {
    return MultipartHandle.fromPointer(nativeGetRouteGeometry(getHandle()));
  }
  
  public String getRouteName()
  {
    String result = null;
    
    // A null array from native gives a null route name, not an empty string.
    byte[] encodedString = nativeGetRouteName(getHandle());
    if(encodedString != null)
    {
      try
      {
        result = new String(encodedString, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    
    return result;
  }
  
  public CoreDateTime getStartTime()
  {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
  }
  
  public double getStartTimeShift()
  {
    return nativeGetStartTimeShift(getHandle());
  }
  
  public CoreArray getStops()
  {
    return CoreArray.fromHandle(nativeGetStops(getHandle()));
  }
  
  public double getTotalLength()
  {
    return nativeGetTotalLength(getHandle());
  }
  
  public double getTotalTime()
  {
    return nativeGetTotalTime(getHandle());
  }
  
  public double getTravelTime()
  {
    return nativeGetTravelTime(getHandle());
  }
  
  public double getViolationTime()
  {
    return nativeGetViolationTime(getHandle());
  }
  
  public double getWaitTime()
  {
    return nativeGetWaitTime(getHandle());
  }
  
  /**
   * The cost name goes to native code as a Java String, while string results here arrive as UTF-8
   * bytes and are decoded in Java.
   */
  public double getCost(String name)
  {
    return nativeGetCost(getHandle(), name);
  }
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreRoute.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  /**
   Disposable pattern for releasing native resources; later calls have no effect.
   **/
  private void release()
  {
    // Only the first caller passes compareAndSet, so the handle is destroyed at most once, and it
    // is zero afterwards.
    if (mDisposed.compareAndSet(false, true))
    {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
  
  protected static native void nativeDestroy(long _handle);
  
  private static native long nativeGetDirectionManeuvers(long _handle);
  
  private static native long nativeGetEndTime(long _handle);
  
  private static native double nativeGetEndTimeShift(long _handle);
  
  private static native long nativeGetRouteGeometry(long _handle);
  
  private static native byte[] nativeGetRouteName(long _handle);
  
  private static native long nativeGetStartTime(long _handle);
  
  private static native double nativeGetStartTimeShift(long _handle);
  
  private static native long nativeGetStops(long _handle);
  
  private static native double nativeGetTotalLength(long _handle);
  
  private static native double nativeGetTotalTime(long _handle);
  
  private static native double nativeGetTravelTime(long _handle);
  
  private static native double nativeGetViolationTime(long _handle);
  
  private static native double nativeGetWaitTime(long _handle);
  
  private static native double nativeGetCost(long _handle, String name);
  
}
