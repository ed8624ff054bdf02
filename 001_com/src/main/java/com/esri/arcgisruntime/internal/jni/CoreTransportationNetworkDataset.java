/*
 * Read-only wrapper over a native transportation network dataset, obtained only through fromHandle
 * because the constructor is protected and makes no native object. Its alias and name arrive as
 * UTF-8 bytes and are decoded to strings. The owning geodatabase is wrapped through
 * CoreGeodatabase.fromHandle. The handle is destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTransportationNetworkDataset
{
  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle gives null; otherwise the returned wrapper owns the handle and frees it when
   * finalized.
   */
  public static CoreTransportationNetworkDataset fromHandle(long handle){
    CoreTransportationNetworkDataset cls = null;
    if (handle != 0) {

      cls = new CoreTransportationNetworkDataset();
      if (cls.nativeHandle != 0)
      {
        nativeDestroy(cls.nativeHandle);
      }
      cls.nativeHandle = handle;
    }
    return cls;
  }

  protected CoreTransportationNetworkDataset()
  {
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public String getAlias()
  {
    String ret_val = null;
    byte[] bytes = nativeGetAlias(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public CoreGeodatabase getGeodatabase()
  {
    // A new CoreGeodatabase wrapper is made on each call, or null if native code returns 0.
    return CoreGeodatabase.fromHandle(nativeGetGeodatabase(getNativeHandle()));
  }

  public String getName()
  {
    String ret_val = null;
    byte[] bytes = nativeGetName(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      // Errors from dispose are printed rather than rethrown, so super.finalize still runs in the
      // finally block.
      System.err.println("Error - exception thrown in finalizer of CoreTransportationNetworkDataset.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false /* expected */, true /* desired */)) {
      if (getNativeHandle() != 0)
      {
        nativeDestroy(getNativeHandle());

      }

      nativeHandle = 0;
    }
  }

  protected static native void nativeDestroy(long cls);
  private static native byte[] nativeGetAlias(long nativeHandle);
  private static native long nativeGetGeodatabase(long nativeHandle);
  private static native byte[] nativeGetName(long nativeHandle);

}
