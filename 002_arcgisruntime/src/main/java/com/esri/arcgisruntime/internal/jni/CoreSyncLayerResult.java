/*
 * Read-only wrapper over a native per-layer sync result, reached through the long handle in
 * mHandle. Instances are made only by the static factory, which adopts a handle produced on the
 * native side. The getters pass that handle to static native methods and then wrap or decode what
 * comes back. dispose and the finalizer share one release path that frees the native object at
 * most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerResult {
  
  /*
   *  Static Constructor
   */
  
  static {
    // Initializes the runtime at class load, before any native method of this class can run.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Creates a CoreSyncLayerResult from a native handle. Only to be used internally.
   */
  public static CoreSyncLayerResult createCoreSyncLayerResultFromHandle(long handle) {
    // The protected constructor creates no native object, so mHandle is still zero and the destroy
    // branch is skipped. A zero handle returns null.
    CoreSyncLayerResult result = null;
    if (handle != 0) {
      result = new CoreSyncLayerResult();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  
  /*
   * Protected Default Constructor
   */
  protected CoreSyncLayerResult() {
  
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  protected static native void nativeDestroy(long handle);
  
  public CoreArray getEditResults() {
    return CoreArray.createFromHandle(nativeGetEditResults(getHandle()));
  }
  
  private static native long nativeGetEditResults(long handle);
  
  public long getLayerId() {
    return nativeGetLayerId(getHandle());
  }
  
  private static native long nativeGetLayerId(long handle);
  
  public String getTableName() {
    String retVal = null;
    // The name arrives as UTF-8 bytes, and a null array stays a null String. The catch only turns
    // the checked encoding exception into an ArcGISRuntimeException with the user-defined failure
    // code.
    byte[] byteArray = nativeGetTableName(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  
  }
  
  private static native byte[] nativeGetTableName(long handle);
  
  @Override
  protected void finalize() throws Throwable {
  
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSyncLayerResult.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  public void dispose() {
    disposeInner();
  }
  
  private void disposeInner() {
    // Only the first caller wins the flag, so the handle is destroyed once and then set to zero.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      this.mHandle = 0;
    }
  }
  
  /*
   * Fields
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;
}
