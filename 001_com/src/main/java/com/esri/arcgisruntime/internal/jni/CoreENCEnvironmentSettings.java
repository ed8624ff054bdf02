/*
 * Wraps native ENC environment settings: the SENC data path, the resource path and the nested
 * display settings. Paths are sent to native code as Java strings and read back as UTF-8 bytes.
 * Instances are adopted from an existing handle through fromHandle, and the handle is destroyed at
 * most once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCEnvironmentSettings
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Returns null for handle 0. The protected constructor leaves handle at 0, so the wrapper simply
   * adopts the given handle.
   */
  public static CoreENCEnvironmentSettings fromHandle(long handle)
  {
    CoreENCEnvironmentSettings result = null;

    if (handle != 0)
    {
      result = new CoreENCEnvironmentSettings();
      if( result.handle != 0 )
      {
        CoreENCEnvironmentSettings.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }

    return result;
  }

  protected CoreENCEnvironmentSettings() {}

  protected long handle;

  protected static native void nativeDestroy(long nativeHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle()
  {
    return this.handle;
  }

  public String getSENCDataPath()
  {
    // A null byte array gives a null path; otherwise the bytes are decoded as UTF-8.
    byte[] retValue = CoreENCEnvironmentSettings.nativeGetSENCDataPath(getHandle());
    String result = null;
    if(retValue != null)
    {
      try 
      {
        result = new String(retValue, "UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException((CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()),
                                      ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                      null, null, e);
      }
    }
    return result;
  }

  public void setSENCDataPath(String path)
  {
    // The string is passed to native code unchanged; no checks are made in Java.
    CoreENCEnvironmentSettings.nativeSetSENCDataPath(getHandle(), path);
  }

  public CoreENCDisplaySettings getDisplaySettings()
  {
    // Each call returns a new CoreENCDisplaySettings that owns the returned handle, or null for 0.
    return CoreENCDisplaySettings.fromHandle(CoreENCEnvironmentSettings.nativeGetDisplaySettings(getHandle()));
  }

  public String getResourcePath()
  {
    // Decodes the path the same way as getSENCDataPath.
    byte[] retValue = CoreENCEnvironmentSettings.nativeGetResourcePath(getHandle());
    String result = null;
    if(retValue != null)
    {
      try 
      {
        result = new String(retValue, "UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException((CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue()),
                                      ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                      null, null, e);
      }
    }
    return result;
  }

  public void setResourcePath(String path)
  {
    CoreENCEnvironmentSettings.nativeSetResourcePath(getHandle(), path);
  }


  @Override
  protected void finalize() throws Throwable
  {
    // Exceptions from release are printed so that super.finalize still runs.
    try
    {
      release();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreENCEnvironmentSettings.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  private void release()
  {
    // The AtomicBoolean lets nativeDestroy run at most once; handle is reset to 0 afterwards.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) 
      {
        CoreENCEnvironmentSettings.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeGetDisplaySettings(long handle);
  private static native byte[] nativeGetSENCDataPath(long handle);
  private static native void nativeSetSENCDataPath(long handle, String SENC_data_path);
  private static native byte[] nativeGetResourcePath(long handle);
  private static native void nativeSetResourcePath(long handle, String resource_path);

  // Setter names used at runtime start-up; they set the same paths as the setters above.
  public void setResourceDirectory(String path)
  {
    setResourcePath(path);
  }

  public void setSencDataDirectory(String path)
  {
    setSENCDataPath(path);
  }

} // class
