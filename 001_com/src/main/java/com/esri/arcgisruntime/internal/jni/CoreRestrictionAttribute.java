/*
 * Wraps a native restriction attribute handle. It exposes the attribute's parameter values as a
 * CoreDictionary and its restriction usage parameter name decoded from UTF-8. Instances come only
 * from fromHandle, and the adopted handle is destroyed once, when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRestrictionAttribute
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
   * A zero handle gives null. Otherwise the new wrapper takes ownership of the handle.
   */
  public static CoreRestrictionAttribute fromHandle(long handle)
  {
    CoreRestrictionAttribute result = null;
    
    if (handle != 0)
    {
      result = new CoreRestrictionAttribute();
      if(result.handle != 0)
        nativeDestroy(result.handle);
      result.handle = handle;
    }
    
    return result;
  }
  
  protected CoreRestrictionAttribute()
  {
  }
  
  public CoreDictionary getParameterValues()
  {
    return CoreDictionary.fromHandle(nativeGetParameterValues(getHandle()));
  }
  
  public String getRestrictionUsageParameterName()
  {
    String result = null;
    
    // A null array from native becomes a null name, not an empty string.
    byte[] encodedString = nativeGetRestrictionUsageParameterName(getHandle());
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
  
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreRestrictionAttribute.\n" + e.getMessage());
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
    // Only the first caller passes compareAndSet, so the handle is never destroyed twice, and it
    // is zero afterwards.
    if (mDisposed.compareAndSet(false, true))
    {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
  
  protected static native void nativeDestroy(long _handle);
  
  private static native long nativeGetParameterValues(long _handle);
  
  private static native byte[] nativeGetRestrictionUsageParameterName(long _handle);
  
}
