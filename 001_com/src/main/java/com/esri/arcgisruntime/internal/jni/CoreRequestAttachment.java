/*
 * Wraps a native request attachment handle and reads its content type, data, file name and
 * parameter name through native calls, decoding each string result from UTF-8 bytes. Instances
 * come only from fromHandle, which adopts an existing handle. The handle is destroyed at most
 * once, through release when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRequestAttachment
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
   * A zero handle gives null. Otherwise the new wrapper owns the handle and destroys it when
   * released.
   */
  public static CoreRequestAttachment fromHandle(long handle)
  {
    CoreRequestAttachment result = null;
    
    if (handle != 0)
    {
      result = new CoreRequestAttachment();
      if(result.handle != 0)
        nativeDestroy(result.handle);
      result.handle = handle;
    }
    
    return result;
  }
  
  protected CoreRequestAttachment()
  {
  }
  
  public String getContentType()
  {
    String result = null;
    
    // A null array from native becomes a null content type rather than an empty string. The file
    // name and parameter name getters below follow the same rule.
    byte[] encodedString = nativeGetContentType(getHandle());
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
  
  /**
   * The payload comes back as a separate native handle wrapped in CoreByteArray; it is not copied
   * into a Java array here.
   */
  public CoreByteArray getData()
  {
    return CoreByteArray.fromHandle(nativeGetData(getHandle()));
  }
  
  public String getFileName()
  {
    String result = null;
    
    byte[] encodedString = nativeGetFileName(getHandle());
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
  
  public String getParameterName()
  {
    String result = null;
    
    byte[] encodedString = nativeGetParameterName(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreRequestAttachment.\n" + e.getMessage());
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
    // The compareAndSet guard means the native destroy runs once, even if release is reached
    // twice.
    if (mDisposed.compareAndSet(false, true))
    {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      // After zeroing, later getters pass 0 to native code instead of the destroyed handle.
      handle = 0;
    }
  }
  
  protected static native void nativeDestroy(long _handle);
  
  private static native byte[] nativeGetContentType(long _handle);
  
  private static native long nativeGetData(long _handle);
  
  private static native byte[] nativeGetFileName(long _handle);
  
  private static native byte[] nativeGetParameterName(long _handle);
  
}
