/*
 * Wraps a native error object. Its code, domain, messages, additional information and attached
 * failure object are each read from the native side through the handle in mHandle, and message
 * bytes are decoded as UTF-8 into Java strings. The native object is freed at most once, by
 * whichever of dispose and finalize reaches disposeInner first, and after that the handle reads as
 * 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

public class CoreError 
  extends java.lang.Object
{
  /**
   * Runs before the class is first used, so the runtime environment is initialized before any
   * native method here is called.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Flipped the first time disposeInner runs, so nativeDestroy is never called twice for one
   * wrapper.
   */
  private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
  
  protected long mHandle;
  
  /**
   * Adopts the given handle and returns null for 0. The wrapper then owns the handle and destroys
   * it on dispose or finalize.
   */
  public static com.esri.arcgisruntime.internal.jni.CoreError createCoreErrorFromHandle(long handle) {
    com.esri.arcgisruntime.internal.jni.CoreError wrapperObject = null;
    if (handle != 0) {
      wrapperObject = new com.esri.arcgisruntime.internal.jni.CoreError();
      if (wrapperObject.mHandle != 0) {
        CoreError.nativeDestroy(wrapperObject.mHandle);
      }
      wrapperObject.mHandle = handle;
    }
    return wrapperObject;
  }
  
  protected CoreError() { }
  
  public long getHandle() {
    return mHandle;
  }
  
  public com.esri.arcgisruntime.internal.jni.CoreDictionary getAdditionalInformation() {
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.createCoreDictionaryFromHandle(nativeGetAdditionalInformation(getHandle()));
  }
  
  /**
   * A null byte array from the native side gives a null string. The encoding-failure branch wraps
   * the exception with the COMMONUSERDEFINEDFAILURE code, although every Java platform must
   * support UTF-8.
   */
  public String getAdditionalMessage() {
    String retVal = null;
    byte[] byteArray = nativeGetAdditionalMessage(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  public int getCode() {
    return nativeGetCode(getHandle());
  }
  
  /**
   * The native domain integer is mapped to the enum through CoreErrorDomainType.fromValue.
   */
  public com.esri.arcgisruntime.internal.jni.CoreErrorDomainType getDomain() {
    return com.esri.arcgisruntime.internal.jni.CoreErrorDomainType.fromValue(nativeGetDomain(getHandle()));
  }
  
  public String getMessage() {
    String retVal = null;
    byte[] byteArray = nativeGetMessage(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  /**
   * Returns the object the native side supplies, without any conversion.
   */
  public Object getUserDefinedFailure() {
    return nativeGetUserDefinedFailure(getHandle());
  }
  
  /**
   * Exceptions from disposal are printed rather than thrown, and super.finalize always runs.
   */
  @Override
  protected void finalize()
    throws java.lang.Throwable
  {
    try {
      disposeInner();
    }
    catch (final Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreError.\n" + e.getMessage());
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
   * compareAndSet lets only the first caller through, even across threads. The handle is then set
   * to 0, so later getter calls send 0 to the native side.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }
  
  protected static native void nativeDestroy(long handle);
  
  private static native long nativeGetAdditionalInformation(long handle);
  
  private static native byte[] nativeGetAdditionalMessage(long handle);
  
  private static native int nativeGetCode(long handle);
  
  private static native int nativeGetDomain(long handle);
  
  private static native byte[] nativeGetMessage(long handle);
  
  private static native Object nativeGetUserDefinedFailure(long handle);
}
