/*
 * Read-only wrapper over a native time reference, reached only through fromHandle because the
 * constructor is protected and creates nothing. It reports whether daylight saving is respected
 * and the time zone name, which native code returns as UTF-8 bytes that are decoded here. The
 * handle is freed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeReference
{
  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreTimeReference fromHandle(long handle){
    CoreTimeReference cls = null;
    if (handle != 0) {

      cls = new CoreTimeReference();
      if (cls.nativeHandle != 0)
      {
        nativeDestroy(cls.nativeHandle);
      }
      cls.nativeHandle = handle;
    }
    return cls;
  }

  /**
   * Same as fromHandle, under the name other callers use.
   */
  public static CoreTimeReference createCoreTimeReferenceFromHandle(long handle) {
    return fromHandle(handle);
  }

  protected CoreTimeReference()
  {
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public boolean respectsDaylightSavings()
  {
    return nativeGetRespectsDaylightSavings(getNativeHandle());
  }

  public String getTimeZone()
  {
    String ret_val = null;
    // Null bytes give a null result, not an empty string.
    byte[] bytes = nativeGetTimeZone(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        // Java always supports UTF-8, so this branch is not expected to run; if it did, the
        // encoding error would be rethrown as a runtime exception carrying the user-defined
        // failure code.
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
      System.err.println("Error - exception thrown in finalizer of CoreTimeReference.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    // The flag is set before the handle is destroyed, so a second call does nothing.
    if (mDisposed.compareAndSet(false /* expected */, true /* desired */)) {
      if (getNativeHandle() != 0)
      {
        nativeDestroy(getNativeHandle());

      }

      nativeHandle = 0;
    }
  }

  protected static native void nativeDestroy(long cls);
  private static native boolean nativeGetRespectsDaylightSavings(long nativeHandle);
  private static native byte[] nativeGetTimeZone(long nativeHandle);

}
