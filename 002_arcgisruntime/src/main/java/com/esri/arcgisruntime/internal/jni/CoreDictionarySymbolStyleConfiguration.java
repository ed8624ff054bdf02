/*
 * Wraps one native configuration entry of a dictionary symbol style, which has a name, info text,
 * a domain array and a value element that can be set. Strings arrive as UTF-8 bytes and are
 * decoded here, and object values cross as handles with null sent as 0. The native entry is freed
 * once, by dispose or by the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDictionarySymbolStyleConfiguration
{
  /**
   * Adopts a native handle and frees it later on dispose or finalization, and 0 gives null.
   */
  public static CoreDictionarySymbolStyleConfiguration createCoreDictionarySymbolStyleConfigurationFromHandle(long handle)
  {
    CoreDictionarySymbolStyleConfiguration result = null;
    if (handle != 0)
    {
      result = new CoreDictionarySymbolStyleConfiguration();
      if (result.mHandle != 0)
      {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }

    return result;
  }

  protected CoreDictionarySymbolStyleConfiguration() { }

  protected long mHandle;

  public long getHandle()
  {
    return mHandle;
  }

  public CoreArray getDomain() { return CoreArray.fromHandle(nativeGetDomain(getHandle())); }

  /**
   * Returns null when native code gives no bytes, and otherwise decodes the bytes as UTF-8.
   */
  public String getInfo()
  {
    String retVal = null;
    byte[] byteArray = nativeGetInfo(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public String getName()
  {
    String retVal = null;
    byte[] byteArray = nativeGetName(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public CoreElement getValue() { return CoreElement.fromHandle(nativeGetValue(getHandle())); }

  /**
   * Replaces the entry's value through its handle, and null is sent as 0.
   */
  public void setValue(CoreElement value)
  {
    nativeSetValue(getHandle(), value != null ? value.getHandle() : 0 );
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDictionarySymbolStyleConfiguration.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Ensures the destroy in disposeInner runs only once across dispose, the finalizer and
   * concurrent callers.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner()
  {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getters pass 0 to native code rather than the freed handle.
      mHandle = 0;
    }
  }

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetDomain(long handle);

  private static native byte[] nativeGetInfo(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetValue(long handle);

  private static native void nativeSetValue(long handle, long value);
}
