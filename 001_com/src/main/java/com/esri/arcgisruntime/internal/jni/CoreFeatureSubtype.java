/*
 * Reads a native feature subtype through its handle: its code as an element, its domains and
 * prototype attributes as dictionaries, and its name as a string. Each getter passes the stored
 * handle to a static native method and wraps what comes back. fromHandle adopts the handle, and
 * the finalizer hands it to nativeDestroy once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureSubtype {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for a zero handle; otherwise the new wrapper takes over the given handle.
   */
  public static CoreFeatureSubtype fromHandle(long nativeHandle) {

    CoreFeatureSubtype obj = null;

    if (nativeHandle != 0) {
      obj = new CoreFeatureSubtype();
      if (obj.handle != 0L) {
        nativeDestroy(obj.handle);
      }
      obj.handle = nativeHandle;
    }

    return obj;
  }

  protected CoreFeatureSubtype() {

  }

  public long getHandle() {
    return handle;
  }

  public CoreElement getCode() {
    long nHandle = getHandle();
    long returnValue = nativeGetCode(nHandle);
    return CoreElement.fromHandle(returnValue);
  }

  public CoreDictionary getDomains() {
    long nHandle = getHandle();
    long returnValue = nativeGetDomains(nHandle);
    return CoreDictionary.fromHandle(returnValue);
  }

  /**
   * The name arrives as a byte array and is decoded as UTF-8. A null array from the native side
   * gives a null name, and a decoding failure is rethrown as an ArcGISRuntimeException with the
   * common user-defined failure code.
   */
  public String getName() {
    String returnValue = null;
    long nHandle = getHandle();
    byte[] returnBytes = nativeGetName(nHandle);
    if (returnBytes != null) {
      try {
        returnValue = new String(returnBytes, "UTF-8");
      }
      catch (UnsupportedEncodingException uee) {
        throw new ArcGISRuntimeException(
          CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, uee);
      }
    }
    return returnValue;
  }

  public CoreDictionary getPrototypeAttributes() {
    long nHandle = getHandle();
    long returnValue = nativeGetPrototypeAttributes(nHandle);
    return CoreDictionary.fromHandle(returnValue);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureSubtype."
        + "\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }


  /**
   * dispose is reached only from finalize, and compareAndSet guards against a second nativeDestroy
   * on the same handle.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.handle = 0L;
    }
  }


  protected static native void nativeDestroy(long handle);

  private static native long nativeGetCode(long handle);
  private static native long nativeGetDomains(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native long nativeGetPrototypeAttributes(long handle);
}
