/*
 * Wraps a native job message handle and exposes its text, decoded from UTF-8. fromHandle returns
 * null for a zero handle and otherwise adopts the handle, which the finalizer destroys once
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreJobMessage {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  public static CoreJobMessage fromHandle(long handle) {
    CoreJobMessage coreJobMessage = null;
    if (handle != 0) {
      coreJobMessage = new CoreJobMessage();
      if (coreJobMessage.handle != 0) {
        nativeDestroy(coreJobMessage.handle);
      }
      coreJobMessage.handle = handle;
    }
    return coreJobMessage;
  }

  protected CoreJobMessage() { 
  }

  public long getHandle() {
    return handle;
  }

  /**
   * A null byte array from the native side gives a null message instead of an empty string.
   */
  public String getMessage() {
    String result = null;
    byte[] bytes = nativeGetMessage(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreJobMessage.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Makes the native destroy run at most once, even if dispose is reached again.
   */
  private AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroed after destruction so getHandle no longer returns the destroyed pointer.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  private static native byte[] nativeGetMessage(long handle);
}
