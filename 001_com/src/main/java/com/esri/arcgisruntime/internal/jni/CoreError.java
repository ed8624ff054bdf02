/*
 * Wraps a native error object behind a long handle and reads its code, domain, message, additional
 * message and user-defined failure from native code on each call. Instances come from fromHandle,
 * which takes over the given handle. Either dispose or finalization later releases it once through
 * releaseNative, after which the handle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreError {
  static {
    // Runs the runtime environment initialization when the class is first loaded, before any
    // native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public static CoreError fromHandle(long handle) {
    if (handle == 0)
      return null;
    CoreError obj = new CoreError();
    if (obj.handle != 0)
      nativeDestroy(obj.handle);
    // The wrapper now owns the handle and releaseNative later passes it to nativeDestroy, so
    // wrapping the same handle in two objects would destroy it twice.
    obj.handle = handle;
    return obj;
  }
  
  protected CoreError() {
  }
  
  public long getHandle() {
    return handle;
  }
  
  public String getAdditionalMessage() {
    // Native text arrives as UTF-8 bytes, and null bytes give a null string rather than an empty
    // one. The checked encoding exception is rethrown as an ArcGISRuntimeException with the
    // user-defined failure code.
    byte[] t_temp_bytes = nativeGetAdditionalMessage(getHandle());
    String t_the_string = null;
    if (t_temp_bytes != null) {
      try {
        t_the_string = new String(t_temp_bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return t_the_string;
  }
  
  public int getCode() {
    return nativeGetCode(getHandle());
  }
  
  public ErrorDomainType getDomain() {
    return ErrorDomainType.fromValue(nativeGetDomain(getHandle()));
  }
  
  public String getMessage() {
    byte[] t_temp_bytes = nativeGetMessage(getHandle());
    String t_the_string = null;
    if (t_temp_bytes != null) {
      try {
        t_the_string = new String(t_temp_bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return t_the_string;
  }
  
  public Object getUserDefinedFailure() {
    return nativeGetUserDefinedFailure(getHandle());
  }
  
  @Override
  protected void finalize() throws Throwable {
    try {
      releaseNative();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreError.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }
  
  public void dispose() {
    releaseNative();
  }

  private void releaseNative() {
    // compareAndSet lets only the first of dispose or finalize reach nativeDestroy, even when both
    // run or race. Zeroing the handle afterwards makes later getters pass 0 to native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  private static native byte[] nativeGetAdditionalMessage(long handle);
  private static native int nativeGetCode(long handle);
  private static native int nativeGetDomain(long handle);
  private static native byte[] nativeGetMessage(long handle);
  private static native Object nativeGetUserDefinedFailure(long handle);

  // Name used by the later version's callers; it does the same as the factory above.
  public static CoreError createCoreErrorFromHandle(long handle) {
    return fromHandle(handle);
  }
}
