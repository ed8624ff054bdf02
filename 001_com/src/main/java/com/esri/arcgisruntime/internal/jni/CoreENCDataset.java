/*
 * Wraps a native ENC dataset and reads its description, extent, name and volume name, decoding
 * text from UTF-8 bytes. Instances come either from the public constructor, which creates a fresh
 * native dataset, or from fromHandle, which adopts a handle such as the one CoreENCCell.getDataset
 * returns. The handle is destroyed at most once, by finalize through release.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCDataset
{
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Returns null for handle 0. The no-argument constructor used here allocates a new native
   * dataset, so that fresh handle is destroyed before the wrapper adopts the given one.
   */
  public static CoreENCDataset fromHandle(long handle)
  {
    CoreENCDataset result = null;

    if (handle != 0)
    {
      result = new CoreENCDataset();
      if( result.handle != 0 )
      {
        CoreENCDataset.nativeDestroy(result.handle);
      }
      result.handle = handle;
    }

    return result;
  }

  public CoreENCDataset()
  {
    handle = CoreENCDataset.nativeCreate();
  }

  /**
   * 0 means there is no native object or it has already been released.
   */
  protected long handle;

  protected static native void nativeDestroy(long nativeHandle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getHandle()
  {
    return this.handle;
  }

  public String getDescription()
  {
    // A null byte array from native code gives null; otherwise the bytes are decoded as UTF-8.
    byte[] retValue = CoreENCDataset.nativeGetDescription(getHandle());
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

  public CoreEnvelope getExtent()
  {
    // The envelope wrapper is built from the returned handle by CoreEnvelope.createFromHandle.
    return CoreEnvelope.createFromHandle(CoreENCDataset.nativeGetExtent(getHandle()));
  }

  public String getName()
  {
    // Decodes the name the same way as getDescription.
    byte[] retValue = CoreENCDataset.nativeGetName(getHandle());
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

  public String getVolumeName()
  {
    byte[] retValue = CoreENCDataset.nativeGetVolumeName(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreENCDataset.\n" + e.getMessage());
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
        CoreENCDataset.nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeCreate();
  private static native long nativeGetExtent(long handle);
  private static native byte[] nativeGetDescription(long handle);
  private static native byte[] nativeGetVolumeName(long handle);
  private static native byte[] nativeGetName(long handle);

} // class
