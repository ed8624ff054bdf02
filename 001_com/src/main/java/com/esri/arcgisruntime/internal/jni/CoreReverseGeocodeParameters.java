/*
 * Holds reverse geocode settings in a native object that the constructor creates, with each getter
 * and setter making a direct native call on that handle. The storage flag, maximum distance,
 * maximum result count and output language code live only on the native side and are not cached
 * here. Feature types and result attribute names come back as CoreVector wrappers around native
 * handles. The output spatial reference travels by handle, with null sent as zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreReverseGeocodeParameters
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
   * Each instance creates and owns its native parameters object, which release destroys.
   */
  public CoreReverseGeocodeParameters()
  {
    handle = nativeCreate();
  }
  
  public CoreVector getFeatureTypes()
  {
    return CoreVector.fromHandle(nativeGetFeatureTypes(getHandle()));
  }
  
  public boolean isForStorage()
  {
    return nativeGetForStorage(getHandle());
  }
  
  public void setForStorage(boolean textValue)
  {
    nativeSetForStorage(getHandle(), textValue);
  }
  
  public double getMaxDistance()
  {
    return nativeGetMaxDistance(getHandle());
  }
  
  /**
   * The value goes through with no range check on the Java side; for example, a negative distance
   * reaches native code unchanged.
   */
  public void setMaxDistance(double textValue)
  {
    nativeSetMaxDistance(getHandle(), textValue);
  }
  
  public int getMaxResults()
  {
    return nativeGetMaxResults(getHandle());
  }
  
  /**
   * Like the distance, the count is passed straight through, so zero or negative counts are left
   * to native code.
   */
  public void setMaxResults(int textValue)
  {
    nativeSetMaxResults(getHandle(), textValue);
  }
  
  public String getOutputLanguageCode()
  {
    String result = null;
    
    // A null array from native gives a null language code, not an empty string.
    byte[] encodedString = nativeGetOutputLanguageCode(getHandle());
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
  
  public void setOutputLanguageCode(String textValue)
  {
    // The setter passes a Java String, so native code does the encoding. The getter instead
    // receives UTF-8 bytes and decodes them here.
    nativeSetOutputLanguageCode(getHandle(), textValue);
  }
  
  public CoreSpatialReference getOutputSpatialReference()
  {
    return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
  }
  
  public void setOutputSpatialReference(CoreSpatialReference value)
  {
    // Null maps to handle 0. Otherwise only the handle is passed, and the caller's wrapper keeps
    // its own handle.
    nativeSetOutputSpatialReference(getHandle(), value != null ? value.getHandle() : 0);
  }
  
  public CoreVector getResultAttributeNames()
  {
    return CoreVector.fromHandle(nativeGetResultAttributeNames(getHandle()));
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
      System.err.println("Error - exception thrown in finalizer of CoreReverseGeocodeParameters.\n" + e.getMessage());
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
    // compareAndSet lets only the first caller destroy the native object, and zeroing the handle
    // keeps later calls off the destroyed handle.
    if (mDisposed.compareAndSet(false, true))
    {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
  
  private static native long nativeCreate();
  
  protected static native void nativeDestroy(long _handle);
  
  private static native long nativeGetFeatureTypes(long _handle);
  
  private static native boolean nativeGetForStorage(long _handle);
  
  private static native double nativeGetMaxDistance(long _handle);
  
  private static native int nativeGetMaxResults(long _handle);
  
  private static native byte[] nativeGetOutputLanguageCode(long _handle);
  
  private static native long nativeGetOutputSpatialReference(long _handle);
  
  private static native long nativeGetResultAttributeNames(long _handle);
  
  private static native void nativeSetForStorage(long _handle, boolean textValue);
  
  private static native void nativeSetMaxDistance(long _handle, double textValue);
  
  private static native void nativeSetMaxResults(long _handle, int textValue);
  
  private static native void nativeSetOutputLanguageCode(long _handle, String textValue);
  
  private static native void nativeSetOutputSpatialReference(long _handle, long _value);
}
